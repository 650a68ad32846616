/*
 * Shows the related comics of one comic detail as rows with title, subtitle and cover picture.
 * Rows are read straight from ComicDetailsBean.getRelatedcomics() by position. A tap passes the
 * row's comic id to an optional MyClickListener.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.ComicDetailsBean;

import java.util.ArrayList;

public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    private MyClickListener myClickListener;
    private ArrayList<Object> list;
    private ComicDetailsBean mComicDetailsBean;
    /**
     * getItemViewType is not overridden, so RecyclerView's default of 0 sends every row to this
     * type.
     */
    public static final int TYPE_1 = 0;

    /**
     * Only the bean is used for data; the list field is never filled.
     */
    public DetailAdapter(ComicDetailsBean comicDetailsBean, Context context) {
        this.context=context;
        mComicDetailsBean=comicDetailsBean;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_1:
                View view = LayoutInflater.from(context).inflate(R.layout.relateditem, parent, false);
                holder = new DetailViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DetailViewHolder) {
            bindDetailViewHolder((DetailViewHolder) holder, position);
        }
    }

    public void bindDetailViewHolder(final DetailViewHolder holder, final int position) {
        holder.comic_title.setText(mComicDetailsBean.getRelatedcomics().get(position).getComic_title());
        holder.comic_subtitle.setText(mComicDetailsBean.getRelatedcomics().get(position).getComic_sub_title());
        // Covers are kept in the memory cache and their loaded result on disk, so a row scrolled
        // back into view can reuse them.
        Glide.with(context)
                .load(mComicDetailsBean.getRelatedcomics().get(position).getComic_picurl())
               .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.comic_pic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked at click time, so one set after binding still receives
                // taps; with none set, taps do nothing.
                if( myClickListener != null){
                    myClickListener.onItemClick(holder.itemView,mComicDetailsBean.getRelatedcomics().get(position).getComic_id());
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Returns 0 when the bean is null, its related list is null, or that list is empty;
        // otherwise one row per related comic.
        return mComicDetailsBean!=null&&mComicDetailsBean.getRelatedcomics()!=null&&mComicDetailsBean.getRelatedcomics().size()>0? mComicDetailsBean.getRelatedcomics().size():0;
    }

    public void setItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * Holds one row's title, subtitle and cover views.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder {
        public final TextView comic_title;
        public final TextView comic_subtitle;
        public final ImageView comic_pic;
        public DetailViewHolder(View v){
            super(v);
            comic_title = (TextView)v.findViewById(R.id.comic_title);
            comic_subtitle = (TextView)v.findViewById(R.id.comic_subtitle);
            comic_pic = (ImageView)v.findViewById(R.id.comic_pic);

        }
    }
    public interface MyClickListener {
        void onItemClick(View view, int comicid);
    }

}
