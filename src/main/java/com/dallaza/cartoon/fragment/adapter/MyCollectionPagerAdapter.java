/*
 * Shows the user's collected comics as rows of a cover image and a title. It fills
 * BaseLoadAdapter's inherited list and supplies three overrides: setItemViewHolder creates a row,
 * onBindItemViewHolder fills it, and LoadingMore asks for more data. A click or long click reports
 * the row's layout position, with the entry's comic id and section id, to the listeners the host
 * set. LoadingMore is passed on to the LoadMoreListener given to the constructor.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.MyCollectionBean;
import com.dallaza.cartoon.loadadapter.BaseLoadAdapter;

import java.util.List;

//我的收藏 ->追漫

public class MyCollectionPagerAdapter extends BaseLoadAdapter<MyCollectionBean.ComicInfoExtBean> {
    private static final String TAG = "ccm";
    LoadMoreListener listener;
    private Context mActivity;
    //定义接口
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public MyCollectionPagerAdapter(List<MyCollectionBean.ComicInfoExtBean> comic_info_ext,
                                    Activity activity, LoadMoreListener listener) {
        // list is the field inherited from BaseLoadAdapter. It is set to the caller's list without
        // copying, so removeItem changes the caller's list too.
        this.list = comic_info_ext;
        this.mActivity = activity;
        this.listener = listener;

        Log.v("dyp","listener:"+listener+":"+super.isHasMore());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * position must lie within the list, or List.remove throws IndexOutOfBoundsException; every
     * row is redrawn, not only the removed one.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder setItemViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater
                .from(mActivity)
                .inflate(R.layout.mycollectionpager_item, viewGroup, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders of this class's ItemViewHolder type are filled here; any other holder
        // passed in is left as it is.
        if (holder instanceof ItemViewHolder) {
            bindMyCollectionData((ItemViewHolder) holder, position);
        }
    }

    private void bindMyCollectionData(final ItemViewHolder holder, final int position) {
        // Each caching setter overrides the one before it, so the request ends up using the memory
        // cache and RESULT disk caching, not the options set first.
        Glide.with(mActivity)
                .load(list.get(position).getPic())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.iv_collection_pic);
        holder.tv_comic_title.setText(list.get(position).getComic_title());

        //item的事件的点击事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time, shadowing the bind-time parameter, so it
                    // matches the row's current place in the list.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position, list.get(position).getComic_id(), list.get(position).getSection_id());
                }
            });
        }

        //item的事件的长点击事件
        if (mOnItemLongClickListener != null) {
            // Attached only if a long-click listener was set before this bind.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemLongClickListener.onItemLongClick(holder.itemView, position, list.get(position).getComic_id(), list.get(position).getSection_id());
                    // Returning true consumes the long press, so no click follows it on release.
                    return true;
                }
            });
        }
    }

    /**
     * item显示类型
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout ll_mycollection;
        private final ImageView iv_collection_pic;
        private final TextView tv_section_title;
        private final TextView tv_comic_title;

        public ItemViewHolder(View view) {
            super(view);
            ll_mycollection = (RelativeLayout) itemView.findViewById(R.id.ll_mycollection);
            iv_collection_pic = (ImageView) view.findViewById(R.id.iv_collection_pic);
            tv_section_title = (TextView) view.findViewById(R.id.tv_section_title);
            tv_comic_title = (TextView) view.findViewById(R.id.tv_comic_title);
        }
    }

    @Override
    protected void LoadingMore() {
        // With no listener, a request for more data is dropped without effect.
        if (listener != null) {
            listener.loadMoreData();
        }
    }

    /**
     * 定义item点击事件的点击回调
     */
    public interface OnItemClickListener {
        /**
         * comicId and sectionId come from the entry at the tapped row's layout position.
         */
        void onItemClick(View view, int position, int comicId, int sectionId);
    }

    /**
     * 定义item事件的长点击事件的回调
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, int comicId, int sectionId);
    }

    public interface LoadMoreListener {
        public void loadMoreData();
    }
}
