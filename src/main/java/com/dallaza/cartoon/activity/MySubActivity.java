/*
 * Shows the user's subscribed comics in a paged vertical list, or a login screen when the stored
 * token is 10 characters or shorter. In the list case a presenter fetches one page at a time and
 * reports to mMySubscriptionsView, which stores the page, advances the page counter and posts a
 * message; handler then updates the adapter. The adapter gets this activity as its
 * LoadMoreListener, and loadMoreData requests the next page only while the adapter's loading flag
 * is off.
 */
package com.dallaza.cartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.MySubscriptionsBean;
import com.dallaza.cartoon.fragment.adapter.MySubscriptionsPagerAdapter;
import com.dallaza.cartoon.loadadapter.LoadMoreScrollListener;
import com.dallaza.cartoon.presenter.MySubscriptionsPresenter;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.MySubscriptionsView;

import java.util.ArrayList;
import java.util.List;

public class MySubActivity extends AppCompatActivity implements MySubscriptionsPagerAdapter.LoadMoreListener {

    private RecyclerView mysubscriptionspager_recycleview;

    private MySubscriptionsPresenter mMySubscriptionsPresenter;
    /**
     * Holds only the most recent page: each successful response replaces this list, and handler
     * hands it to the adapter's addList.
     */
    public List<MySubscriptionsBean.ComicInfoExtBean> sub_comic_info = new ArrayList<>();
    private MySubscriptionsPagerAdapter mySubscriptionsPagerAdapter;

    private String cid = "";
    //版本号 vName 参数
    private String pver = "";
    //系统用户 token 参数
    private String token = "";
    private String deviceid = "";

    /**
     * Next page to request; starts at 1 and advances only on a code-200 response, so after a
     * failure the same page is requested again.
     */
    int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        token = PreferenceUtils.getToken(this);
        deviceid = PreferenceUtils.getString(this, "deviceid");
        // In this branch the recycler, adapter and presenter are never created, so they stay null
        // for the activity's life.
        if(token.length() <= 10){
            setContentView(R.layout.loginpage);
            TextView loginButton = findViewById(R.id.login_img);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MySubActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }else {
            setContentView(R.layout.mysubscriptionsactivity);

            ImageView iv_back = findViewById(R.id.iv_back);

            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            mysubscriptionspager_recycleview = findViewById(R.id.mysubscriptionspager_recycleview);

            mysubscriptionspager_recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            mysubscriptionspager_recycleview.setOnScrollListener(new LoadMoreScrollListener(mysubscriptionspager_recycleview));

            sub_comic_info = new ArrayList<>();
            mySubscriptionsPagerAdapter = new MySubscriptionsPagerAdapter(sub_comic_info, this, this);
            mysubscriptionspager_recycleview.setAdapter(mySubscriptionsPagerAdapter);

            mMySubscriptionsPresenter = new MySubscriptionsPresenter(this);
            mMySubscriptionsPresenter.onCreate();
            // mMySubscriptionsView is an instance field initialised while the activity object is
            // constructed, so it is already non-null when attached here.
            mMySubscriptionsPresenter.attachView(mMySubscriptionsView);
            mMySubscriptionsPresenter.getSubscriptionList(cid, pver, token, deviceid, page);
        }
    }

    @Override
    public void loadMoreData() {
        // The adapter's loading flag keeps a second request from starting while one is pending;
        // onError clears it again.
        if (!mySubscriptionsPagerAdapter.isLoading()) {
            mySubscriptionsPagerAdapter.setLoading(true);
            // Each load builds and attaches a new presenter and replaces the field, so onDestroy
            // reaches only the last one.
            mMySubscriptionsPresenter = new MySubscriptionsPresenter(this);
            mMySubscriptionsPresenter.onCreate();
            mMySubscriptionsPresenter.attachView(mMySubscriptionsView);
            mMySubscriptionsPresenter.getSubscriptionList(cid, pver, token, deviceid, page);
        }
    }

    private MySubscriptionsView mMySubscriptionsView = new MySubscriptionsView() {
        @Override
        public void onSuccess(MySubscriptionsBean mMySubscriptionsBean) {
            // A null bean or any code other than 200 is treated as the end of the list: message 2
            // marks the adapter as fully loaded.
            if (mMySubscriptionsBean != null && mMySubscriptionsBean.getCode() == 200) {
                page += 1;
                sub_comic_info = mMySubscriptionsBean.getComic_info_ext();
                // Posting with zero delay moves the adapter update onto the handler's thread in a
                // later pass of its message loop instead of running it inside this callback.
                handler.sendEmptyMessageDelayed(3, 0);
            }else{
                handler.sendEmptyMessageDelayed(2, 0);
            }
        }
        @Override
        public void onError(String result) {
            mySubscriptionsPagerAdapter.setLoading(false);
        }
    };

    /**
     * 获取数据之后
     */
    Handler handler = new Handler() {

        // The handler comes from the no-argument Handler constructor during construction, so these
        // messages run on the looper of the thread that built the activity.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1://无数据
                    mySubscriptionsPagerAdapter.setErrorStatus();
                    break;
                case 2://全部加载完毕
                    mySubscriptionsPagerAdapter.setLastedStatus();
                    break;
                case 3://加载更多数据

                    mySubscriptionsPagerAdapter.addList(sub_comic_info);
                    break;
                case 4://刷新所有数据
                    mySubscriptionsPagerAdapter.refreshList(sub_comic_info);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In the login branch the presenter is never created, so onStop would throw on null; the
        // catch absorbs that and only logs.
        try {
            mMySubscriptionsPresenter.onStop();
        }catch (Exception e){
            Log.e("onDestroy中抓取的错误信息：", "Exception:" + e);
        }

    }
}
