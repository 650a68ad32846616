/*
 * Shows the user's subscribed comics as a paged list, or a login prompt when the stored token is
 * 10 characters or shorter. In list mode, initdata requests the first page through a
 * MySubscriptionsPresenter, and the adapter calls loadMoreData for each later page. Every response
 * reaches mMySubscriptionsView, which records the result and posts a message to handler. The
 * handler then updates the adapter: it appends the new items, marks the list finished or shows an
 * error.
 */
package com.dallaza.cartoon.fragment.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.bean.MySubscriptionsBean;
import com.dallaza.cartoon.fragment.adapter.MySubscriptionsPagerAdapter;
import com.dallaza.cartoon.loadadapter.LoadMoreScrollListener;
import com.dallaza.cartoon.presenter.MySubscriptionsPresenter;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.MySubscriptionsView;

import java.util.ArrayList;
import java.util.List;

public class MySubscriptionsPager extends BasePager implements MySubscriptionsPagerAdapter.LoadMoreListener {

    private RecyclerView mysubscriptionspager_recycleview;
    private MySubscriptionsPagerAdapter mySubscriptionsPagerAdapter;
    private MySubscriptionsPresenter mMySubscriptionsPresenter;
    /**
     * Holds the items from the latest successful response, not the whole list; onSuccess replaces
     * it before handler passes it to addList.
     */
    public List<MySubscriptionsBean.ComicInfoExtBean> sub_comic_info = new ArrayList<>();
    private MySubscriptionsPresenter mMySubscriptionsPresenter1;
    public MySubscriptionsPager(Activity activity) {
        super(activity);
    }

    @Override
    public void loadMoreData() {
        // If a page is already loading, the call does nothing; the flag is set before the request
        // so further callbacks while a page is in flight send no second request.
        if (!mySubscriptionsPagerAdapter.isLoading()) {
            mySubscriptionsPagerAdapter.setLoading(true);
            //请求下一页数据
            mMySubscriptionsPresenter = new MySubscriptionsPresenter(mActivity);
            mMySubscriptionsPresenter.onCreate();
            mMySubscriptionsPresenter.attachView(mMySubscriptionsView);
            mMySubscriptionsPresenter.getSubscriptionList(cid, pver, token, deviceid, page);
        }
    }

    private String cid = "";
    private String pver = "";
    private String token = "";
    private String deviceid = "";
    /**
     * Next page to request. Each response with code 200 adds one, so after page 1 succeeds the
     * next loadMoreData asks for page 2; errors and other codes leave it unchanged.
     */
    int page = 1;

    @Override
    public void initdata() {
       cid = PreferenceUtils.getCID(mActivity);
        pver = PreferenceUtils.getVersionName(mActivity);
        token = PreferenceUtils.getToken(mActivity);
        deviceid = PreferenceUtils.getString(mActivity, "deviceid");
        // Only the first page is requested, and only when the paged list layout is shown.
        if ( PreferenceUtils.getToken(mActivity).length() >10) {
            mMySubscriptionsPresenter = new MySubscriptionsPresenter(mActivity);
            mMySubscriptionsPresenter.onCreate();
            mMySubscriptionsPresenter.attachView(mMySubscriptionsView);
            mMySubscriptionsPresenter.getSubscriptionList(cid, pver, token, deviceid, page);
        }

    }

    @Override
    public View initview() {
        View view = null;
        // A token longer than 10 characters selects the list layout. initdata uses the same test,
        // so a request is made only when the adapter exists.
        if ( PreferenceUtils.getToken(mActivity).length() >10){
             view = View.inflate(mActivity, R.layout.mysubscriptionspager, null);
            mysubscriptionspager_recycleview = (RecyclerView) view.findViewById(R.id.mysubscriptionspager_recycleview);
            mysubscriptionspager_recycleview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            mysubscriptionspager_recycleview.setOnScrollListener(new LoadMoreScrollListener(mysubscriptionspager_recycleview));
            sub_comic_info = new ArrayList<>();
            // Passing this pager as the LoadMoreListener is how the adapter reaches loadMoreData.
            mySubscriptionsPagerAdapter = new MySubscriptionsPagerAdapter(sub_comic_info, mActivity, this);
            mysubscriptionspager_recycleview.setAdapter(mySubscriptionsPagerAdapter);


        }else {
            // In this branch no adapter is created, and initdata sends no request, so handler gets
            // no messages.
            view  = View.inflate(mActivity, R.layout.loginpage,null);
            TextView tv = (TextView) view.findViewById(R.id.login_img);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                }
            });

        }

        return view;
    }

    /**
     * Runs adapter updates on the looper of the thread that built this pager: what 1 shows an
     * error, 2 marks the end of the list, 3 appends sub_comic_info and 4 replaces the list with
     * it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mySubscriptionsPagerAdapter.setErrorStatus();
                    break;
                case 2:
                    mySubscriptionsPagerAdapter.setLastedStatus();
                    break;
                case 3:
                    mySubscriptionsPagerAdapter.addList(sub_comic_info);
                    break;
                case 4:
                    mySubscriptionsPagerAdapter.refreshList(sub_comic_info);
                    break;
            }
        }
    };


    private MySubscriptionsView mMySubscriptionsView = new MySubscriptionsView() {

        @Override
        public void onError(String result) {
            handler.sendEmptyMessageDelayed(1, 0);
        }

        @Override
        public void onSuccess(MySubscriptionsBean mMySubscriptionsBean) {
            if (mMySubscriptionsBean != null && mMySubscriptionsBean.getCode() == 200  ) {
                page = page + 1;
                // Message 3 reads this field when the handler runs, so it must be assigned before
                // the message is sent.
                sub_comic_info = mMySubscriptionsBean.getComic_info_ext();
                handler.sendEmptyMessageDelayed(3, 0);
            } else {
                handler.sendEmptyMessageDelayed(2, 0);
            }
        }
    };


}
