package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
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

/**
 * Binds the "like" and "recommend" boards of the hot page: portrait covers (item_boy_girl) in a
 * three-column grid.
 */
public class RecycleViewLongAdapter extends RecyclerView.Adapter<RecycleViewLongAdapter.MyViewHolder> {
    private Context context;
    private List<HotBean.BoardBean.ComicInfoBoardBean> list;
    private OnItemClickListener mItemClickListener;

    public RecycleViewLongAdapter(Context context, List<HotBean.BoardBean.ComicInfoBoardBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_boy_girl, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_comic_title.setText(list.get(position).getComic_title());
        holder.tv_comic_sub_title.setText(list.get(position).getComic_sub_title());
        GlideUtil.loadImageShu(context, list.get(position).getPic(), holder.iv_pic);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_pic;
        TextView tv_comic_title;
        TextView tv_comic_sub_title;

        MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_comic_title = (TextView) itemView.findViewById(R.id.tv_comic_title);
            tv_comic_sub_title = (TextView) itemView.findViewById(R.id.tv_comic_sub_title);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(v, position);
            }
        }
    }
}
