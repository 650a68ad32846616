/*
 * Shows comic board entries in one layout, item_oblate. Each row has a title, a subtitle and a
 * cover loaded through GlideUtil.loadImage, inside a CardView with rounded corners and no shadow.
 * Each holder receives the OnItemClickListener when it is created, so the listener should be set
 * before holders are created.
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

public class RecycleViewOblateAdapter extends RecyclerView.Adapter<RecycleViewOblateAdapter.MyViewHolder> {
    private Context context;
    private List<HotBean.BoardBean.ComicInfoBoardBean> list;

    public RecycleViewOblateAdapter(Context context, List<HotBean.BoardBean.ComicInfoBoardBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        // Every position uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_oblate, parent, false);
        holder = new MyViewHolder(view, mItemClickListener);
        return holder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String comicTitle = list.get(position).getComic_title();
        String comic_sub_title = list.get(position).getComic_sub_title();
        holder.tv_comic_title.setText(comicTitle);
        holder.tv_comic_sub_title.setText(comic_sub_title);
        GlideUtil.loadImage(context, list.get(position).getPic(), holder.iv_pic);


    }

    @Override
    public int getItemCount() {
        // Equivalent to list.size(); an empty list gives 0 rows.
        return list.size() == 0 ? 0 : list.size();
    }


    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mItemClickListener;

    /**
     * Holders that already exist keep the listener they were given; only holders created
     * afterwards receive the new one.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_pic;
        CardView cardView;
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
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            // setRadius takes pixels, so the corner radius is 20 pixels on every screen density.
            cardView.setRadius(20);
            // Zero elevation removes the card's shadow.
            cardView.setCardElevation(0);

        }

        @Override
        public void onClick(View v) {
            // Without a listener clicks are ignored; otherwise the listener gets the clicked view
            // and the holder's current position.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }

        }
    }

}
