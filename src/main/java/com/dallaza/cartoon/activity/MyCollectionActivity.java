/*
 * Shows the signed-in user's collected comics as a paged vertical list, or a login prompt when the
 * stored token is ten characters or shorter. The presenter fetches one page at a time and reports
 * to the anonymous mMyCollectionView. That callback stores the page in Comic_info_ext, advances
 * page, and posts a code to handler, which updates the adapter on the main thread: 3 appends, 2
 * marks the end, 1 shows an error. A long press opens a confirmation dialog, and confirming sends
 * a cancel request through Retrofit.
 */
package com.dallaza.cartoon.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.MyCollectionBean;
import com.dallaza.cartoon.fragment.adapter.MyCollectionPagerAdapter;
import com.dallaza.cartoon.loadadapter.LoadMoreScrollListener;
import com.dallaza.cartoon.presenter.MyCollectionPresenter;
import com.dallaza.cartoon.retrofit.CollectComicInfo;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.retrofit.UserCommentResult;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.MyCollectionView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MyCollectionActivity extends AppCompatActivity implements MyCollectionPagerAdapter.LoadMoreListener{
    /**
     * Read from preferences once in onCreate and sent unchanged with every page request; token
     * also goes into the cancel request body.
     */
    private String cid="",pver="",token="",deviceid="";
    /**
     * Next page to request. Only a code-200 success advances it, so after an error or an
     * end-of-list reply the same page number is asked for again.
     */
    private int page=1;

    private MyCollectionPresenter mMyCollectionPresenter;
    private MyCollectionActivity con;
    private MyCollectionPagerAdapter myCollectionPagerAdapter;
    /**
     * Holds the latest page only. onCreate hands the adapter an empty list, and each success
     * replaces this field with that page's items before the handler appends them.
     */
    private List<MyCollectionBean.ComicInfoExtBean> Comic_info_ext;
    private RecyclerView mycollectionpager_recycleview;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        con=MyCollectionActivity.this;
        cid=PreferenceUtils.getCID(this);
        pver=PreferenceUtils.getVersionName(this);
        token=PreferenceUtils.getToken(this);
        deviceid=PreferenceUtils.getString(this,"deviceid");
        // An empty or short token counts as signed out. That branch creates no presenter or
        // adapter, which is why onDestroy wraps its onStop call in a try.
        if(token.length()<=10){
            // Starting LoginActivity leaves this activity in place, so on return onCreate does not
            // run again and the prompt stays.
            setContentView(R.layout.loginpage);
            TextView loginButton=(TextView)findViewById(R.id.login_img);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(MyCollectionActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            });
        }else{
            setContentView(R.layout.mycollectionactivity);
            ImageView iv_back=(ImageView)findViewById(R.id.iv_back);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            Comic_info_ext = new ArrayList<MyCollectionBean.ComicInfoExtBean>();
            mycollectionpager_recycleview = (RecyclerView) findViewById(R.id.mycollectionpager_recycleview);
            mycollectionpager_recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mycollectionpager_recycleview.setOnScrollListener(new LoadMoreScrollListener(mycollectionpager_recycleview));
            // The adapter gets the empty list and this activity twice: as context and as the
            // LoadMoreListener whose loadMoreData fetches later pages.
            myCollectionPagerAdapter = new MyCollectionPagerAdapter(Comic_info_ext, this, this);
            myCollectionPagerAdapter.setOnItemClickListener(new MyCollectionPagerAdapter.OnItemClickListener(){
                public void onItemClick(View view,int position,int comicid,int sectionid){
                    Intent readerIntent=new Intent(MyCollectionActivity.this,CatoomActivity.class);
                    // The reader receives the comic and section ids that the adapter supplies for
                    // the tapped row, under the keys comicID and sectionID.
                    readerIntent.putExtra("comicID",comicid);
                    readerIntent.putExtra("sectionID",sectionid);
                    startActivity(readerIntent);
                }
            });
            myCollectionPagerAdapter.setOnItemLongClickListener(new MyCollectionPagerAdapter.OnItemLongClickListener(){
                public void onItemLongClick(View view,int position,int comicid,int sectionid){
                    // The adapter position is kept so the row can be removed once the server
                    // confirms.
                    DeleteDialog(position,comicid,sectionid);
                }
            });
            mycollectionpager_recycleview.setAdapter(myCollectionPagerAdapter);
            // The presenter is created and the view attached before the first request for page 1
            // is sent.
            mMyCollectionPresenter = new MyCollectionPresenter(this);
            mMyCollectionPresenter.onCreate();
            mMyCollectionPresenter.attachView(mMyCollectionView);
            mMyCollectionPresenter.getCollectComic(cid, pver, token, deviceid,page);
        }
    }
    @Override
    public void loadMoreData() {
        // The adapter's loading flag blocks a second request while one is pending; it is set here
        // before the request goes out.
        if (!myCollectionPagerAdapter.isLoading()) {
            myCollectionPagerAdapter.setLoading(true);
            // Each load builds a fresh presenter, calls onCreate and attaches the same callback.
            // Only the newest one is kept in the field that onDestroy stops.
            mMyCollectionPresenter = new MyCollectionPresenter(this);
            mMyCollectionPresenter.onCreate();
            mMyCollectionPresenter.attachView(mMyCollectionView);
            mMyCollectionPresenter.getCollectComic(cid, pver, token, deviceid,page);
        }
    }

    /**
     * Only the positive button acts. The negative listener is empty, so that button just closes
     * the dialog.
     */
    private void DeleteDialog(final int position,final int comicid,final int sectionid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否取消收藏？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cancelCollection(position,comicid,sectionid);
                    }
                });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.create().show();
    }
    private void cancelCollection(final int position,final int comicid,final int sectionid){
        // The body carries the comic id, section id, flag 1 and the user's token.
        CollectComicInfo infos=new CollectComicInfo();
        infos.setComic_id(comicid);
        infos.setSection_id(sectionid);
        infos.setFlag(1);
        infos.setToken(token);
        // enqueue runs the call in the background, and Retrofit on Android delivers the callbacks
        // on the main thread, so removeItem can touch the adapter directly.
        RetrofitService mRetrofitService = RetrofitHelper.getInstance(MyCollectionActivity.this).getServer();
        Call<UserCommentResult> call = mRetrofitService.postCollectComic(infos);
        call.enqueue(new retrofit2.Callback<UserCommentResult>() {
            @Override
            public void onResponse(Call<UserCommentResult> call, Response<UserCommentResult> response) {
                // The row is removed once the server answers code 200. Otherwise, and on failure,
                // the call is only logged and the row stays.
                try {
                    // On a non-2xx reply body() is null, so getCode throws and the catch only logs
                    // it.
                    UserCommentResult result = response.body();
                    if (result.getCode() == 200) {
                        myCollectionPagerAdapter.removeItem(position);
                    }
                } catch (Exception e) {
                    Log.e("UserCommentResult fail:", "e:"+e);
                }
            }
            @Override
            public void onFailure(Call<UserCommentResult> call, Throwable t) {
                Log.e("Throwable", "Throwable:"+t);
            }
        });
    }
    /**
     * The handler is created during activity construction on the main thread, so the callbacks'
     * delayed messages are handled there.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Log.v("dyp","msg.what:"+msg.what);
            switch (msg.what) {
                case 1:
                    //失败
                    myCollectionPagerAdapter.setErrorStatus();
                    break;
                case 2:
                    //底部
                    myCollectionPagerAdapter.setLastedStatus();
                    break;
                case 3:
                    //正常加载
                    myCollectionPagerAdapter.addList(Comic_info_ext);
                    break;
                case 4:
                    myCollectionPagerAdapter.refreshList(Comic_info_ext);
                    break;
            }
        }
    };
    private MyCollectionView mMyCollectionView=new MyCollectionView(){
        @Override
        public void onSuccess(MyCollectionBean mMyCollectionBean) {
            // A null reply or any code other than 200 is treated as the end of the list after a
            // 1000 ms delay, and page is left as it was. For example, page 3 returning code 500
            // posts message 2, setLastedStatus runs, and page stays 3.
            if(mMyCollectionBean!=null && mMyCollectionBean.getCode()==200){
                // Incremented before the message is posted, so the first success moves page from 1
                // to 2 and the next loadMoreData asks for page 2.
                page++;
                Comic_info_ext=mMyCollectionBean.getComic_info_ext();
                handler.sendEmptyMessageDelayed(3,0);
            }else{
                handler.sendEmptyMessageDelayed(2,1000);
            }

        }

        @Override
        public void onError(String result) {
            // The error status appears after a 1000 ms delay through message 1.
            handler.sendEmptyMessageDelayed(1,1000);
        }

    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // The presenter is null when the login layout was shown; any exception here is logged
            // and not rethrown.
            mMyCollectionPresenter.onStop();
        }catch(Exception e){
            Log.e("onDestroy中抓取的错误信息：","Exception:"+e);
        }
    }
}
