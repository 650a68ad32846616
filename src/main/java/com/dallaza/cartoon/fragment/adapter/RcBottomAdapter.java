/*
 * Lists comics for a category in a RecyclerView and asks for the next page when the user scrolls
 * to the end. A null entry in comic_cats marks a footer row: getItemViewType maps it to LOADMORE,
 * onCreateViewHolder inflates the progress layout for it, and onBindViewHolder shows either a
 * loading message or an end message there, depending on flag. The constructor's scroll listener
 * sets loading to true when it fires loadMore, and the check stays quiet until the caller calls
 * setLoaded. setLoadMore can switch the check off entirely.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.TestDetailsActivity;
import com.dallaza.cartoon.bean.CatComicsBean;
import com.dallaza.cartoon.interfaces.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类底部适配器
 */

public class RcBottomAdapter extends RecyclerView.Adapter<RcBottomAdapter.ViewHolder>
{

    /**
     * Public so the owner can add pages and the footer marker directly; null entries are footer
     * rows, not comics.
     */
    public List<CatComicsBean.ComicInfoBean> comic_cats = new ArrayList<>();
    private Context context;

    public static final int LOADMORE = 1;
    public static final int NORMAL = 2;
    public OnLoadMoreListener mOnLoadMoreListener; // 加载更多
    private boolean isLoadMore = true; // 是否允许加载更多
    /**
     * True from the moment the end is reached until setLoaded, which stops repeated loadMore calls
     * while scrolling keeps reporting the end.
     */
    private boolean loading = false;
    private int visibleItemCount; // 用户 可见的 item 数量
    private int totalItemCount; // RecyclerView 对应的 item 总数
    private int firstVisibleItem;

    /**
     * Footer state read by onBindViewHolder: 0 shows the spinner and the loading text, while any
     * other value hides the spinner and shows the end text.
     */
    public int flag = 0;

    public RcBottomAdapter(Context context, RecyclerView rc_buttom)
    {
        this.context = context;
        // Without a RecyclerView only the context is kept, and no paging listener is attached.
        if (rc_buttom == null)
        {
            return;
        }

        // Paging is wired only for a LinearLayoutManager (GridLayoutManager extends it); any other
        // manager gets no scroll listener.
        if (rc_buttom.getLayoutManager() instanceof LinearLayoutManager)
        {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rc_buttom.getLayoutManager();
            // 添加 滑动事件监听
            rc_buttom.addOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // false 直接返回，不 执行 下面的 代码
                    if (!isLoadMore)
                        return;

                    // dy 大于 0 表示 向下滑动，也就是手指向上滑动
                    if (dy > 0)
                    {
                        // 可见的 item 数量
                        visibleItemCount = linearLayoutManager.getChildCount();
                        // 总的 item 数量
                        totalItemCount = linearLayoutManager.getItemCount();
                        // 第一个可见 item 的位置
                        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();


                        // The end is reached when the first visible position plus the visible
                        // child count covers every item. With 20 items, 6 visible and the first at
                        // 14, 20 <= 20 fires loadMore.
                        if (!loading)
                        {
                            if (loading)
                            {
                                return;
                            } else if(totalItemCount <= (visibleItemCount + firstVisibleItem))
                            {
                                // 到底了

                                if (mOnLoadMoreListener != null)
                                {
                                    // 调用 加载逻辑
                                    mOnLoadMoreListener.loadMore();
                                }

                                // This is set even when no listener is registered, so the check
                                // stays off until setLoaded is called.
                                loading = true;
                            }

                        }
                    }
                }
            });

        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // getItemViewType only returns NORMAL or LOADMORE, so one of the two branches below
        // assigns the holder.
        ViewHolder holder = null;
        if (viewType == NORMAL)
        {
            View v = LayoutInflater.from(context).inflate(R.layout.cat_item, parent, false);
            holder = new ViewHolder(v);

        } else if (viewType == LOADMORE)
        {
            View mview = LayoutInflater.from(context)
                    .inflate(R.layout.progressbar_item, parent, false);
            holder = new ViewHolder(mview);
        }


        return holder;
    }


    /**
     * 设置 是否加载更多操作
     *
     * @param isLoadMore
     */
    public void setLoadMore(boolean isLoadMore)
    {
        this.isLoadMore = isLoadMore;
    }

    /**
     * The owner must call this after each page is handled, or the scroll check never fires again.
     */
    public void setLoaded()
    {
        loading = false;
    }

    /**
     * 添加 加载更多的监听
     *
     * @param mLoadMoreListener
     */
    public void addOnLoadMoreListener(OnLoadMoreListener
                                              mLoadMoreListener)
    {
        this.mOnLoadMoreListener = mLoadMoreListener;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        // Same null test as getItemViewType, so this branch matches the cat_item layout and the
        // else branch matches the footer layout.
        if (comic_cats.get(position) != null)
        {
            //绑定数据

            Glide.with(context).load(comic_cats.get(position).getPic()).centerCrop().into(holder.catcomic_pic);
            holder.textView.setText(comic_cats.get(position).getComic_title());
            holder.tv_comic_sub_title.setText(comic_cats.get(position).getComic_sub_title());
            holder.userName.setText(comic_cats.get(position).getUser_name());
            holder.tv_moretalk.setText(String.valueOf(comic_cats.get(position).getComment_count()));
            holder.likeCount.setText(comic_cats.get(position).getLike_count_format());

            // Position is captured at bind time and used to look up the comicID extra for the
            // detail screen.
            holder.rl_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent category = new Intent(v.getContext(),TestDetailsActivity.class);
                    category.putExtra("comicID",comic_cats.get(position).getComic_id());
                    v.getContext().startActivity(category);
                }
            });
        } else
        {
            if (flag == 0)
            {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setIndeterminate(true);
                holder.more_tv.setText("正在加载…");
            } else
            {
                holder.more_tv.setText("没有更多！");
                holder.progressBar.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount()
    {
        // The footer entry counts as a row.
        return comic_cats == null ? 0 : comic_cats.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return comic_cats.get(position) != null ? NORMAL : LOADMORE;
    }

    /**
     * One holder class serves both layouts. findViewById returns null for ids missing from the
     * inflated layout, so comic rows have a null progressBar and more_tv, and footer rows have
     * null comic fields; each bind path touches only its own set.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView textView;
        TextView tv_moretalk;
        TextView likeCount;
        ImageView catcomic_pic;
        TextView userName;
        TextView more_tv;
        TextView tv_comic_sub_title;
        private final ProgressBar progressBar;
        private final RelativeLayout rl_category;


        public ViewHolder(View itemView) {
            super(itemView);
            rl_category = (RelativeLayout) itemView.findViewById(R.id.rl_category);
            catcomic_pic = (ImageView) itemView.findViewById(R.id.catcomic_pic);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            textView = (TextView) itemView.findViewById(R.id.catcomic_title);
            tv_moretalk = (TextView) itemView.findViewById(R.id.comment_count_format);
            likeCount = (TextView) itemView.findViewById(R.id.like_count_format);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            more_tv = (TextView) itemView.findViewById(R.id.tv);
            tv_comic_sub_title = (TextView) itemView.findViewById(R.id.tv_comic_sub_title);
        }
    }

}
