/*
 * Shows the browsing-history tab: history records stored locally, update info fetched from the
 * server for them, and a bottom advert. initdata reads the records from BrowseHistoryDao, joins
 * their comic ids into one comma-separated string and sends it through BrowseHistoryPresenter.
 * mBrowseHistoryView then switches between three state layouts (history, empty, no network) and on
 * success hands the local list and the server list together to a new adapter. Request parameters
 * read in the constructor are shared by the history and advert requests.
 */
package com.dallaza.cartoon.fragment.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.MyWebViewActivity;
import com.dallaza.cartoon.bean.BrowseHistoryBean;
import com.dallaza.cartoon.bean.BrowseHistoryInfo;
import com.dallaza.cartoon.bean.GetBootAdvBean;
import com.dallaza.cartoon.db.dao.BrowseHistoryDao;
import com.dallaza.cartoon.fragment.adapter.BrowseHistoryPagerAdapter;
import com.dallaza.cartoon.presenter.BrowseHistoryPresenter;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.BrowseHistoryView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 浏览历史标签
 */

public class BrowseHistoryPager extends BasePager {
    @BindView(R.id.rl_historyexit_bg)
    RelativeLayout rlHistoryexitBg;
    @BindView(R.id.rl_historynull_bg)
    RelativeLayout rlHistorynullBg;
    private GetBootAdvBean getBootAdvBean;
    private RelativeLayout rlHistoryNoNet;
    private ImageView advImg;
    private LinearLayout advlayout;
    private RecyclerView browsehostory_recycleview;
    private BrowseHistoryPagerAdapter browseHistoryPagerAdapter;
    private List<BrowseHistoryInfo> list;
    /**
     * Two-element container handed to the adapter: element 0 is list from the database, element 1
     * the server's update list.
     */
    private ArrayList<Object> lists;
    private List<BrowseHistoryBean.ComicSectionUpdateBean> Comic_section_update;
    private BrowseHistoryPresenter browseHistoryPresenter;
    private BrowseHistoryDao browseHistoryDao;
    private String TAG = "BrowseHistory";
    private TextView tv_clear;
    String cid="";
    String pver = "";
    String token= "";
    String deviceid = "";

