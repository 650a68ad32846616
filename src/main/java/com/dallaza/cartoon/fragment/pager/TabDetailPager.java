/*
 * Lists the weekly-update comics for one weekday, held in week, and pages further results in as
 * the user scrolls. initdata resets page and code and requests page 1; its callback installs a
 * fresh adapter and the scroll listener. The listener requests another page when scrolling stops
 * on the last item, and mWeekNextPageView appends it or marks the end. page, code and loading are
 * shared by these steps and decide whether another request may start.
 */
package com.dallaza.cartoon.fragment.pager;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.WeekBean;
import com.dallaza.cartoon.fragment.adapter.WeekRecycleAdapter;
import com.dallaza.cartoon.presenter.WeekPresenter;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.WeekView;

public class TabDetailPager extends BasePager {

    public int week;
    private WeekRecycleAdapter weekRecycleAdapter;
    private WeekPresenter mWeekPresenter;
    private RecyclerView week_recycleview;
    private WeekBean mWeekBeans;
    private Activity activity;
    private int page = 1;
    /**
     * Code of the latest next-page response. A value of 404 means no more pages and blocks further
     * requests until initdata resets it to 0.
     */
    private int code = 0;
    /**
     * True while a next-page request is in flight, so scrolling can't start a second one; both
     * next-page callbacks clear it.
     */
    private boolean loading = false;
    String cid = "";
    String pver = "";
    String token = "";
    String deviceid = "";
    private static final String TAG = "ccm";
    private String dataTwWeek;

    public TabDetailPager(Activity activity, int week) {
        super(activity);
        this.activity = activity;
        this.week = week;
        Log.e("TabDetailPager", "week:" + week);
    }

    @Override
    public void initdata() {
        cid = PreferenceUtils.getCID(mActivity);
        pver = PreferenceUtils.getVersionName(mActivity);
        token = PreferenceUtils.getToken(mActivity);
        deviceid = PreferenceUtils.getString(mActivity, "deviceid");
        mWeekPresenter = new WeekPresenter(mActivity);
        mWeekPresenter.onCreate();
        mWeekPresenter.attachView(mWeekView);
        // The reset matters because UpdataPager calls initdata again each time this tab is
        // selected, which starts the list over from page 1.
        page = 1;
        code = 0;
        // The first response goes to mWeekView, which replaces the adapter. Later pages go to
        // mWeekNextPageView, which appends.
        mWeekPresenter.getWeek(cid, pver, token, deviceid, this.week, page);
        Log.e(TAG, "周更接口参数cid: " + cid);
        Log.e(TAG, "周更接口参数pver: " + pver);
        Log.e(TAG, "周更接口参数week: " + this.week);
        Log.e(TAG, "周更接口参数page: " + page);
    }

    private WeekView mWeekView = new WeekView() {

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(WeekBean mWeekBean) {
            mWeekBeans = mWeekBean;
            Log.e(TAG, "周更界面返回数据: " + mWeekBean.toString());
            if (mWeekBeans != null) {
                weekRecycleAdapter = new WeekRecycleAdapter(activity, mWeekBean.getComic_weekly());
                week_recycleview.setAdapter(weekRecycleAdapter);
                // The listener is installed only now because it reads weekRecycleAdapter, which is
                // null until the first page arrives. setOnScrollListener replaces any earlier
                // listener, so reloads don't stack them.
                initLoadMoreListener();
            }
        }


        @Override
        public void onError(String result) {
            ToastUtil.showToast("请检查您的网络~");
        }
    };

    /**
     * 初始化加载更多监听
     */
    private void initLoadMoreListener() {
        week_recycleview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            /**当状态改变时候调用*/
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: if the adapter reports 11 items and the last visible position is 10,
                // the end is reached and a next page may be requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE//当前状态处于空闲
                        && lastVisibleItem + 1 == weekRecycleAdapter.getItemCount()//当前显示最后一条item
                        ) {
                    if (code != 404 && !loading) {
                        // page is incremented before the request and stepped back if the request
                        // fails.
                        page++;
                        loading = true;
                        //加载更多数据
                        mWeekPresenter = new WeekPresenter(mActivity);
                        mWeekPresenter.onCreate();
                        mWeekPresenter.attachView(mWeekNextPageView);
                        // The parameters are read again so each page uses the values currently
                        // stored.
                        cid = PreferenceUtils.getCID(mActivity);
                        pver = PreferenceUtils.getVersionName(mActivity);
                        token = PreferenceUtils.getToken(mActivity);
                        deviceid = PreferenceUtils.getString(mActivity, "deviceid");
                        mWeekPresenter.getWeek(cid, pver, token, deviceid, week, page);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取最后一个可见的ItemPosition
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private WeekView mWeekNextPageView = new WeekView() {

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(WeekBean mWeekBean) {
            loading = false;
            code = mWeekBean.getCode();
            if (code == 200) {
                // An empty list with code 200 adds nothing but leaves code at 200, so the next
                // scroll to the end asks for the page after it.
                if (mWeekBean.getComic_weekly().size() > 0 && page != 0) {
                    weekRecycleAdapter.AddFooterItem(mWeekBean.getComic_weekly());
                    weekRecycleAdapter.notifyDataSetChanged();
                }
            } else if (code == 404) {
                // The footer switches to the no-more state, and code now holds 404, which blocks
                // further requests.
                weekRecycleAdapter.changeMoreStatus(WeekRecycleAdapter.NO_LOAD_MORE);
                weekRecycleAdapter.notifyDataSetChanged();
            }


        }


        @Override
        public void onError(String result) {
            loading = false;
            page--;
            ToastUtil.showToast(result);
        }
    };

    @Override
    public View initview() {
        View view = View.inflate(mActivity, R.layout.view_weeks, null);
        week_recycleview = (RecyclerView) view.findViewById(R.id.wed_recycler);
        week_recycleview.setLayoutManager(new LinearLayoutManager(week_recycleview.getContext(), LinearLayoutManager.VERTICAL, false));
        return view;
    }


}
