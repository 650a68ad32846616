/*
 * Shows the member-free comics in a RecyclerView, one row per ComicInfoBoardBean in list. Each row
 * is inflated from item_vip_free and filled with the title, subtitle and a cover image loaded
 * through GlideUtil. Its rl_vip_free layout opens TestDetailsActivity with the comic id under the
 * "comicID" extra. Clicks on the whole item view are passed, with the holder's position, to an
 * optional OnItemClickListener, which each holder captures when it is created.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.TestDetailsActivity;
import com.dallaza.cartoon.bean.HotBean;
import com.dallaza.cartoon.util.GlideUtil;

import java.util.List;

/**
 * 会员免费专区的Adapter
 */
public class VipFreeAdapter extends RecyclerView.Adapter<VipFreeAdapter.MyViewHolder> {
    /**
     * 上下文
     */
    private Context context;
    /**
     * list集合
     */
    private List<HotBean.BoardBean.ComicInfoBoardBean> list;
    /**
     * Optional item-click callback. Holders copy it when they are created, so setting it later
     * only affects holders built after that point.
     */
    private VipFreeAdapter.OnItemClickListener mItemClickListener;

    /**
     * The list is held by reference, and the caller must notify the adapter after changing it.
     */
    public VipFreeAdapter(Context context, List<HotBean.BoardBean.ComicInfoBoardBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public VipFreeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_free, parent, false);
        // The listener current at creation time, possibly null, is fixed into this holder.
        VipFreeAdapter.MyViewHolder holder = new VipFreeAdapter.MyViewHolder(view, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final VipFreeAdapter.MyViewHolder holder, final int position) {
        //动漫名称
        String comicTitle = list.get(position).getComic_title();
        //动漫副标题
        String comic_sub_title = list.get(position).getComic_sub_title();
        holder.tv_comic_title.setText(comicTitle);
        holder.tv_comic_sub_title.setText(comic_sub_title);

        //加载图片
        GlideUtil.loadImageShu(context, list.get(position).getPic(), holder.iv_pic);


        // 设置条目的点击事件
        holder.rl_vip_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置跳转到动漫详情页面
                Intent intent = new Intent(context, TestDetailsActivity.class);
                // Uses the position captured at bind time, so the entry at that index is read when
                // the click happens, not when the row was bound.
                intent.putExtra("comicID", list.get(position).getComic_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns list.size() either way, so an empty list gives 0 rows.
        return list.size() == 0 ? 0 : list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * 图片
         */
        ImageView iv_pic;
        /**
         * 会员免费标志
         */
        TextView tv_vip_free_tag;
        /**
         * 动漫名称
         */
        TextView tv_comic_title;
        /**
         * 动漫副标题
         */
        TextView tv_comic_sub_title;
        /**
         * 卡片布局
         */
        CardView cardView;
        /**
         * 相对布局
         */
        RelativeLayout rl_vip_free;
        // 点击事件成员变量
        private VipFreeAdapter.OnItemClickListener mItemClickListener;

        public MyViewHolder(View itemView, VipFreeAdapter.OnItemClickListener itemClickListener) {
            super(itemView);
            this.mItemClickListener = itemClickListener;
            // The whole item view reports to onClick below, separately from the rl_vip_free
            // handler set while binding.
            itemView.setOnClickListener(this);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_comic_title = (TextView) itemView.findViewById(R.id.tv_comic_title);
            tv_comic_sub_title = (TextView) itemView.findViewById(R.id.tv_comic_sub_title);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            tv_vip_free_tag = (TextView) itemView.findViewById(R.id.tv_vip_free_tag);
            // Every card gets a corner radius of 20 pixels, applied in code and not from the
            // layout.
            cardView.setRadius(20.0F);
            rl_vip_free = (RelativeLayout) itemView.findViewById(R.id.rl_vip_free);
        }

        @Override
        public void onClick(View v) {
            // If no callback was set when this holder was created, the click does nothing.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * 设置Item点击监听
     *
     * @param listener
     */
    public void setItemClickListener(VipFreeAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    /**
     * Receives the clicked item view and the holder's position at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