    private BrowseHistoryView mBrowseHistoryView = new BrowseHistoryView() {
        @Override
        public void onSuccess(BrowseHistoryBean mBrowseHistoryBean) {
            Comic_section_update = mBrowseHistoryBean.getComic_section_update();
            // The history layout is shown only when the update list is present and the code is
            // 200; otherwise the empty layout is shown, and the no-network layout is hidden either
            // way.
            if (Comic_section_update != null&&mBrowseHistoryBean.getCode()==200) {
                rlHistoryexitBg.setVisibility( View.VISIBLE);
                rlHistorynullBg.setVisibility( View.GONE);
                rlHistoryNoNet.setVisibility(View.GONE);
                Log.e(TAG, "浏览历史信息接口返回的数据：" + Comic_section_update.toString());
                // A fresh container on each success, holding the database list read in initdata
                // next to this response's update list.
                lists = new ArrayList<>();
                lists.add(list);
                lists.add(Comic_section_update);
                Log.d(TAG, "从pager传给adapter的lists的长度:" + lists.size());
                Log.d(TAG, "从pager传给adapter的lists的内容:" + lists.toString());
                // Every successful response creates a new adapter, because the adapter reads the
                // two lists only when it is created.
                browseHistoryPagerAdapter = new BrowseHistoryPagerAdapter(lists, mActivity);
                Log.e(TAG, "从pager传给adapter:" + lists.toString());
                browsehostory_recycleview.setAdapter(browseHistoryPagerAdapter);
            } else {
                rlHistoryNoNet.setVisibility( View.GONE);
                rlHistoryexitBg.setVisibility( View.GONE);
                rlHistorynullBg.setVisibility( View.VISIBLE);
            }
            // The advert request follows every onSuccess, whether or not history was found, using
            // the shared parameters and two fixed arguments.
            RetrofitHelper.getInstance(mActivity).getServerAd().getAdvMan1(cid, pver, deviceid, token, "23", "236").enqueue(new Callback<GetBootAdvBean>() {
                @Override
                public void onResponse(Call<GetBootAdvBean> call, Response<GetBootAdvBean> response) {
                    getBootAdvBean = response.body();
                    if (getBootAdvBean != null && getBootAdvBean.getCode() == 200) {

                        // Every entry loads into the same advImg, so the picture requested last is
                        // the one that stays: with two entries the second one's picture shows, and
                        // a click opens the url of the last entry whose url is non-empty.
                        // advlayout becomes visible only when data has at least one entry.
                        for (int i = 0; i < getBootAdvBean.getData().size(); i++) {
                            advlayout.setVisibility(View.VISIBLE);
                            String url = getBootAdvBean.getData().get(i).getUrl();
                            String pic = getBootAdvBean.getData().get(i).getPic();
                            // In this Glide chain the later calls replace the earlier ones, so the
                            // memory cache is used and the transformed result is cached on disk.
                            Glide.with(mActivity).load(pic).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).into(advImg);
                            // An empty url leaves the image without a new click listener.
                            if (url.length() > 0) {
                                advImg.setOnClickListener(new View.OnClickListener() {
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
                    // On failure only a toast appears; the advert layout keeps its current state.
                    ToastUtil.showToast("广告请求错误");
                }
            });
        }

        @Override
        public void onError(String result) {
            // A failed history request shows the no-network layout, hides the other two, and sends
            // no advert request.
            ToastUtil.showToast("请检查您的网络~");
            rlHistoryNoNet.setVisibility( View.VISIBLE );
            rlHistoryexitBg.setVisibility( View.GONE);
            rlHistorynullBg.setVisibility( View.GONE);
        }
    };


    public BrowseHistoryPager(Activity activity) {
        super(activity);

        // These run after super returns and replace the empty defaults set by the field
        // initializers.
        cid = PreferenceUtils.getCID(mActivity);
        pver = PreferenceUtils.getVersionName(mActivity);
        token = PreferenceUtils.getToken(mActivity);
        deviceid = PreferenceUtils.getString(mActivity, "deviceid");
    }

    @Override
    public View initview() {
        View view = View.inflate(mActivity, R.layout.browsehistorypager, null);
        browsehostory_recycleview = (RecyclerView) view.findViewById(R.id.browsehostory_recycleview);
        tv_clear = (TextView) view.findViewById(R.id.tv_clear);
        // The two Butter Knife fields are also looked up here directly, so they point into this
        // inflated view.
        rlHistoryexitBg = (RelativeLayout) view.findViewById(R.id.rl_historyexit_bg);
        rlHistorynullBg = (RelativeLayout) view.findViewById(R.id.rl_historynull_bg);
        rlHistoryNoNet = (RelativeLayout) view.findViewById(R.id.rl_history_no_net);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        advlayout = (LinearLayout) view.findViewById(R.id.advbottomlay);
        advImg = (ImageView) view.findViewById(R.id.advbottom);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        browsehostory_recycleview.setLayoutManager(linearLayoutManager);

        // Clearing deletes the stored history first, then empties both lists when the database
        // list had entries, marks the adapter data as null and shows the empty layout. It needs
        // browseHistoryDao from initdata and the adapter from a successful response.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空sqlite数据库
                browseHistoryDao.deleteBrowseHistory();

                //清空adapter显示的浏览历史记录
                if (list != null && list.size() > 0) {
                    lists.clear();
                    list.clear();
                }
                browseHistoryPagerAdapter.setDataNull();
                browseHistoryPagerAdapter.notifyDataSetChanged();

                rlHistoryexitBg.setVisibility( View.GONE);
                rlHistorynullBg.setVisibility( View.VISIBLE);


            }
        });
        return view;
    }

    @Override
    public void initdata() {
        browseHistoryDao = new BrowseHistoryDao(mActivity);
        list = browseHistoryDao.getAllBrowseHistory();
        Log.e(TAG, "数据库查询到的信息: " + list.toString());
        // Comic ids joined by commas: records with ids 12 and 7 give "12,7," and the trailing
        // comma is cut to "12,7". With no records ids stays empty and the request is still sent.
        String ids = "";
        for (BrowseHistoryInfo l : list) {
            ids += l.getNumcomicid() + ",";
        }
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        //将漫画信息传给浏览历史列表接口，获取浏览历史列表数据
        browseHistoryPresenter = new BrowseHistoryPresenter(mActivity);
        browseHistoryPresenter.onCreate();//初始化
        browseHistoryPresenter.attachView(mBrowseHistoryView);
        Log.e(TAG, "ids: " + ids);
        // The view is attached before this call so the response reaches mBrowseHistoryView, whose
        // onSuccess reads list, already set above.
        browseHistoryPresenter.getMyBrowseHisComic(cid, pver, token, deviceid, ids);


    }

}
