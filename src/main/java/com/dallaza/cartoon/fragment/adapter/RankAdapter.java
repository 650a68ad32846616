/*
 * Shows a ranked list of comics in a RecyclerView, one row per entry of the list handed to the
 * constructor. onCreateViewHolder inflates each row, and RankComicsViewHolder looks up its child
 * views once. onBindViewHolder then fills them from the entry at that position: cover image,
 * title, author name, up to three category labels split from a comma-separated string, a row of
 * rating icons, a rank label, a comment count, and a rank badge styled by the row's place. Tapping
 * a row opens TestDetailsActivity with the comic's id. The adapter reads the caller's list
 * directly, so changes to it show only after a notify call.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.TestDetailsActivity;
import com.dallaza.cartoon.bean.RankComicsBean;
import com.dallaza.cartoon.util.GlideUtil;

import java.util.List;

/*
*  排行榜漫画页面适配器
* */

public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener
{
    /**
     * Backing rows: the same list object the constructor received, read by index in every bind and
     * sized in getItemCount.
     */
    private List<RankComicsBean.ComicInfoRankBean> mComic_info_rank;
    public Context context;
    /**
     * Stays null until setOnItemClickListener stores a listener.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public RankAdapter(Context context, List<RankComicsBean.ComicInfoRankBean> comic_info_rank)
    {
        this.context = context;
        mComic_info_rank = comic_info_rank;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // RecyclerView attaches rows itself, so the row is inflated against the parent only for
        // its layout params, with attachToRoot left false.
        View view = LayoutInflater.from(context).inflate(R.layout.rank_item, parent, false);
        RankComicsViewHolder rankComicsViewHolder = new RankComicsViewHolder(view);
        return rankComicsViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only ever builds a RankComicsViewHolder, so this check always holds
        // and only guards the cast.
        if (holder instanceof RankComicsViewHolder)
        {
            bindRankComicsViewHolder((RankComicsViewHolder) holder, position);
        }
    }

    /**
     * Holders are reused across positions, and a visibility change made here lasts into later
     * binds unless a later bind resets it. That is why each category branch sets the visibility of
     * the labels and separators it depends on.
     */
    public void bindRankComicsViewHolder(final RankComicsViewHolder holder, final int position)
    {


        // The cover URL from getPic goes through GlideUtil.loadImageShu into rankcomics_pic.
        GlideUtil.loadImageShu(context,mComic_info_rank.get(position).getPic(), holder.rankcomics_pic);
        holder.rankcomics_title.setText(mComic_info_rank.get(position).getComic_title());
        holder.user_name.setText(mComic_info_rank.get(position).getUser_name());
        String cats = mComic_info_rank.get(position).getCategory();
        // The multi-label path runs only when a comma appears after the first character. A string
        // with no comma, or one that starts with a comma, falls to the else branch. For example,
        // "a,b" has indexOf 1 and splits into two labels.
        if (cats != null && cats.indexOf(",") > 0)
        {
            String[] catsArr = cats.split(",");
            // One part can still come out here when the only comma is trailing: "a," splits to
            // ["a"] because split drops trailing empty strings.
            if (catsArr.length==1){
                holder.tv_category1.setText(catsArr[0]);
                holder.tv_category2.setVisibility(View.GONE);
                holder.tv_category3.setVisibility(View.GONE);
                holder.count1.setVisibility(View.GONE);
                holder.count2.setVisibility(View.GONE);
            }

            if (catsArr.length ==2){
                holder.tv_category1.setText(catsArr[0]);
                holder.tv_category2.setText(catsArr[1]);
                holder.tv_category2.setVisibility(View.VISIBLE);
                // count1 is the separator shown between the first two labels; count2 sits between
                // the second and third.
                holder.count1.setText(".");
                holder.count1.setVisibility(View.VISIBLE);
                holder.count2.setVisibility(View.GONE);
                holder.tv_category3.setVisibility(View.GONE);
            }
          else if (catsArr.length >=3){
            holder.tv_category1.setText(catsArr[0]);
            holder.tv_category2.setText(catsArr[1]);
            holder.tv_category2.setVisibility(View.VISIBLE);
            holder.tv_category3.setText(catsArr[2]);
            holder.tv_category3.setVisibility(View.VISIBLE);
            holder.count1.setText(".");
            holder.count2.setText(".");
            holder.count1.setVisibility(View.VISIBLE);
            holder.count2.setVisibility(View.VISIBLE);
        }
        }else
        {
            // No usable comma: the whole string goes into the first label, and the other labels
            // and both separators are hidden.
            holder.tv_category1.setText(cats);
            holder.tv_category2.setVisibility(View.GONE);
            holder.tv_category3.setVisibility(View.GONE);
            holder.count1.setVisibility(View.GONE);
            holder.count2.setVisibility(View.GONE);
        }

        // Number of rating icons for this comic. The first three icons are never hidden in this
        // adapter; the fourth and fifth are hidden first and shown again only for 4 or 5.
        int xiaoxinxin = mComic_info_rank.get(position).getXiaoxinxin();
        Log.e("ccm", "xiaoxinxin: " + xiaoxinxin);
        // This reset comes before the switch so that a recycled row drops back when the new value
        // is lower. For example, a row bound with 5 and then with 3 ends with icons 4 and 5
        // hidden.
        holder.iv_xiaoxinxin4.setVisibility(View.GONE);
        holder.iv_xiaoxinxin5.setVisibility(View.GONE);
        // Values outside 0 to 5 match no case and leave icons 1 to 3 as they were.
        switch (xiaoxinxin)
        {
            case 5:
                holder.iv_xiaoxinxin1.setVisibility(View.VISIBLE);
                holder.iv_xiaoxinxin2.setVisibility(View.VISIBLE);
                holder.iv_xiaoxinxin3.setVisibility(View.VISIBLE);
                holder.iv_xiaoxinxin4.setVisibility(View.VISIBLE);
                holder.iv_xiaoxinxin5.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.iv_xiaoxinxin1.setVisibility(View.VISIBLE);
                holder.iv_xiaoxinxin2.setVisibility(View.VISIBLE);
                holder.iv_xiaoxinxin3.setVisibility(View.VISIBLE);
                holder.iv_xiaoxinxin4.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.iv_xiaoxinxin1.setVisibility(View.VISIBLE);
                holder.iv_xiaoxinxin2.setVisibility(View.VISIBLE);
                holder.iv_xiaoxinxin3.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.iv_xiaoxinxin1.setVisibility(View.VISIBLE);
                holder.iv_xiaoxinxin2.setVisibility(View.VISIBLE);
                holder.iv_xiaoxinxin3.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.iv_xiaoxinxin1.setVisibility(View.VISIBLE);
                holder.iv_xiaoxinxin2.setVisibility(View.VISIBLE);
                holder.iv_xiaoxinxin3.setVisibility(View.VISIBLE);
            case 0:
                holder.iv_xiaoxinxin1.setVisibility(View.VISIBLE);
                holder.iv_xiaoxinxin2.setVisibility(View.VISIBLE);
                holder.iv_xiaoxinxin3.setVisibility(View.VISIBLE);
                break;
        }
        holder.tv_sectiontitle.setText(mComic_info_rank.get(position).getSection_title());

        // The rank label comes from getOrder as text. A result of one character or less is
        // replaced by the position counted from 1, so order 7 at position 4 shows "NO:5" while
        // order 12 shows "12".
        String orderNo = "" + mComic_info_rank.get(position).getOrder();
        if (orderNo.length() <= 1)
        {
            orderNo = "NO:" + (position + 1);
        }
        holder.tv_orders.setText(orderNo);
        // The count is shown as the bean gives it, with no scaling, and with 万 appended.
        holder.tv_comment_count_format.setText(mComic_info_rank.get(position).getComment_count_format() + "万");
        // The first three positions get their own badge backgrounds and white text, and every
        // later row gets the no4 background and grey text. Each case sets both values, so a
        // recycled row does not keep a top-three look.
        switch (position)
        {
            case 0:
                holder.rl_order_bg.setBackgroundResource(R.mipmap.no1);
                holder.tv_orders.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 1:
                holder.rl_order_bg.setBackgroundResource(R.mipmap.no2);
                holder.tv_orders.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 2:
                holder.rl_order_bg.setBackgroundResource(R.mipmap.no3);
                holder.tv_orders.setTextColor(Color.parseColor("#FFFFFF"));
                break;

            default:
                holder.rl_order_bg.setBackgroundResource(R.mipmap.no4);
                holder.tv_orders.setTextColor(Color.parseColor("#AEAEAE"));
                break;
        }

        // A new listener is set on each bind and replaces the old one. Position is captured at
        // bind time, so the row opens the comic that was at that index when it was bound.
        holder.fl_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rank = new Intent(v.getContext(),TestDetailsActivity.class);
                rank.putExtra("comicID",mComic_info_rank.get(position).getComic_id());
                v.getContext().startActivity(rank);
            }
        });


    }

    public static interface OnRecyclerViewItemClickListener
    {
        void onItemClick(View view, String data);
    }

    @Override
    public void onClick(View v) {
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener
                                               listener)
    {
        this.mOnItemClickListener = listener;

    }


    @Override
    public int getItemCount() {

        // Counts the caller's list directly, so entries added after construction are included once
        // the adapter is notified.
        return mComic_info_rank.size();
    }

    /**
     * Caches a row's child views so binding doesn't search the view tree each time. Some field
     * names differ from their ids: count1 and count2 read tv_rank_count1 and tv_rank_count2, and
     * tv_orders reads tv_order.
     */
    public class RankComicsViewHolder extends RecyclerView.ViewHolder
    {
        private final FrameLayout fl_rank;
        private final RelativeLayout rl_rank;
        private final ImageView rankcomics_pic;
        private final TextView rankcomics_title;
        private final TextView user_name;
        private final TextView tv_category1;
        private final TextView tv_category2;
        private final TextView tv_category3;
        private final TextView count1;
        private final TextView count2;
        private final ImageView iv_xiaoxinxin1;
        private final ImageView iv_xiaoxinxin2;
        private final ImageView iv_xiaoxinxin3;
        private final ImageView iv_xiaoxinxin4;
        private final ImageView iv_xiaoxinxin5;
        private final TextView tv_sectiontitle;
        private final TextView tv_orders;
        private final TextView tv_comment_count_format;
        private final RelativeLayout rl_order_bg;


        public RankComicsViewHolder(View itemView) {
            super(itemView);
            fl_rank = (FrameLayout) itemView.findViewById(R.id.fl_rank);
            rl_rank = (RelativeLayout) itemView.findViewById(R.id.rl_rank);
            rankcomics_pic = (ImageView) itemView.findViewById(R.id.rankcomics_pic);
            rankcomics_title = (TextView) itemView.findViewById(R.id.rankcomics_title);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            tv_category1 = (TextView) itemView.findViewById(R.id.tv_category1);
            tv_category2 = (TextView) itemView.findViewById(R.id.tv_category2);
            tv_category3 = (TextView) itemView.findViewById(R.id.tv_category3);
            count1 = (TextView) itemView.findViewById(R.id.tv_rank_count1);
            count2 = (TextView) itemView.findViewById(R.id.tv_rank_count2);
            iv_xiaoxinxin1 = (ImageView) itemView.findViewById(R.id.iv_xiaoxinxin1);
            iv_xiaoxinxin2 = (ImageView) itemView.findViewById(R.id.iv_xiaoxinxin2);
            iv_xiaoxinxin3 = (ImageView) itemView.findViewById(R.id.iv_xiaoxinxin3);
            iv_xiaoxinxin4 = (ImageView) itemView.findViewById(R.id.iv_xiaoxinxin4);
            iv_xiaoxinxin5 = (ImageView) itemView.findViewById(R.id.iv_xiaoxinxin5);
            tv_sectiontitle = (TextView) itemView.findViewById(R.id.tv_sectiontitle);
            tv_orders = (TextView) itemView.findViewById(R.id.tv_order);
            tv_comment_count_format = (TextView) itemView.findViewById(R.id.tv_comment_count_format);
            rl_order_bg = (RelativeLayout) itemView.findViewById(R.id.rl_order_bg);
        }
    }


}
