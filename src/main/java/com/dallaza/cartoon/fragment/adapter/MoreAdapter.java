/*
 * Binds comic entries into a RecyclerView, one row each with cover, title, author name, like and
 * comment counts, up to three category labels, a row of small icons and a collect icon, plus a
 * footer row once the list holds more than 11 entries. getItemCount and getItemViewType place the
 * footer, and onBindViewHolder fills either kind of row from the shared comicInfoList and the
 * current load-more status. The host sets that status with changeMoreStatus and appends pages with
 * AddFooterItem, and both redraw every row. Tapping the collect icon either posts an un-collect
 * request through Retrofit or, with no stored token, opens LoginActivity.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.bean.MoreBean;
import com.dallaza.cartoon.retrofit.CollectCartoonInfo;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.UserCommentResult;
import com.dallaza.cartoon.utils.PreferenceUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//更多
public class MoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Load-more states for the footer row; changeMoreStatus stores one of them in mLoadMoreStatus,
     * and onBindViewHolder picks the footer text from it.
     */
    public static final int PULLUP_LOAD_MORE = 0;   // 上拉加载
    public static final int LOADING_MORE = 1;   // 正在加载
    public static final int NO_LOAD_MORE = 2;   // 没有更多
    /**
     * Starts in the pull-up state, so the footer shows the pull-up prompt until the host reports
     * loading or the end of the data.
     */
    private int mLoadMoreStatus = PULLUP_LOAD_MORE;
    /**
     * View types returned by getItemViewType; onCreateViewHolder inflates the item layout for
     * TYPE_ITEM and the progress layout for TYPE_FOOTER.
     */
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部Footer View
    private static final String TAG = "ccm";

    private OnItemClickLitener mOnItemClickLitener;

    private Context context;
    private LayoutInflater mInflater;
    private List<MoreBean.ComicInfoBean> comicInfoList;
    /**
     * Passed on as the "bid" extra when the collect icon sends a logged-out user to LoginActivity.
     */
    private int bid;

    public int comicid;
    public int is_fav;

    /**
     * The list is stored by reference, not copied, so AddFooterItem appends to the caller's own
     * list. A null list already fails here, because the log line calls toString on it.
     */
    public MoreAdapter(Context context, List<MoreBean.ComicInfoBean> comicInfoList, int bid) {
        this.context = context;
        this.bid = bid;
        mInflater = LayoutInflater.from(context);
        this.comicInfoList = comicInfoList;

        Log.e(TAG, "comicInfoList: " + comicInfoList.toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two below, but getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.more_item, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = mInflater.inflate(R.layout.progressbar_item, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.tv_moremain.setText(comicInfoList.get(position).getComic_title());
            Glide.with(context).load(comicInfoList.get(position).getPic()).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(itemViewHolder.iv_moreicon);
            itemViewHolder.tv_moresub.setText(comicInfoList.get(position).getUser_name());
            itemViewHolder.tv_morelike.setText(comicInfoList.get(position).getLike_count_format());
            itemViewHolder.tv_moretalk.setText(String.valueOf(comicInfoList.get(position).getComment_count()));
            itemViewHolder.tv_comment_count_format.setText(comicInfoList.get(position).getComment_count_format() + "万");

            //标签
            String cats = comicInfoList.get(position).getCategory();
            // The split path runs only when a comma appears after the first character. A null
            // string, a string with no comma, or one that starts with a comma such as ",a" goes to
            // the else branch and is shown whole in the first label. Every branch sets all three
            // labels and both separators, because the holder is recycled and would otherwise keep
            // the previous row's values.
            if (cats != null && cats.indexOf(",") > 0) {
                String[] catsArr = cats.split(",");
                int length = catsArr.length;
                // Happens only when the commas trail the first value: "a," splits to ["a"] because
                // split drops trailing empty strings, so one label shows and both separators are
                // hidden.
                if (catsArr.length == 1) {
                    ((ItemViewHolder) holder).tv_more_category1.setText(catsArr[0]);
                    ((ItemViewHolder) holder).tv_more_category2.setText("");
                    ((ItemViewHolder) holder).tv_more_category3.setText("");
                    ((ItemViewHolder) holder).tv_more_count1.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).tv_more_count2.setVisibility(View.GONE);
                }
                // Two values give two labels with one dot separator between them. Three or more
                // show only the first three: "a,b,c,d" gives a, b and c with both separators
                // visible.
                if (catsArr.length == 2) {
                    ((ItemViewHolder) holder).tv_more_category1.setText(catsArr[0]);
                    ((ItemViewHolder) holder).tv_more_category2.setText(catsArr[1]);
                    ((ItemViewHolder) holder).tv_more_category3.setText("");
                    ((ItemViewHolder) holder).tv_more_count1.setText(".");
                    ((ItemViewHolder) holder).tv_more_count1.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tv_more_count2.setVisibility(View.GONE);
                } else if (catsArr.length >= 3) {
                    ((ItemViewHolder) holder).tv_more_category1.setText(catsArr[0]);
                    ((ItemViewHolder) holder).tv_more_category2.setText(catsArr[1]);
                    ((ItemViewHolder) holder).tv_more_category3.setText(catsArr[2]);
                    ((ItemViewHolder) holder).tv_more_count1.setText(".");
                    ((ItemViewHolder) holder).tv_more_count2.setText(".");
                    ((ItemViewHolder) holder).tv_more_count1.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tv_more_count2.setVisibility(View.VISIBLE);
                }
            } else {
                ((ItemViewHolder) holder).tv_more_category1.setText(cats);
                ((ItemViewHolder) holder).tv_more_category2.setText("");
                ((ItemViewHolder) holder).tv_more_category3.setText("");
                ((ItemViewHolder) holder).tv_more_count1.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_more_count2.setVisibility(View.GONE);
            }
            int xiaoxinxin = comicInfoList.get(position).getXiaoxinxin();
            // All icons are hidden first, so a value outside 0..5 shows none. Values 0 to 3 show
            // three icons (case 0 has no break and runs on into case 1); 4 and 5 show that many.
            ((ItemViewHolder) holder).iv_more_xiaoxinxin1.setVisibility(View.GONE);
            ((ItemViewHolder) holder).iv_more_xiaoxinxin2.setVisibility(View.GONE);
            ((ItemViewHolder) holder).iv_more_xiaoxinxin3.setVisibility(View.GONE);
            ((ItemViewHolder) holder).iv_more_xiaoxinxin4.setVisibility(View.GONE);
            ((ItemViewHolder) holder).iv_more_xiaoxinxin5.setVisibility(View.GONE);
            switch (xiaoxinxin) {
                case 0:
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin1.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin2.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin3.setVisibility(View.VISIBLE);
                case 1:
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin1.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin2.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin3.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin1.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin2.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin1.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin2.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin1.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin2.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin3.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin4.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin1.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin2.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin3.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin4.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_more_xiaoxinxin5.setVisibility(View.VISIBLE);
                    break;
            }

            //是否收藏
            if (comicInfoList.get(position).getIs_fav() == 0) {
                itemViewHolder.iv_collect_more.setVisibility(View.GONE);
            } else {
                itemViewHolder.iv_collect_more.setVisibility(View.VISIBLE);
            }

            //点击收藏
            itemViewHolder.iv_collect_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.v(TAG, "token set:" + (PreferenceUtils.getToken(context).length() > 0));
                    // A stored token of nonzero length counts as logged in.
                    if (PreferenceUtils.getToken(context).length() > 0) {
                        // Sends flag 0, which the response handler treats as un-collect, for the
                        // position captured at bind time. The redraw here runs before the server
                        // answers, so the row keeps its old state until onResponse updates is_fav
                        // and redraws again.
                        postCollectCartoon(0, itemViewHolder, position);
                        notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        // Records "MoreActivity" as the place where login was started, and hands
                        // bid to LoginActivity.
                        PreferenceUtils.setLoginFrom(context, "MoreActivity");
                        intent.putExtra("bid", bid);
                        context.startActivity(intent);
                    }
                }
            });

            //点击评论
            itemViewHolder.tv_moretalk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the comment count only shows a toast.
                    Toast.makeText(context, "评论", Toast.LENGTH_LONG).show();
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Only NO_LOAD_MORE hides the progress bar. The other two states show it.
            footerViewHolder.progressBar.setVisibility(View.VISIBLE);
            // A status other than the three constants matches no case, so the text keeps whatever
            // the recycled footer last showed and the progress bar stays visible.
            switch (mLoadMoreStatus) {
                case PULLUP_LOAD_MORE:
                    footerViewHolder.mTvLoadText.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footerViewHolder.mTvLoadText.setText("正在加载更多...");
                    break;
                case NO_LOAD_MORE:
                    footerViewHolder.mTvLoadText.setText("-----没有更多数据-----");
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }

        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null && holder instanceof ItemViewHolder) {
            // The position is read at click time, not taken from the bind. The footer row gets
            // no listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // The list index equals the layout position because item rows come first and
                    // the footer, which gets no listener, is only ever the last row. A listener is
                    // attached only if one was set before this bind, so rows bound earlier get it
                    // only when they are next rebound.
                    mOnItemClickLitener.onItemClick(holder.itemView, pos,
                            comicInfoList.get(pos).getComic_id());

                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos,
                            comicInfoList.get(pos).getComic_id());
                    // Returning false leaves the long press unconsumed, so the view's click
                    // handling can still run on release and also call onItemClick.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The footer row is added only when the list holds more than 11 entries. With 12 entries
        // there are 13 rows and the footer is at position 12. With 11 entries there are 11 rows
        // and no footer.
        return comicInfoList.size() > 11 ? comicInfoList.size() + 1 : comicInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (comicInfoList.size() > 11) {
            // 最后一个item设置为footerView
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }
        return TYPE_ITEM;
    }

    /**
     * 提交收藏状态的修改
     */
    private void postCollectCartoon(final int flag, final ItemViewHolder holder, final int position) {
        // Builds the request from the entry's comic id, the stored token and the flag. The call is
        // asynchronous, so this method returns before the server answers.
        CollectCartoonInfo collectCartoonInfo = new CollectCartoonInfo();
        collectCartoonInfo.setComic_id(comicInfoList.get(position).getComic_id());
        collectCartoonInfo.setToken(PreferenceUtils.getToken(context));
        collectCartoonInfo.setFlag(flag);

        // Retrofit on Android delivers these callbacks on the main thread by default, which lets
        // onResponse change views and call notifyDataSetChanged directly.
        RetrofitHelper.getInstance(context).getServer().postCollectCartoon(collectCartoonInfo).enqueue(new Callback<UserCommentResult>() {
            @Override
            public void onResponse(Call<UserCommentResult> call, Response<UserCommentResult> response) {
                // body() is null for a non-success HTTP status, so such responses fall to the
                // failure toast, just as a code other than 200 in the body does.
                UserCommentResult userCommentResult = response.body();
                Log.e(TAG, "请求收藏与为收藏状态返回信息: " + userCommentResult);
                if (userCommentResult != null && userCommentResult.getCode() == 200) {
                    //flag为0时取消收藏，否则收藏
                    if (flag == 0) {
                        holder.iv_collect_more.setVisibility(View.GONE);
                        comicInfoList.get(position).setIs_fav(0);
                    } else {
                        holder.iv_collect_more.setVisibility(View.VISIBLE);
                        comicInfoList.get(position).setIs_fav(1);
                    }
                } else {
                    Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                }
                // Runs on success and on failure alike, and redraws every row from the current
                // list.
                notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<UserCommentResult> call, Throwable t) {

            }
        });
    }


    /**
     * item显示类型
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rl_more;
        private final ImageView iv_moreicon;
        private final TextView tv_moremain;
        private final TextView tv_moresub;
        private final TextView tv_morelike;
        private final TextView tv_moretalk;
        private final TextView tv_comment_count_format;
        private final ImageView iv_collect_more;

        /**
         * Dot separators between the category labels; onBindViewHolder hides them when fewer
         * labels are in use.
         */
        private final TextView tv_more_count1;
        private final TextView tv_more_count2;
        private final TextView tv_more_category1;
        private final TextView tv_more_category2;
        private final TextView tv_more_category3;

        /**
         * Shown or hidden from the entry's xiaoxinxin value in onBindViewHolder.
         */
        private final ImageView iv_more_xiaoxinxin1;
        private final ImageView iv_more_xiaoxinxin2;
        private final ImageView iv_more_xiaoxinxin3;
        private final ImageView iv_more_xiaoxinxin4;
        private final ImageView iv_more_xiaoxinxin5;

        /**
         * Looks up each child view once when the holder is created, so binding only sets values on
         * the stored references.
         */
        public ItemViewHolder(View view) {
            super(view);
            rl_more = (RelativeLayout) itemView.findViewById(R.id.rl_more);
            iv_moreicon = (ImageView) view.findViewById(R.id.catcomic_pic);
            tv_moremain = (TextView) view.findViewById(R.id.catcomic_title);
            tv_moresub = (TextView) view.findViewById(R.id.user_name);
            tv_morelike = (TextView) view.findViewById(R.id.like_count_format);
            tv_moretalk = (TextView) view.findViewById(R.id.comment_count_format);
            tv_comment_count_format = (TextView) view.findViewById(R.id.tv_comment_count_format);
            iv_collect_more = (ImageView) view.findViewById(R.id.iv_collect_more);

            tv_more_count1 = (TextView) view.findViewById(R.id.tv_more_count1);
            tv_more_count2 = (TextView) view.findViewById(R.id.tv_more_count2);
            tv_more_category1 = (TextView) view.findViewById(R.id.tv_more_category1);
            tv_more_category2 = (TextView) view.findViewById(R.id.tv_more_category2);
            tv_more_category3 = (TextView) view.findViewById(R.id.tv_more_category3);

            iv_more_xiaoxinxin1 = (ImageView) view.findViewById(R.id.iv_more_xiaoxinxin1);
            iv_more_xiaoxinxin2 = (ImageView) view.findViewById(R.id.iv_more_xiaoxinxin2);
            iv_more_xiaoxinxin3 = (ImageView) view.findViewById(R.id.iv_more_xiaoxinxin3);
            iv_more_xiaoxinxin4 = (ImageView) view.findViewById(R.id.iv_more_xiaoxinxin4);
            iv_more_xiaoxinxin5 = (ImageView) view.findViewById(R.id.iv_more_xiaoxinxin5);
        }
    }


    /**
     * 底部FootView布局
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * The progress bar is hidden only in the no-more state; mTvLoadText shows the text for the
         * current load-more status.
         */
        private final ProgressBar progressBar;
        private final TextView mTvLoadText;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
            mTvLoadText = (TextView) view.findViewById(R.id.tv);
        }
    }

    /**
     * 添加FooterItem,更新数据
     *
     * @param items
     */
    public void AddFooterItem(List<MoreBean.ComicInfoBean> items) {
        // Appends to the same list the caller passed in, then redraws. Once the total exceeds 11
        // the footer appears: 10 entries plus 5 new ones give 15 entries and 16 rows.
        comicInfoList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 上拉加载更多状态改变
     *
     * @param status
     */
    public void changeMoreStatus(int status) {
        // Accepts any int without checking. Only the three status constants change the footer
        // text, and every row is redrawn, not just the footer.
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    //define interface
    public interface OnItemClickLitener {
        /**
         * articleid receives the entry's comic id, and position is the row's layout position at
         * the time of the tap.
         */
        void onItemClick(View view, int position, int articleid);

        void onItemLongClick(View view, int position, int articleid);

    }

    /**
     * Only rows bound after this call get click listeners, so set it before the list is first
     * shown or redraw afterwards.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
