/*
 * Shows a paged list of comments in a vertical RecyclerView, with a separate layout when the first
 * page brings nothing. initdata asks a presenter for page 1, and the result goes to
 * mMyMessageView, which builds the adapter. When a scroll stops on the last row, the scroll
 * listener asks for the next page through a new presenter bound to mMyMessageNextPageView, which
 * appends to that adapter. Both callbacks write the shared code field, and the next-page path also
 * uses the loading flag; together these decide whether another page may be asked for. Both
 * callbacks use views that initview looks up, so initview must have run before any response
 * arrives.
 */
package com.dallaza.cartoon.fragment.pager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.MyMessageActivity;
import com.dallaza.cartoon.bean.CommentBean;
import com.dallaza.cartoon.fragment.adapter.CommentPagerAdapter;
import com.dallaza.cartoon.presenter.CommentPagerPresenter;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.MyMessageView;

import java.util.List;

/**
 * 历史评论
 */

public class CommentPager extends BasePager {
    /**
     * Request parameters read from preferences in initdata and reused unchanged for every page
     * request.
     */
    String cid;
    String pver;
    String token;
    String deviceid;
    private CommentPagerAdapter commentPagerAdapter;
    private RelativeLayout rlCommentExit;
    private RelativeLayout rlCommentNull;
    private RecyclerView rv_mymessage;
    private CommentPagerPresenter mCommentPagerPresenter;
    private int page = 1; //加载更多集合第几页数据时用到
    /**
     * Response code from whichever callback ran last. The scroll listener only requests more while
     * this is 200, so after a later page returns 404 no further scroll requests are sent.
     */
    private int code;
    /**
     * True from the moment a next-page request is sent until either next-page callback runs, so a
     * second stop at the bottom cannot send an overlapping request.
     */
    private boolean loading;
    private CommentPagerPresenter mCommentPagerNextPagePresenter;
    private String title;
    private MyMessageActivity activity;
    private MyMessageView mMyMessageView = new MyMessageView() {


        // First-page result: a new adapter is built from the returned list and swapped into the
        // RecyclerView, replacing any earlier one. A non-200 code or a null list shows the empty
        // layout instead.
        @Override
        public void onSuccess(CommentBean mMyMessageBean) {
            code = mMyMessageBean.getCode();
            if (mMyMessageBean != null && mMyMessageBean.getCode() == 200) {
                if (mMyMessageBean.getComment_ext() !=null){
                    rlCommentExit.setVisibility(View.VISIBLE);
                    rlCommentNull.setVisibility(View.GONE);
                    List<CommentBean.CommentExtBean> comment_ext = mMyMessageBean.getComment_ext();

                    commentPagerAdapter = new CommentPagerAdapter(activity, comment_ext);
                    rv_mymessage.setAdapter(commentPagerAdapter);
                    // The new adapter starts in the NO_LOAD_MORE state; the same state is set
                    // again when a later page answers 404.
                    commentPagerAdapter.changeMoreStatus(CommentPagerAdapter.NO_LOAD_MORE);
                }else{
                    rlCommentExit.setVisibility(View.GONE);
                    rlCommentNull.setVisibility(View.VISIBLE);
                }

            } else {
                rlCommentExit.setVisibility(View.GONE);
                rlCommentNull.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onError(String result) {
            System.out.println("^^^^^^^^^^^^^" + result);
            ToastUtil.showNetErrorToast();
        }
    };

    /**
     * Callback for pages after the first; it adds rows to the adapter built by mMyMessageView
     * instead of replacing it.
     */
    private MyMessageView mMyMessageNextPageView = new MyMessageView() {


        @Override
        public void onSuccess(CommentBean mMyMessageBean) {
            // Cleared before the code is checked, so any outcome lets the next scroll stop send a
            // request.
            loading = false;
            code = mMyMessageBean.getCode();
            if (mMyMessageBean != null && mMyMessageBean.getCode() == 200) {

                if (mMyMessageBean.getComment_ext().size() > 0) {
                    if (page != 0) {
                        // The new rows are added through AddFooterItem on the adapter that already
                        // holds the earlier pages.
                        commentPagerAdapter.AddFooterItem(mMyMessageBean.getComment_ext());

                    }
                }
            } else {
                // A 404 is treated as the end of the list. Because code now holds 404, the scroll
                // listener's 200 check blocks further requests.
                if (code == 404) {
                    ToastUtil.showToast("没有更多数据");
                    commentPagerAdapter.changeMoreStatus(CommentPagerAdapter.NO_LOAD_MORE);
                }
            }
        }

        @Override
        public void onError(String result) {
            loading = false;
            System.out.println("^^^^^^^^^^^^^" + result);
            // Undoes the increment made before the request, so the next trigger asks for the same
            // page again; for example, a failed page 3 sets page back to 2, and the next scroll
            // asks for 3.
            page -= 1;
            ToastUtil.showNetErrorToast();
        }
    };

    public CommentPager(MyMessageActivity activity, String name) {
        super(activity);
        this.activity = activity;
        // The name argument is kept in title.
        title = name;
    }

    @Override
    public void initdata() {
        cid = PreferenceUtils.getCID(mActivity);
        pver = PreferenceUtils.getVersionName(mActivity);
        token = PreferenceUtils.getToken(mActivity);
        deviceid = PreferenceUtils.getString(mActivity, "deviceid");
        // The first request always asks for page 1. The page field is also reset to 1, so the
        // first scroll-triggered request asks for page 2.
        int pn = 1;
        page = 1;
        mCommentPagerPresenter = new CommentPagerPresenter(mActivity);
        mCommentPagerPresenter.onCreate();
        mCommentPagerPresenter.attachView(mMyMessageView);
        mCommentPagerPresenter.getCommentsAboutMe(cid, pver, token, deviceid, pn);


    }

    @Override
    public View initview() {
        View view = View.inflate(mActivity, R.layout.view_commentpager, null);
        rlCommentExit = ((RelativeLayout) view.findViewById(R.id.rl_comment_exit));
        rlCommentNull = ((RelativeLayout) view.findViewById(R.id.rl_comment_null));
        rv_mymessage = ((RecyclerView) view.findViewById(R.id.rv_mymessage));
        // onScrolled casts the layout manager to LinearLayoutManager, so it must stay this type.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rv_mymessage.setLayoutManager(mLinearLayoutManager);
        //设置加载更多加载监听
        initLoadMoreListener();
        return view;

    }

    private void initLoadMoreListener() {
        rv_mymessage.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll event and read when the scroll settles.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The item count comes from the adapter that the first-page callback created. With
                // 10 items and last visible position 9, 9 + 1 == 10, so a request is sent when
                // scrolling stops.
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滑动，且最后一个可见的item是最后一项时，表示上拉到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == commentPagerAdapter.getItemCount()) {
                    //当到最底部，并且在服务器上查询到的code返回码是200，上拉才有效
                    if (CommentPager.this.code == 200 && !loading) {
                        loading = true;
                        // page is raised before the request is sent and stepped back if the request
                        // fails. Every trigger builds a new presenter bound to
                        // mMyMessageNextPageView.
                        page += 1;
                        System.out.println("%%%%%%page%%%%%" + page);
                        mCommentPagerNextPagePresenter = new CommentPagerPresenter(activity);
                        mCommentPagerNextPagePresenter.onCreate();
                        mCommentPagerNextPagePresenter.attachView(mMyMessageNextPageView);
                        mCommentPagerNextPagePresenter.getCommentsAboutMe(cid, pver, token, deviceid, page);

                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Position of the last row at least partly on screen, as reported by the linear
                // layout manager.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }


        });
    }

}
