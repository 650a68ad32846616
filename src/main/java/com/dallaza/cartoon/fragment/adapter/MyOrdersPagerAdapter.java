/*
 * Shows the user's purchased comic orders in a RecyclerView, one card per order, on top of
 * BaseLoadAdapter, whose list field the constructors fill. Binding loads the cover with Glide and
 * fills the title, the purchased section and the purchase time. Tapping a card opens
 * CatoomActivity with that order's comic and section ids. Load-more requests from the base class
 * go to an optional LoadMoreListener, so an adapter built with the two-argument constructor never
 * asks for more data.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.bean.PurchasedComicBean;
import com.dallaza.cartoon.loadadapter.BaseLoadAdapter;

import java.util.List;

public class MyOrdersPagerAdapter extends BaseLoadAdapter<PurchasedComicBean.ComicOrderBean> {
    private final int TYPE_0 = 0;
    private final int TYPE_1 = 1;
    /**
     * Held as a Context and used for Glide, for the layout inflater and as the Intent's source.
     */
    private Context mActivity;
    /**
     * Stays null when the two-argument constructor is used; LoadingMore checks for that before
     * calling it.
     */
    LoadMoreListener listener;
    public interface LoadMoreListener{
        public void loadMoreData();
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to it show up after
     * a notify call.
     */
    public MyOrdersPagerAdapter(List<PurchasedComicBean.ComicOrderBean> orders, Activity mActivity) {
        list = orders;
        this.mActivity = mActivity;
    }
    public MyOrdersPagerAdapter(List<PurchasedComicBean.ComicOrderBean> orders, Activity mActivity, LoadMoreListener listener) {
        list = orders;
        this.mActivity = mActivity;
        this.listener = listener;
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards the cast: holders not created by setItemViewHolder are skipped and left unbound.
        if (holder instanceof ItemViewHolder) {
            bindMySubscriptionsData((ItemViewHolder)holder,position);
        }
    }
    private void bindMySubscriptionsData(ItemViewHolder holder, final int position){
        // Later skipMemoryCache and diskCacheStrategy calls replace earlier ones on the Glide
        // request builder. The request therefore ends with memory caching on and the transformed
        // result cached on disk.
        Glide.with(mActivity)
                .load(list.get(position).getPic())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                .skipMemoryCache(false)//启用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.RESULT)//启用磁盘缓存
                .into(holder.orderspic);
        holder.orderscomictitle.setText(list.get(position).getComic_title());
        // The section title gets a purchased label and the date gets a purchase-time label, both
        // in Chinese.
        holder.orderscomicsubtitle.setText("已购买"+list.get(position).getSection_title());
        holder.orderstime.setText("购买时间:"+list.get(position).getPurchasedate());
        // The handler calls list.get(position) when the card is tapped, not when it is bound, so
        // it reads whatever item sits at that index at click time.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到阅读界面
                Intent catoom = new Intent(mActivity, CatoomActivity.class);
                // 将comic_id和section_id添加到intent中
                catoom.putExtra("comicID", list.get(position).getComic_id());
                // Both ids travel as extras under the keys comicID and sectionID, so the receiving
                // screen must read exactly these keys.
                catoom.putExtra("sectionID",list.get(position).getSection_id());
                //跳转
                v.getContext().startActivity(catoom);

            }
        });

    }

    @Override
    protected RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent's layout
        // params still apply to it.
        return new ItemViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.myordersitem, parent, false));
    }

    @Override
    protected void LoadingMore() {
        // With no listener, a load-more request is silently dropped.
        if(listener != null){
            listener.loadMoreData();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView orderspic;
        private final TextView orderscomictitle;
        private final TextView orderscomicsubtitle;
        private final TextView orderstime;
        private final CardView cardView;


        public ItemViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder so binding needs no findViewById calls; the
            // casts throw ClassCastException if the layout's widget types change.
            cardView = (CardView) itemView.findViewById(R.id.card_view_click);
            orderspic = (ImageView) itemView.findViewById(R.id.orderspic);
            orderscomictitle = (TextView) itemView.findViewById(R.id.orderscomictitle);
            orderscomicsubtitle = (TextView) itemView.findViewById(R.id.orderscomicsubtitle);
            orderstime = (TextView) itemView.findViewById(R.id.orderstime);

        }
    }


}
