/*
 * Adapts a list of weekly comic entries for a RecyclerView, showing each entry as either a comic
 * card or an advert banner, plus a footer row for load-more status. getItemViewType picks the row
 * kind from the entry's info_type, where 2 means advert. Once the list holds more than nine
 * entries, it treats the slot after the last entry as the footer; getItemCount adds that slot, so
 * the two must keep the same threshold. onBindViewHolder hands each holder to its bind helper.
 * Comic cards open other activities on tap and send a like toggle through Retrofit, whose
 * asynchronous reply edits the shared list entry and refreshes every row.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.AdvActivity;
import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.activity.DetailActivity;
import com.dallaza.cartoon.bean.WeekBean;
import com.dallaza.cartoon.retrofit.LikeInfo;
import com.dallaza.cartoon.retrofit.LikedResult;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.util.GlideUtil;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.jalriro.widget.AspectRatioImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeekRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Comic card and advert view types; with TYPE_FOOTER these are the only three values
     * onCreateViewHolder switches on.
     */
    private final int TYPE_0 = 0, TYPE_1 = 1;

    /**
     * Kept by reference from the constructor, not copied; AddFooterItem appends into it and like
     * replies change its entries in place.
     */
    private List<WeekBean.ComicWeeklyBean> comics;
    private Activity context;
    private int comicID;
    private int sectionID;
    /**
     * One field shared by all rows: each comic bind overwrites it, so the like click re-reads it
     * from the clicked entry before updateLiked reads it.
     */
    public int is_liked;
    private static final String TAG = "ccm";
    public int isliked;
    private int likeCount;
    /**
     * 底部 正在加载更多
     */
    public static final int LOADING_MORE = 1;
    /**
     * 底部 没有加载更多
     */
    public static final int NO_LOAD_MORE = 2;
    /**
     * Starts at PULLUP_LOAD_MORE, so a footer shown before any status change reads as
     * pull-up-to-load with the spinner visible.
     */
    private int mLoadMoreStatus = PULLUP_LOAD_MORE;
    /**
     * 底部 上拉加载更多
     */
    public static final int PULLUP_LOAD_MORE = 0;
    private static final int TYPE_FOOTER = 2;

    public WeekRecycleAdapter(Activity context, List<WeekBean.ComicWeeklyBean> comics) {
        this.comics = comics;
        this.context = context;
    }

    /**
     * Appends a page after the existing entries and rebinds every row; once the total passes nine
     * entries, the footer follows the appended items.
     */
    public void AddFooterItem(List<WeekBean.ComicWeeklyBean> items) {
        // 在list尾部添加新数据
        comics.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 更改加载更多的状态
     *
     * @param status
     */
    public void changeMoreStatus(int status) {
        // Values other than the three footer constants match no case in onBindViewHolder, so the
        // footer keeps whatever text and spinner state it showed last.
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only TYPE_0, TYPE_1 or TYPE_FOOTER, so every case here assigns a
        // holder and this null is not returned for those types.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case TYPE_0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_weeks_details, parent, false);
                viewHolder = new ViewHolder_comic(view);
                break;
            case TYPE_1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_item_adv, parent, false);
                viewHolder = new ViewHolderAdv(view);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false);
                viewHolder = new FooterViewHolder(view);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type; each holder class is created
        // for exactly one type.
        if (holder instanceof ViewHolder_comic) {
            loadTypeOneDate((ViewHolder_comic) holder, position);
        } else if (holder instanceof ViewHolderAdv) {
            bindAdv((ViewHolderAdv) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // Maps the load status to footer text and spinner: pull-up and loading keep the
            // spinner visible, and no-more hides it with GONE.
            switch (mLoadMoreStatus) {
                case PULLUP_LOAD_MORE:
                    footerHolder.mTvLoadText.setText("上拉加载更多...");
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case LOADING_MORE:
                    footerHolder.mTvLoadText.setText("正在加载更多...");
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case NO_LOAD_MORE:
                    // 隐藏加载更多
                    footerHolder.mTvLoadText.setText("-----没有更多数据-----");
                    footerHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With 10 entries getItemCount is 11, so position 10 is the footer and positions 0 to 9
        // follow info_type. With 9 entries there is no footer, and all 9 positions read entries.
        // The > 9 test must match getItemCount, or the last position would index past the list.
        if (comics != null && comics.size() > 9) {
            if ((position + 1) == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                if (comics.get(position).getInfo_type() == 2) {
                    return TYPE_1;
                } else {
                    return TYPE_0;
                }
            }
        } else {
            if (comics.get(position).getInfo_type() == 2) {
                return TYPE_1;
            } else {
                return TYPE_0;
            }
        }
    }

    /**
     * Holds the spinner and status text of the load-more row, which is filled from mLoadMoreStatus
     * on bind.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progressBar;
        private final TextView mTvLoadText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            mTvLoadText = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    /**
     * The later skipMemoryCache(false) and diskCacheStrategy(RESULT) calls replace the earlier
     * settings on the same request, so the banner does use the memory cache and caches the resized
     * result on disk.
     */
    private void bindAdv(final ViewHolderAdv holder, final int position) {
        Glide.with(context)
                .load(((WeekBean.ComicWeeklyBean) comics.get(position)).getPic())
                .skipMemoryCache(true)//跳过内存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.iv_advert);
        // Opens AdvActivity with the entry's advert URL under the "adv_url" extra; position is the
        // one captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AdvActivity.class);
                intent.putExtra("adv_url", ((WeekBean.ComicWeeklyBean) comics.get(position)).getAdvurl());
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Fills a comic card from the entry at position and wires its taps; the like toggle is handed
     * to updateLiked.
     */
    private void loadTypeOneDate(final ViewHolder_comic holder, final int position) {
        comicID = ((WeekBean.ComicWeeklyBean) comics.get(position)).getComic_id();
        sectionID = ((WeekBean.ComicWeeklyBean) comics.get(position)).getSection_id();
        holder.comiclabel.setTag(((WeekBean.ComicWeeklyBean) comics.get(position)).getLabel_text());
        //字符串转颜色
        String backgroud = ((WeekBean.ComicWeeklyBean) comics.get(position)).getLabel_color();
        // label_color must be a string Color.parseColor accepts, such as "#RRGGBB"; any other
        // string makes it throw IllegalArgumentException and the bind fails.
        holder.comiclabel.setBackgroundColor(Color.parseColor(backgroud));
        holder.comiclabel.setText(((WeekBean.ComicWeeklyBean) comics.get(position)).getLabel_text());
        holder.comictitle.setText(((WeekBean.ComicWeeklyBean) comics.get(position)).getComic_title());
        holder.liketext.setText(((WeekBean.ComicWeeklyBean) comics.get(position)).getLike_count() + "");
        holder.commenttext.setText(((WeekBean.ComicWeeklyBean) comics.get(position)).getComment_count() + "");
        holder.sectiontitle.setText("更新至" + ((WeekBean.ComicWeeklyBean) comics.get(position)).getSection_title());
        // Shows the like count a second time, beside the like icon; a successful like reply
        // changes like_count and notifyDataSetChanged redraws both views.
        holder.tv_comment_count_format.setText(((WeekBean.ComicWeeklyBean) comics.get(position)).getLike_count() + "");

        Glide.with(context)
                .load(((WeekBean.ComicWeeklyBean) comics.get(position)).getPic())
                .skipMemoryCache(true)//跳过内存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.imageView);

        GlideUtil.loadImage(context, ((WeekBean.ComicWeeklyBean) comics.get(position)).getPic(), holder.imageView);
        // Cover tap opens CatoomActivity with both comicID and sectionID extras, while the
        // completeWorks tap below passes only comicID to DetailActivity.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), CatoomActivity.class);
                intent.putExtra("comicID", ((WeekBean.ComicWeeklyBean) comics.get(position)).getComic_id());
                intent.putExtra("sectionID", ((WeekBean.ComicWeeklyBean) comics.get(position)).getSection_id());
                v.getContext().startActivity(intent);
            }
        });
        holder.completeWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DetailActivity.class);
                intent.putExtra("comicID", ((WeekBean.ComicWeeklyBean) comics.get(position)).getComic_id());
                v.getContext().startActivity(intent);
            }
        });
        // The comment icon only shows a toast; it starts nothing.
        holder.commentimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("暂时不作处理");
            }
        });

        // 0 shows the not-liked icon and any other value shows the liked icon.
        is_liked = ((WeekBean.ComicWeeklyBean) comics.get(position)).getIs_liked();
        if (is_liked == 0) {
            holder.iv_comment_count_format.setImageResource(R.mipmap.dianzanqian);
        } else {
            holder.iv_comment_count_format.setImageResource(R.mipmap.dianzanhouzhougeng);
        }
        //点赞
        holder.ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read at click time because other rows may have overwritten the shared field
                // since this row was bound.
                is_liked = ((WeekBean.ComicWeeklyBean) comics.get(position)).getIs_liked();
                WeekRecycleAdapter.this.updateLiked(holder, position);
            }
        });

    }

    /**
     * 点赞
     *
     * @param holder
     * @param position
     */
    private void updateLiked(final ViewHolder_comic holder, final int position) {
        // Builds the like request from the stored device id and the entry's comic and section ids.
        String deviceid = PreferenceUtils.getString(context, "deviceid");
        LikeInfo infos = new LikeInfo();
        infos.setDeviceid(deviceid);
        infos.setComic_id(((WeekBean.ComicWeeklyBean) comics.get(position)).getComic_id());
        infos.setSection_id(((WeekBean.ComicWeeklyBean) comics.get(position)).getSection_id());
        // Requests the opposite of the current state: 0 becomes 1, and any other value becomes 0.
        if (is_liked == 0) {//未点赞
            infos.setIs_liked(1);
        } else {
            infos.setIs_liked(0);
        }
        Log.e(TAG, "周更章节点赞请求参数infos: " + infos.toString());
        RetrofitService mRetrofitService = RetrofitHelper.getInstance(context).getServer();
        Call<LikedResult> call = mRetrofitService.postliked(infos);
        // Retrofit on Android delivers these callbacks on the main thread, so the views can be
        // changed here directly.
        call.enqueue(new Callback<LikedResult>() {
            @Override
            public void onResponse(Call<LikedResult> call, Response<LikedResult> response) {
                try {
                    LikedResult mLikedResult = response.body();
                    Log.e(TAG, "周更点赞之后返回的数据:" + mLikedResult);
                    // Only a non-null body with code 200 changes local state. The icon and count
                    // follow the is_liked the server returns, not the value that was requested.
                    // The count moves only when the state changes: like_count 5 with is_liked 0
                    // and a returned is_liked of 1 becomes 6.
                    if (mLikedResult != null && mLikedResult.getCode() == 200) {
                        if (mLikedResult.getIs_liked() == 0) {
                            holder.iv_comment_count_format.setImageResource(R.mipmap.dianzanqian);
                            if (((WeekBean.ComicWeeklyBean) comics.get(position)).getIs_liked() != 0)
                                ((WeekBean.ComicWeeklyBean) comics.get(position)).setLike_count(((WeekBean.ComicWeeklyBean) comics.get(position)).getLike_count() - 1);
                            ((WeekBean.ComicWeeklyBean) comics.get(position)).setIs_liked(0);
                        } else {
                            holder.iv_comment_count_format.setImageResource(R.mipmap.dianzanhouzhougeng);
                            if (((WeekBean.ComicWeeklyBean) comics.get(position)).getIs_liked() == 0)
                                ((WeekBean.ComicWeeklyBean) comics.get(position)).setLike_count(((WeekBean.ComicWeeklyBean) comics.get(position)).getLike_count() + 1);
                            ((WeekBean.ComicWeeklyBean) comics.get(position)).setIs_liked(1);
                        }
                    } else {
                        // A null body or a code other than 200 shows a failure toast and leaves
                        // the entry as it was; the list is still refreshed below.
                        Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                    Log.e("LikedResult fail:", "e:" + e);
                }

            }

            @Override
            public void onFailure(Call<LikedResult> call, Throwable t) {
                // Network failure is only logged: no toast appears, and the icon and count stay as
                // they were.
                Log.e("Throwable", "Throwable:" + t);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Adds one footer slot only above nine entries: 12 entries give 13 rows, and 9 give 9.
        return comics.size() > 9 ? comics.size() + 1 : comics.size();
    }


    /**
     * Looks up the card's child views once per inflated row so binds do not search the layout
     * again.
     */
    public class ViewHolder_comic extends RecyclerView.ViewHolder {
        private final TextView comictitle;
        private final TextView commenttext;
        private final TextView comiclabel;
        private final TextView sectiontitle;
        private final TextView liketext;
        private final ImageView likeimage;
        private final AspectRatioImageView imageView;
        private final ImageView commentimage;
        private final TextView completeWorks;
        private final TextView tv_comment_count_format;
        private final ImageView iv_comment_count_format;
        private final LinearLayout ll_bottom;

        public ViewHolder_comic(View itemView) {
            super(itemView);
            comictitle = (TextView) itemView.findViewById(R.id.comictitle);
            commenttext = (TextView) itemView.findViewById(R.id.commenttext);
            comiclabel = (TextView) itemView.findViewById(R.id.comic_label);
            sectiontitle = (TextView) itemView.findViewById(R.id.sectiontitle);
            liketext = (TextView) itemView.findViewById(R.id.liketext);
            likeimage = (ImageView) itemView.findViewById(R.id.likeimage);
            imageView = (AspectRatioImageView) itemView.findViewById(R.id.imageView);
            commentimage = (ImageView) itemView.findViewById(R.id.commentimage);
            completeWorks = (TextView) itemView.findViewById(R.id.completeWorks);
            tv_comment_count_format = (TextView) itemView.findViewById(R.id.tv_comment_count_format);
            iv_comment_count_format = (ImageView) itemView.findViewById(R.id.iv_comment_count_format);
            ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
        }
    }


    /**
     * Holds the banner image that bindAdv loads and makes clickable.
     */
    public class ViewHolderAdv extends RecyclerView.ViewHolder {
        private final ImageView iv_advert;

        public ViewHolderAdv(View itemView) {
            super(itemView);
            iv_advert = (ImageView) itemView.findViewById(R.id.iv_advert);
        }
    }
}
