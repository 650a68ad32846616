/*
 * Shows the member-discount comics in a RecyclerView, one row per ComicInfoBoardBean in list. Each
 * row is inflated from item_vip_discount and gets the title, subtitle, discount tag and cover
 * image. Tapping its rl_vip_discount layout opens TestDetailsActivity with the comic id under the
 * "comicID" extra. Clicks on the whole item view go instead to an optional OnItemClickListener,
 * which each holder receives once, when it is created.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.TestDetailsActivity;
import com.dallaza.cartoon.bean.HotBean;

import java.util.List;

/**
 * 会员折扣专区Adapter
 */
public class VipDiscountAdapter extends RecyclerView.Adapter<VipDiscountAdapter.MyViewHolder> {
    /**
     * 上下文
     */
    private Context context;
    /**
     * list集合
     */
    private List<HotBean.BoardBean.ComicInfoBoardBean> list;
    /**
     * Optional item-click callback. It is copied into each holder at creation, so replacing it
     * later does not reach holders that were already built.
     */
    private OnItemClickListener mItemClickListener;

    /**
     * The list is kept by reference, so later changes to it appear only after the caller notifies
     * the adapter.
     */
    public VipDiscountAdapter(Context context, List<HotBean.BoardBean.ComicInfoBoardBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public VipDiscountAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_discount, parent, false);
        // The current listener, possibly null, is handed to the holder here, and the holder keeps
        // it for its whole life.
        MyViewHolder holder = new VipDiscountAdapter.MyViewHolder(view, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final VipDiscountAdapter.MyViewHolder holder, final int position) {
        //动漫名称
        String comicTitle = list.get(position).getComic_title();
        //动漫副标题
        String comic_sub_title = list.get(position).getComic_sub_title();
        holder.tv_comic_title.setText(comicTitle);
        holder.tv_comic_sub_title.setText(comic_sub_title);
        // The tag puts the discount value between two fixed labels; for example, a discount of 8
        // shows as 会员8折.
        holder.tv_vip_discount_tag.setText("会员" + list.get(position).getDiscount() + "折");

        //加载图片
        Glide.with(context).load(list.get(position).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_pic);


        // 设置条目的点击事件
        holder.rl_vip_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置跳转到动漫详情页面
                Intent intent = new Intent(context, TestDetailsActivity.class);
                // position was captured at bind time, so the id is read from whatever entry sits
                // at that index when the click happens.
                intent.putExtra("comicID", list.get(position).getComic_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both branches give list.size(), so an empty list yields 0 rows.
        return list.size() == 0 ? 0 : list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /** 图片 */
        ImageView iv_pic;
        /** 会员折扣标志 */
        TextView tv_vip_discount_tag;
        /** 动漫名称 */
        TextView tv_comic_title;
        /** 动漫副标题 */
        TextView tv_comic_sub_title;
        /** 卡片布局 */
        CardView cardView;
        /** 相对布局 */
        RelativeLayout rl_vip_discount;
        // 点击事件成员变量
        private OnItemClickListener mItemClickListener;

        public MyViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            this.mItemClickListener = itemClickListener;
            // The whole item view reports to onClick below, while rl_vip_discount gets its own
            // detail-page handler in onBindViewHolder.
            itemView.setOnClickListener(this);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_comic_title = (TextView) itemView.findViewById(R.id.tv_comic_title);
            tv_comic_sub_title = (TextView) itemView.findViewById(R.id.tv_comic_sub_title);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            tv_vip_discount_tag = (TextView) itemView.findViewById(R.id.tv_vip_discount_tag);
            rl_vip_discount = (RelativeLayout) itemView.findViewById(R.id.rl_vip_discount);
        }

        @Override
        public void onClick(View v) {
            // If no callback had been set when this holder was created, the click is ignored.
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
    public void setItemClickListener(VipDiscountAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    /**
     * Receives the clicked item view and the holder's position at the moment of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
