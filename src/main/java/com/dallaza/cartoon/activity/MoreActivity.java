/*
 * Screen showing more comics of one section, chosen by the int extra bid. onCreate inflates the
 * layout, finds the title bar and creates mMorePresenter. onResume runs after it and on each later
 * return: it resets paging, rebuilds the adapter and requests page 1. Every loaded row gets a
 * random value from 1 to 5 before MoreAdapter.AddFooterItem appends it. The fields page, code and
 * loading are shared by the scroll listener and mNextPageView and decide whether another page may
 * be requested. Tapping a row opens TestDetailsActivity with that row's comic id.
 */
package com.dallaza.cartoon.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.MoreBean;
import com.dallaza.cartoon.fragment.adapter.MoreAdapter;
import com.dallaza.cartoon.presenter.MorePresenter;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.MoreView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Lists comics for section bid page by page. mMorePresenter loads page 1, and each scroll to the
 * end loads the next page through a new presenter bound to mNextPageView.
 */
public class MoreActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ccm";
    private RecyclerView more_recycleview;
    private RecyclerView.LayoutManager mLayoutManager;
    private Random random;
    private MoreAdapter moreAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mReturnTv;
    private TextView mRightTv;
    /**
     * Static handle to the newest instance, set in both onCreate and onResume.
     */
    public static Activity mMoreActivity;
    private TextView mTitleTv;
    /**
     * Page last requested. onResume resets it to 1, and it is raised before each next-page
     * request, so the first load-more asks for pn=2.
     */
    private int page = 1;
    public int comicid;
    private String url,url1;
    /**
     * code holds the result code of the last next-page reply. 404 stops further loads until
     * onResume resets it to 0.
     */
    private int bid,code;
    /**
     * True from a next-page request until either of mNextPageView's callbacks runs, so another
     * idle stop at the end cannot start a second request meanwhile.
     */
    private boolean loading;
    /**
     * Request parameters read from PreferenceUtils on each onCreate and onResume and reused in
     * every page URL.
     */
    private String cid = "";
    private String pver = "";
    private String token = "";
    private String deviceid = "";

    /**
     * Builds the list afresh each time the screen shows: a new empty adapter, page 1 again and the
     * page-1 load, which onCreate leaves to this method. It reuses mMorePresenter, which onCreate
     * always creates first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "查看更多界面.onResume: ");
        mMoreActivity = this;
        page = 1;
        code = 0;
        initView();
        // The starting Intent must carry bid as an Integer. A missing extra fails the unboxing,
        // and another type fails the cast.
        bid = (int) getIntent().getExtras().get("bid");
        Log.e(TAG, "MoreActivity.bid: " + bid);
        more_recycleview = (RecyclerView) findViewById(R.id.more_recycleview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        more_recycleview.setLayoutManager(mLinearLayoutManager);
        // A new empty adapter drops the rows from earlier visits, so returning to the screen shows
        // page 1 from scratch.
        moreAdapter = new MoreAdapter(this, new ArrayList<MoreBean.ComicInfoBean>(), bid);
        more_recycleview.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickLitener(new MoreAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, int comic_id) {
                Log.v("made", comic_id + "");
                Intent detailIntent = new Intent(MoreActivity.this, TestDetailsActivity.class);
                detailIntent.putExtra("comicID", comic_id);
                startActivity(detailIntent);
            }

            @Override
            public void onItemLongClick(View view, int position, int comic_id) {
            }
        });

        String title = "";
        // bid values 0 to 5 each pick a section title. Any other value leaves the title blank.
        if (bid == 0) {
            title = "原创投稿";
        } else if (bid == 1) {
            title = "新作上架";
        } else if (bid == 2) {
            title = "人气热门";
        } else if (bid == 3) {
            title = "短话漫谈";
        } else if (bid == 4) {
            title = "少男堂";
        } else if (bid == 5) {
            title = "少女堂";
        }
        mTitleTv.setText(title);
        mTitleTv.setTextSize(18);
        mTitleTv.setTextColor(Color.parseColor("#2F2F2F"));
        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        token = PreferenceUtils.getToken(this);
        deviceid = PreferenceUtils.getString(this, "deviceid");
        // Relative path with the query built by concatenation. For bid 2 it ends with &bid=2&pn=1.
        url = "IndexReal/getMoreComics?cid=" + cid + "&pver=" + pver + "&token=" + token + "&deviceid=" + deviceid + "&bid=" + bid + "&pn=1";
        Log.e(TAG, "查看更多的接口URL: " + url);

        // Runs on every resume, including the first one right after onCreate, which has already
        // called onCreate and attachView on the same presenter.
        mMorePresenter.onCreate();
        mMorePresenter.attachView(mMoreView);
        mMorePresenter.getMoreComics(url);

        //加载更多的接口
        initLoadMoreListener();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_next);

        Log.e(TAG, "查看更多界面.onCreate: ");
        mMoreActivity = this;
        initView();
        bid = (int) getIntent().getExtras().get("bid");
        Log.e(TAG, "MoreActivity.bid: " + bid);
        more_recycleview = (RecyclerView) findViewById(R.id.more_recycleview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        more_recycleview.setLayoutManager(mLinearLayoutManager);
        // Replaced in onResume before any rows can arrive, since the page-1 request is only made
        // there.
        moreAdapter = new MoreAdapter(this, new ArrayList<MoreBean.ComicInfoBean>(), bid);
        more_recycleview.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickLitener(new MoreAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, int comic_id) {
                Log.v("made", comic_id + "");
                Intent detailIntent = new Intent(MoreActivity.this, TestDetailsActivity.class);
                detailIntent.putExtra("comicID", comic_id);

                startActivity(detailIntent);
            }

            @Override
            public void onItemLongClick(View view, int position, int comic_id) {

            }
        });

        String title = "";
        if (bid == 0) {
            title = "原创投稿";
        } else if (bid == 1) {
            title = "新作上架";
        } else if (bid == 2) {
            title = "人气热门";
        } else if (bid == 3) {
            title = "短话漫谈";
        } else if (bid == 4) {
            title = "少男堂";
        } else if (bid == 5) {
            title = "少女堂";
        }
        mTitleTv.setText(title);
        mTitleTv.setTextSize(18);
        mTitleTv.setTextColor(Color.parseColor("#2F2F2F"));
        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        token = PreferenceUtils.getToken(this);
        deviceid = PreferenceUtils.getString(this, "deviceid");
        url = "IndexReal/getMoreComics?cid=" + cid + "&pver=" + pver + "&token=" + token + "&deviceid=" + deviceid + "&bid=" + bid + "&pn=1";
        Log.e(TAG, "查看更多的接口URL: " + url);

        // Created only here. onResume reuses it and asks for page 1, and onDestroy stops it.
        mMorePresenter = new MorePresenter(this);
        mMorePresenter.onCreate();
        mMorePresenter.attachView(mMoreView);

        //加载更多的接口
        initLoadMoreListener();

    }

    /**
     * Finds the title bar views and hides the right-hand text. onCreate and onResume both call it,
     * so the views are looked up and Random is made again on each resume.
     */
    private void initView() {
        mReturnTv = ((TextView) findViewById(R.id.tv_return));
        mReturnTv.setOnClickListener(this);

        mTitleTv = ((TextView) findViewById(R.id.tv_title));

        mRightTv = ((TextView) findViewById(R.id.tv_right));
        mRightTv.setVisibility(View.GONE);
        // Source of the 1-to-5 value given to every loaded row.
        random = new Random();
    }

    private MorePresenter mMorePresenter;


    /**
     * Handles page 1. Unlike mNextPageView it does not check the result code before appending.
     */
    private MoreView mMoreView = new MoreView() {

        @Override
        public void onSuccess(MoreBean mMoreBean) {
            final List<MoreBean.ComicInfoBean> comic_info = mMoreBean.getComic_info();
            Log.e(TAG, "mMoreView返回的数据: " + comic_info.toString());
            for (int i = 0; i < mMoreBean.getComic_info().size(); i++) {
                // nextInt(5) yields 0 to 4, so x is 1 to 5. For example, 0 gives 1 and 4 gives 5.
                int x = random.nextInt(5) + 1;
                mMoreBean.getComic_info().get(i).setXiaoxinxin(x);
            }
            // Appends to the adapter's list, which is empty after onResume, so page 1 becomes the
            // first rows.
            moreAdapter.AddFooterItem(mMoreBean.getComic_info());

            moreAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(String result) {
            ToastUtil.showNetErrorToast();
        }
    };

    private MorePresenter mNextPagePresenter;


    private MoreView mNextPageView = new MoreView() {

        @Override
        public void onSuccess(MoreBean mMoreBean) {
            // Cleared first, so any reply, whatever its code, lets a later scroll request again.
            loading = false;
            code = mMoreBean.getCode();

            // 200 appends rows and 404 ends paging. Any other code changes nothing but the stored
            // code.
            if (code == 200) {

                // An empty page appends nothing and leaves paging open, so the next idle stop at
                // the end asks for the page after it.
                if (mMoreBean.getComic_info().size() > 0 && page != 0) {
                    Log.e(TAG, "mMoreView1返回的数据: " + mMoreBean.getComic_info());
                    for (int i = 0; i < mMoreBean.getComic_info().size(); i++) {
                        int x = random.nextInt(5) + 1;
                        mMoreBean.getComic_info().get(i).setXiaoxinxin(x);
                    }
                    moreAdapter.AddFooterItem(mMoreBean.getComic_info());
                    moreAdapter.notifyDataSetChanged();
                }
            } else if (code == 404) {
                Toast.makeText(MoreActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
                // With code now 404, the scroll listener skips further requests until onResume
                // resets code.
                moreAdapter.changeMoreStatus(MoreAdapter.NO_LOAD_MORE);
            }
        }


        @Override
        public void onError(String result) {
            // Clears the flag so a later scroll can try again. code keeps its previous value.
            loading = false;
            ToastUtil.showNetErrorToast();
        }
    };

    /**
     * 加载更多的接口
     */
    private void initLoadMoreListener() {
        more_recycleview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Position of the last visible row. It is updated on every scroll and read when
            // scrolling stops.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动停止、已显示到最后一项且服务器未返回404时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == moreAdapter.getItemCount() && code != 404 && !loading) {
                    // Example: with 20 items, the request fires when scrolling stops with position
                    // 19 visible. The flag is set before the request so further stops at the end
                    // are ignored until a reply comes.
                    loading = true;
                    page++;
                    // For the second page this ends with &pn=2. cid, pver, token and deviceid are
                    // the values read in onResume.
                    url1 = "IndexReal/getMoreComics?cid=" + cid + "&pver=" + pver + "&token=" + token + "&deviceid=" + deviceid + "&bid=" + bid + "&pn=" + page;

                    // Each page gets its own presenter bound to mNextPageView, which appends rows
                    // rather than replacing them.
                    if (mNextPagePresenter != null) {
                        // The previous page's presenter is stopped before the field is replaced,
                        // since only the latest one is kept for onDestroy to stop.
                        mNextPagePresenter.onStop();
                    }
                    mNextPagePresenter = new MorePresenter(MoreActivity.this);
                    mNextPagePresenter.onCreate();
                    mNextPagePresenter.attachView(mNextPageView);
                    mNextPagePresenter.getMoreComics(url1);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见的ItemPosition
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast holds because onCreate and onResume both install a LinearLayoutManager.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points to this instance, so destroying an older screen
        // leaves a newer one's handle in place.
        if (mMoreActivity == this) {
            mMoreActivity = null;
        }
        try {
            // Any exception from stopping the presenters is logged rather than thrown out of
            // onDestroy.
            mMorePresenter.onStop();
            if (mNextPagePresenter != null) {
                mNextPagePresenter.onStop();
            }
        } catch (Exception e) {
            Log.e("onDestroy中抓取的错误信息：", "Exception:" + e);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back text in the title bar is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.tv_return:
                finish();
                break;

        }
    }
}
