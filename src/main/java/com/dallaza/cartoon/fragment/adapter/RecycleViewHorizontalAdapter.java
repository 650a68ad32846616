/*
 * Shows comic board entries with two layouts: the item at position 0 is inflated from
 * item_horizontal and every later item from item_boy_girl. Both are wrapped in MyViewHolder and
 * bound the same way, with title, subtitle and cover image. Clicks are forwarded to an
 * OnItemClickListener, but each holder receives the listener when it is created. So
 * setItemClickListener has to be called before the RecyclerView creates its holders for clicks to
 * reach it.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.HotBean;
import com.dallaza.cartoon.util.GlideUtil;

import java.util.List;

public class RecycleViewHorizontalAdapter extends RecyclerView.Adapter<RecycleViewHorizontalAdapter.MyViewHolder> {
    private Context context;
    private List<HotBean.BoardBean.ComicInfoBoardBean> list;
    private final int BIG_VIEW = 1;
    private final int SMALL_VIEW = 2;

    public RecycleViewHorizontalAdapter(Context context, List<HotBean.BoardBean.ComicInfoBoardBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 yield types 1, 0 and 0, because RecyclerView.Adapter's default type
        // is 0; the else branch of onCreateViewHolder handles that 0.
        return position == 0 ? BIG_VIEW : super.getItemViewType(position);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        // Both branches build the same holder class; only the inflated layout differs.
        if (viewType == BIG_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_horizontal, parent, false);
            holder = new MyViewHolder(view, mItemClickListener);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_boy_girl, parent, false);
            holder = new MyViewHolder(view, mItemClickListener);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String comicTitle = list.get(position).getComic_title();
        String comic_sub_title = list.get(position).getComic_sub_title();
        holder.tv_comic_title.setText(comicTitle);
        holder.tv_comic_sub_title.setText(comic_sub_title);
        // The cover goes through GlideUtil.loadImageShu, while the oblate adapter uses
        // GlideUtil.loadImage.
        GlideUtil.loadImageShu(context, list.get(position).getPic(), holder.iv_pic);
    }

    @Override
    public int getItemCount() {
        // Equivalent to list.size(); an empty list gives 0 rows.
        return list.size() == 0 ? 0 : list.size();
    }


    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Read only in onCreateViewHolder, where it is copied into each new holder.
     */
    private OnItemClickListener mItemClickListener;

    /**
     * Holders created before this call keep the listener they were given, possibly null, so later
     * changes do not reach them.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * The whole item view is clickable, and the holder itself acts as its click listener.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_pic;
        TextView tv_comic_title;
        TextView tv_comic_sub_title;
        private OnItemClickListener mItemClickListener;

        public MyViewHolder(View itemView, OnItemClickListener mItemClickListener) {
            super(itemView);
            this.mItemClickListener = mItemClickListener;
            itemView.setOnClickListener(this);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_comic_title = (TextView) itemView.findViewById(R.id.tv_comic_title);
            tv_comic_sub_title = (TextView) itemView.findViewById(R.id.tv_comic_sub_title);
        }

        @Override
        public void onClick(View v) {
            // A holder created without a listener ignores clicks.
            if (mItemClickListener != null) {
                // getPosition reports where this holder sits at click time, not the position it
                // was first bound at.
                mItemClickListener.onItemClick(v, getPosition());
            }

        }
    }


    /**
     * Same view lookups and click forwarding as MyViewHolder, plus a CardView whose corner radius
     * is set to 20 pixels.
     */
    static class smallViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_pic;
        TextView tv_comic_title;
        TextView tv_comic_sub_title;
        CardView cardView;
        private OnItemClickListener mItemClickListener;


        public smallViewHolder(View itemView, OnItemClickListener mItemClickListener) {
            super(itemView);
            this.mItemClickListener = mItemClickListener;
            itemView.setOnClickListener(this);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_comic_title = (TextView) itemView.findViewById(R.id.tv_comic_title);
            tv_comic_sub_title = (TextView) itemView.findViewById(R.id.tv_comic_sub_title);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            cardView.setRadius(20);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }

        }
    }

}
