/*
 * Shows the signed-in user's collected comics in a three-column grid with load-more paging, a
 * banner ad, and separate layouts for no network, no login and an empty collection. initview picks
 * the layout from a network check and the stored token, and it builds the adapter only on the
 * logged-in branch. initdata and loadMoreData ask a presenter for the current page. Results go to
 * mMyCollectionView, which stores the list in Comic_info_ext and posts a code to the handler; the
 * handler then appends rows, marks the end, or shows an error on the adapter. Removing a collected
 * comic goes from DeleteDialog to cancelCollection, which drops the row after the server answers
 * 200.
 */
package com.dallaza.cartoon.fragment.pager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.activity.MainActivity;
import com.dallaza.cartoon.activity.MyWebViewActivity;
import com.dallaza.cartoon.activity.TestDetailsActivity;
import com.dallaza.cartoon.bean.GetBootAdvBean;
import com.dallaza.cartoon.bean.MyCollectionBean;
import com.dallaza.cartoon.fragment.adapter.MyCollectionPagerAdapter;
import com.dallaza.cartoon.loadadapter.LoadMoreScrollListener;
import com.dallaza.cartoon.presenter.MyCollectionPresenter;
import com.dallaza.cartoon.retrofit.CollectComicInfo;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.retrofit.UserCommentResult;
import com.dallaza.cartoon.util.IsInternet;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.MyCollectionView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MyCollectionPager extends BasePager implements MyCollectionPagerAdapter.LoadMoreListener {
    private View view;
    private RelativeLayout rlNoNet;
    private RelativeLayout rlNoToken;
    private RecyclerView mycollectionpager_recycleview;
    private MyCollectionPagerAdapter myCollectionPagerAdapter;
    private RelativeLayout llCollectionnullBg;
    private LinearLayout llCollectionexitBg;
    /**
     * Holds the list most recently received, handed from the callback to the handler. It starts as
     * the empty list passed to the adapter in initview.
     */
    private List<MyCollectionBean.ComicInfoExtBean> Comic_info_ext;
    private TextView tv_to_see_comic;
    private boolean networkAvalible;

    /**
     * Empty until initdata fills them, so the ad request in initview sends whatever these hold
     * when initview runs.
     */
    private String cid = "";
    private String pver = "";
    private String token = "";
    private String deviceid = "";
    /**
     * Next page to request. It advances only on a 200 response, so after a failure or non-200
     * answer the same number is requested again.
     */
    private int page = 1; //加载更多集合第几页数据时用到
    private MyCollectionPresenter mMyCollectionPresenter;
    private static final String TAG = "ccm";
    private LinearLayout advlayoutbookshelf;
    private ImageView advImgbookshelf;
    private GetBootAdvBean getBootAdvBean;

    /**
     * Turns result codes into adapter updates: 1 error, 2 no more data, 3 append, 4 replace. Each
     * case checks the adapter for null because only the logged-in branch of initview creates it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Log.v("dyp", "msg.what:" + msg.what);

            switch (msg.what) {

                case 1:
                    //网络异常
                    if (null != myCollectionPagerAdapter) {
                        myCollectionPagerAdapter.setErrorStatus();
                    }
                    break;
                case 2:
                    //没有更多数据
                    if (null != myCollectionPagerAdapter) {
                        myCollectionPagerAdapter.setLastedStatus();
                    }
                    break;
                case 3:
                    //加载更多成功
                    if (null != myCollectionPagerAdapter) {
                        // Appends Comic_info_ext as set by the success callback just before it
                        // posted code 3.
                        myCollectionPagerAdapter.addList(Comic_info_ext);
                    }
                    break;
                case 4:
                    //更新第一页列表成功
                    if (null != myCollectionPagerAdapter) {
                        myCollectionPagerAdapter.refreshList(Comic_info_ext);
                    }
                    break;
                default:
                    break;

            }
        }
    };

    public MyCollectionPager(Activity activity) {
        super(activity);
    }

    @Override
    public View initview() {
        view = View.inflate(mActivity, R.layout.mycollectionpager, null);
        rlNoNet = ((RelativeLayout) view.findViewById(R.id.rl_no_net));
        rlNoToken = ((RelativeLayout) view.findViewById(R.id.rl_no_token));
        llCollectionnullBg = ((RelativeLayout) view.findViewById(R.id.ll_collectionnull_bg));
        llCollectionexitBg = ((LinearLayout) view.findViewById(R.id.ll_collectionexit_bg));
        advlayoutbookshelf = (LinearLayout) view.findViewById(R.id.advbottomlaybookshelf);
        advImgbookshelf = (ImageView) view.findViewById(R.id.advbottombookshelf);

        Log.e(TAG, "initview: " );
        //检查网络是否连接
        networkAvalible = IsInternet.isNetworkAvalible(mActivity);
        if (networkAvalible) {
            //有网络连接
            rlNoNet.setVisibility(View.GONE);
            //检查Token是否为失效状态
            if (PreferenceUtils.getToken(mActivity).length() < 5) {
                //过期或者没有登录
                rlNoToken.setVisibility(View.VISIBLE);
                llCollectionexitBg.setVisibility(View.GONE);
                llCollectionnullBg.setVisibility(View.GONE);

                TextView tv = (TextView)view.findViewById(R.id.login_img);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        // Records "MyCollectionPager" as the login source before LoginActivity
                        // starts.
                        PreferenceUtils.setLoginFrom(mActivity, "MyCollectionPager");
                        mActivity.startActivity(intent);
                    }
                });
            } else {
                //token正常
                rlNoToken.setVisibility(View.GONE);

                //在收藏我的漫画页面定义第一个data基础数据
                Comic_info_ext = new ArrayList<>();

                //填充数据适配器
                myCollectionPagerAdapter = new MyCollectionPagerAdapter(Comic_info_ext, mActivity,this);
                //收藏列表控件命名
                mycollectionpager_recycleview = ((RecyclerView) view.findViewById(R.id.mycollectionpager_recycleview));
                //收藏页面XML控件
                llCollectionexitBg = (LinearLayout) view.findViewById(R.id.ll_collectionexit_bg);

                llCollectionnullBg = (RelativeLayout) view.findViewById(R.id.ll_collectionnull_bg);

                tv_to_see_comic = (TextView) view.findViewById(R.id.tv_to_see_comic);

                tv_to_see_comic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        // Passes index 0 to MainActivity.
                        intent.putExtra("index", 0);
                        mActivity.startActivity(intent);
                    }
                });




                //收藏列表网格布局，页脚占满一行
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                // With three spans, a type-2 row (the footer) takes a whole row and every other
                // row takes one span. For example, 7 comics fill rows of 3, 3 and 1, and the
                // footer starts its own row.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        Log.e(TAG, "收藏列表集合的长度: "+Comic_info_ext.size());
                        Log.e(TAG, "position: "+position );
                        return myCollectionPagerAdapter.getItemViewType(position) == 2 ? 3 : 1;
                    }
                });
                mycollectionpager_recycleview.setLayoutManager(gridLayoutManager);
                //加载更多监听
                mycollectionpager_recycleview.setOnScrollListener(new LoadMoreScrollListener(mycollectionpager_recycleview));
//设置item监听器
                myCollectionPagerAdapter.setOnItemClickListener(new MyCollectionPagerAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position, int comicid, int sectionid) {
                        // Only the comic id is passed on; the position and section id from the
                        // click are not used here.
                        Intent detailIntent = new Intent(mActivity, TestDetailsActivity.class);
                        detailIntent.putExtra("comicID", comicid);
                        mActivity.startActivity(detailIntent);
                    }
                });
                mycollectionpager_recycleview.setAdapter(myCollectionPagerAdapter);
            }
        } else {
            //无网络连接
            rlNoNet.setVisibility(View.VISIBLE);
            rlNoToken.setVisibility(View.GONE);
            llCollectionnullBg.setVisibility(View.GONE);
            llCollectionexitBg.setVisibility(View.GONE);
            // The retry button only rechecks the connection and shows the network-error toast when
            // it is still down.
            view.findViewById(R.id.tv_load).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新检查网络是否连接
                    boolean netWorkStatus = IsInternet.isNetworkAvalible(mActivity);
                    if (!netWorkStatus) {
                        //网络还是连接失败
                        ToastUtil.showNetErrorToast();
                    }
                }
            });
        }


        // The banner request runs on every initview call, whichever state layout was chosen above.
        RetrofitService server = RetrofitHelper.getInstance(mActivity).getServerAd();
        Call<GetBootAdvBean> call = server.getAdvMan1(cid, pver, deviceid, token, "23", "235");
        call.enqueue(new retrofit2.Callback<GetBootAdvBean>() {
            @Override
            public void onResponse(Call<GetBootAdvBean> call, Response<GetBootAdvBean> response) {
                getBootAdvBean = response.body();
                if (getBootAdvBean != null && getBootAdvBean.getCode() == 200) {
                    // Each entry reloads the same ImageView and may replace its click listener, so
                    // the last entry's picture stays. A later entry with an empty url keeps the
                    // earlier entry's listener. The ad layout is made visible only if the list has
                    // at least one entry.
                    for (int i = 0; i < getBootAdvBean.getData().size(); i++) {
                        advlayoutbookshelf.setVisibility(View.VISIBLE);
                        final String url = getBootAdvBean.getData().get(i).getUrl();
                        String pic = getBootAdvBean.getData().get(i).getPic();
                        // The later skipMemoryCache(false) and diskCacheStrategy(RESULT) calls
                        // replace the earlier settings on the same request builder.
                        Glide.with(mActivity).load(pic).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).into(advImgbookshelf);
                        if (url.length() > 0) {
                            advImgbookshelf.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mActivity, MyWebViewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    intent.putExtras(bundle);
                                    mActivity.startActivity(intent);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetBootAdvBean> call, Throwable t) {
            }
        });

        return view;
    }

    @Override
    public void initdata() {
        Log.e(TAG, "initdata: " );
        //公共参数获取
        cid = PreferenceUtils.getCID(mActivity);
        pver = PreferenceUtils.getVersionName(mActivity);
        token = PreferenceUtils.getToken(mActivity);
        deviceid = PreferenceUtils.getString(mActivity, "deviceid");
        // Any non-empty token sends the first request. If initview built no adapter, the handler's
        // null checks drop the result.
        if (token.length() > 0) {
            //漫画收藏列表界面【请求网络访问】
            mMyCollectionPresenter = new MyCollectionPresenter(mActivity);
            mMyCollectionPresenter.onCreate();
            mMyCollectionPresenter.attachView(mMyCollectionView);
            mMyCollectionPresenter.getCollectComic(cid,pver,token,deviceid,page);
        }


    }

    @Override
    public void loadMoreData() {
        // The adapter's loading flag keeps a second request from starting while one is pending. A
        // new presenter is built for each call and bound to the same callback.
        if (!myCollectionPagerAdapter.isLoading()) {
            //点击上拉加载后，设置加载状态为正在加载中。
            myCollectionPagerAdapter.setLoading(true);
            //漫画收藏列表界面【请求网络访问】
            mMyCollectionPresenter = new MyCollectionPresenter(mActivity);
            mMyCollectionPresenter.onCreate();
            mMyCollectionPresenter.attachView(mMyCollectionView);
            // Requests the current page value, which is the same number as before if the last
            // request did not succeed.
            mMyCollectionPresenter.getCollectComic(cid,pver,token,deviceid,page);
        }
    }


    //MyCollectionView 获取网络数据以后的变化页面
    private MyCollectionView mMyCollectionView = new MyCollectionView() {
        @Override
        public void onSuccess(MyCollectionBean mMyCollectionBean) {
            //刷新列表
            if (null != mMyCollectionBean && mMyCollectionBean.getCode() == 200) {
                llCollectionexitBg.setVisibility(View.VISIBLE);    //我的收藏列表存在
                llCollectionnullBg.setVisibility(View.GONE);    //我的收藏列表不存在

                // Moves to the next page only after a 200. The list update is then posted with no
                // delay and runs on the handler's looper.
                page++;
                Comic_info_ext = mMyCollectionBean.getComic_info_ext();
                handler.sendEmptyMessageDelayed(3, 0);
            }else{
                //当第一次加载数据的收藏列表长度为0时，显示没有收藏漫画的画面
                if(page==1&&Comic_info_ext!=null&&Comic_info_ext.size()==0){
                    llCollectionexitBg.setVisibility(View.GONE);    //我的收藏列表不存在
                    llCollectionnullBg.setVisibility(View.VISIBLE);    //我的收藏列表显示

                }
                handler.sendEmptyMessageDelayed(2, 0);
            }

        }

        @Override
        public void onError(String result) {
            ToastUtil.showToast("请检查您的网络~");
            // The error state reaches the adapter one second after the toast.
            handler.sendEmptyMessageDelayed(1, 1 * 1000);
        }
    };

    /**
     * Alert dialog for delete
     */
    private void DeleteDialog(final int position, final int comicid, final int sectionid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("是否取消收藏？");
        builder.setTitle("提示");
        // Confirming passes the same position and ids to cancelCollection; the negative button
        // just closes the dialog.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelCollection(position, comicid, sectionid);//跳到取消收藏的连接
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    private void cancelCollection(final int position, int comicid, int sectionid) {
        CollectComicInfo infos = new CollectComicInfo();
        infos.setComic_id(comicid);
        infos.setSection_id(sectionid);
        infos.setFlag(1);
        infos.setToken(token);

        RetrofitService mRetrofitService = RetrofitHelper.getInstance(mActivity).getServer();
        // Posts the comic id, section id, flag 1 and the stored token.
        Call<UserCommentResult> call = mRetrofitService.postCollectComic(infos);

        call.enqueue(new retrofit2.Callback<UserCommentResult>() {
            @Override
            public void onResponse(Call<UserCommentResult> call, Response<UserCommentResult> response) {
                //服务器返回200后，从列表中移除这一项
                try {
                    // A null body or any other exception is caught and logged, and the list is
                    // left unchanged.
                    UserCommentResult result = response.body();
                    if (result.getCode() == 200) {
                        // Removes the row at the position captured when the dialog opened.
                        myCollectionPagerAdapter.removeItem(position);
                    }


                } catch (Exception e) {
                    Log.e("UserCommentResult fail:", "e:" + e);
                }
            }

            @Override
            public void onFailure(Call<UserCommentResult> call, Throwable t) {
                Log.e("Throwable", "Throwable:" + t);
            }
        });
    }

    /**
     * tv_to_see_comic opens MainActivity without the index extra used by the listener in initview;
     * tv_load only shows a toast.
     */
    @OnClick({R.id.tv_to_see_comic, R.id.tv_load})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_to_see_comic:
                Intent intent = new Intent(mActivity, MainActivity.class);
                mActivity.startActivity(intent);
                Log.e(TAG, "去看漫画点击事件");
                break;
            case R.id.tv_load:
                ToastUtil.showToast("重新拉取数据");


                break;

        }
    }
}
