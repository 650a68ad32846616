/*
 * Lists the signed-in user's purchased comic orders as a paged vertical list, or the login prompt
 * when the stored token is ten characters or shorter. onCreate binds the views, puts the adapter
 * over an empty list and asks the presenter for page 1. loadMoreData asks for later pages whenever
 * the adapter is not already loading. The view callback keeps each page in sub_comic_info,
 * advances page and posts a code to handler, which appends the page, marks the end or shows an
 * error. Tapping tv_flash opens MainActivity and closes this screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.PurchasedComicBean;
import com.dallaza.cartoon.fragment.adapter.MyOrdersPagerAdapter;
import com.dallaza.cartoon.loadadapter.LoadMoreScrollListener;
import com.dallaza.cartoon.presenter.PurchasedComicPresenter;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.PurchasedComicView;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersActivity extends AppCompatActivity implements MyOrdersPagerAdapter.LoadMoreListener{

    private MyOrdersPagerAdapter myOrdersPagerAdapter;
    private RecyclerView purchasedcomic_recycleview;

    /**
     * Bound only in the signed-in branch by ButterKnife.bind. It is shown when the first page's
     * response is null or not code 200, and hidden again on success.
     */
    @BindView(R.id.rl_goumai_null)
    RelativeLayout rlGoumaiNull;
    /**
     * Replaced by each page's order list in onSuccess. onCreate also gives it a new empty list
     * just before building the adapter, and that list is the one the adapter receives.
     */
    public List<PurchasedComicBean.ComicOrderBean> sub_comic_info = new ArrayList<PurchasedComicBean.ComicOrderBean>();
    private String cid="",pver="",token="",deviceid="";
    private PurchasedComicPresenter mPurchasedComicPresenter;
    /**
     * Next page to request, advanced only on a code-200 reply. While it is still 1, a failed reply
     * shows the empty-state layout.
     */
    int page = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cid=PreferenceUtils.getCID(MyOrdersActivity.this);
        pver=PreferenceUtils.getVersionName(MyOrdersActivity.this);
        token=PreferenceUtils.getToken(MyOrdersActivity.this);
        deviceid=PreferenceUtils.getString(MyOrdersActivity.this,"deviceid");
        // The signed-out branch skips ButterKnife.bind, so neither rlGoumaiNull nor the tv_flash
        // click is bound there, and the presenter stays null.
        if(token.length()<=10){
            setContentView(R.layout.loginpage);
            TextView loginButton=(TextView)findViewById(R.id.login_img);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(MyOrdersActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            });

        }else {
            setContentView(R.layout.myorderslayout);
            // Has to come after setContentView so that the bound views are found in
            // myorderslayout.
            ButterKnife.bind(this);

            ImageView iv_back=(ImageView)findViewById(R.id.myorders_back);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            purchasedcomic_recycleview = (RecyclerView) findViewById(R.id.myorders_recycleview);
            //设置布局管理器
            purchasedcomic_recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            purchasedcomic_recycleview.setOnScrollListener(new LoadMoreScrollListener(purchasedcomic_recycleview));

            sub_comic_info = new ArrayList<PurchasedComicBean.ComicOrderBean>();
            // The adapter gets the list plus this activity as context and as its LoadMoreListener.
            myOrdersPagerAdapter = new MyOrdersPagerAdapter( sub_comic_info, this, this);

            purchasedcomic_recycleview.setAdapter(myOrdersPagerAdapter);
            //presenter初始化
            mPurchasedComicPresenter = new PurchasedComicPresenter(this);
            mPurchasedComicPresenter.onCreate();
            mPurchasedComicPresenter.attachView(mPurchasedComicView);
            // The view is attached before the first request, so the page 1 result reaches
            // mPurchasedComicView.
            mPurchasedComicPresenter.getMyOrders(cid, pver, token, deviceid, page);
        }
    }
    @Override
    public void loadMoreData() {

        // The loading flag blocks overlapping requests; each load builds and attaches a fresh
        // presenter, as onCreate does.
        if (!myOrdersPagerAdapter.isLoading()) {
            myOrdersPagerAdapter.setLoading(true);
            //presenter初始化
            mPurchasedComicPresenter = new PurchasedComicPresenter(this);
            mPurchasedComicPresenter.onCreate();
            mPurchasedComicPresenter.attachView(mPurchasedComicView);
            mPurchasedComicPresenter.getMyOrders(cid, pver, token, deviceid,page);
        }
    }
    /**
     * 数据请求V
     */
    private PurchasedComicView mPurchasedComicView=new PurchasedComicView(){
        @Override
        public void onSuccess(PurchasedComicBean mPurchasedComicBean) {
            // On success the page is appended with no delay. Otherwise the empty-state layout is
            // shown if nothing was loaded yet, and the list is marked as ended, also with no delay.
            if(mPurchasedComicBean!=null && mPurchasedComicBean.getCode()==200){
                rlGoumaiNull.setVisibility(View.GONE);
                page++;
                // Holds only this page's orders, which message 3 then appends to the adapter.
                sub_comic_info = mPurchasedComicBean.getComic_order();
                handler.sendEmptyMessageDelayed(3,0);

            }else{
                // Example: a failed first request leaves page at 1, so the empty-state layout
                // appears. An end reply for page 3 only marks the list as ended.
                if(page==1){
                    rlGoumaiNull.setVisibility(View.VISIBLE);
                }
                handler.sendEmptyMessageDelayed(2,0);
            }
        }

        @Override
        public void onError(String result) {
            // Clearing the flag lets a later scroll retry the same page number, because page was
            // not advanced.
            myOrdersPagerAdapter.setLoading(false);
            handler.sendEmptyMessageDelayed(1,0);
        }
    };
    /**
     * Created on the main thread, so adapter updates from the callbacks run there. 1 marks an
     * error, 2 the end of the list, 3 appends sub_comic_info.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //失败
                    myOrdersPagerAdapter.setErrorStatus();
                    break;
                case 2:
                    //底部
                    myOrdersPagerAdapter.setLastedStatus();
                    break;
                case 3:
                    //正常加载

                    myOrdersPagerAdapter.addList(sub_comic_info);

                    break;
                case 4:

                    myOrdersPagerAdapter.refreshList(sub_comic_info);
                    break;

            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // The presenter is null when the login layout was shown, so the exception is caught
            // and logged.
            mPurchasedComicPresenter.onStop();
        }catch(Exception e){
            Log.e("onDestroy中抓取的错误信息：","Exception:"+e);
        }

    }

    /**
     * Bound only in the signed-in branch. Calling finish keeps back navigation from returning to
     * this list.
     */
    @OnClick(R.id.tv_flash)
    public void onViewClicked() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
