/*
 * Builds a comic home page from one HotBean: a picture banner, one advertisement image and six
 * board sections, each a RecyclerView grid over its own list. onCreateView sets up the views and
 * adapters, then either fetches the page with Retrofit or, with no network, parses the JSON cached
 * in the private file dallaza.txt. giveData fills the banner and the six lists, and each
 * successful fetch rewrites that cache. Board index 0 to 5 ties each section to its title, list,
 * adapter, "load more" bid and "change" request. hotDataBean is the shared page state that click
 * handlers and change requests read.
 */
package com.dallaza.cartoon.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.dallaza.cartoon.KevinApplication;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.activity.ClassifyActivity;
import com.dallaza.cartoon.activity.MoreActivity;
import com.dallaza.cartoon.activity.RankingActivity;
import com.dallaza.cartoon.activity.TestDetailsActivity;
import com.dallaza.cartoon.bean.HotBean;
import com.dallaza.cartoon.bean.Result;
import com.dallaza.cartoon.fragment.adapter.RecycleViewHorizontalAdapter;
import com.dallaza.cartoon.fragment.adapter.RecycleViewLongAdapter;
import com.dallaza.cartoon.fragment.adapter.RecycleViewOblateAdapter;
import com.dallaza.cartoon.fragment.adapter.RecycleViewSquareAdapter;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.UploadAppLogBody;
import com.dallaza.cartoon.util.GlideUtil;
import com.dallaza.cartoon.util.IsInternet;
import com.dallaza.cartoon.util.LogUtil;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.widget.GlideImageLoader;
import com.dallaza.cartoon.widget.LoadingDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own clicks: initView registers this fragment on every "load more" link, "change"
 * link, ranking link and the advertisement image, and onClick dispatches on the view ID.
 */
public class HotFragment extends Fragment implements View.OnClickListener {
    private final String TAG = "Caicm";
    private TextView mTitleLikeTv;
    private TextView mTitleNewTv;
    private TextView mTitleRecommendTv;
    private TextView mTitleShortTv;
    private TextView mLoadmoreShortTv;
    private TextView mLoadmoreRecommendTv;
    private TextView mTitleSoleTv;
    private TextView mLoadmoreSoleTv;
    private CardView mViewCard;
    private TextView mTitleGirlTv;
    private TextView mLoadmoreGirlTv;
    private TextView mEndTv;
    private TextView mLoadmoreLikeTv;
    private TextView mLoadmoreNewTv;
    private ScrollView mScroll;
    private TextView mWeekTv;
    private TextView mNewsTv;
    private TextView mClassificationTv;
    private RecyclerView rv_board;
    private RecyclerView rv_new;
    private RecyclerView rv_short;
    private RecyclerView rv_recommend;
    private RecyclerView rv_sole;
    private RecyclerView rv_girl;
    private Banner mBanner;
    private ImageView ivAdv;
    /**
     * Banner picture URLs, appended by initBanner in round_info order, so a banner position used
     * in OnBannerClick indexes the same entry of round_info.
     */
    private List<String> images;
    /**
     * Each section list is created once in initView and handed to its adapter, then only changed
     * in place with addAll and clear. Assigning a new list to one of these fields would leave its
     * adapter drawing the old one.
     */
    private List<HotBean.BoardBean.ComicInfoBoardBean> hotBeanLikeList;
    private List<HotBean.BoardBean.ComicInfoBoardBean> hotBeanNewList;
    private List<HotBean.BoardBean.ComicInfoBoardBean> hotBeanShortList;
    private List<HotBean.BoardBean.ComicInfoBoardBean> hotBeanRecommendList;
    private List<HotBean.BoardBean.ComicInfoBoardBean> hotBeanSoleList;
    private List<HotBean.BoardBean.ComicInfoBoardBean> hotBeanGirlList;

    /**
     * The loaded page, set either from a network response or from the cache file. Banner clicks,
     * onClick and the change callbacks all read it, and onClick does nothing but show a toast
     * while it is null.
     */
    private HotBean hotDataBean;
    private View view;
    /**
     * Like and recommend use the long-cell adapter, new and a spare field the square one, short
     * the oblate one, and sole and girl the horizontal one; each is bound to the list of the same
     * name.
     */
    private RecycleViewLongAdapter recycleViewLikeAdapter;
    private RecycleViewLongAdapter recycleViewRecommendAdapter;
    private RecycleViewSquareAdapter recycleViewNewAdapter;
    private RecycleViewSquareAdapter recycleViewSquareAdapter;
    private RecycleViewOblateAdapter recycleViewShortAdapter;
    private RecycleViewHorizontalAdapter recycleViewSoleAdapter;
    private RecycleViewHorizontalAdapter recycleViewGirlAdapter;
    /**
     * Request parameters read from PreferenceUtils on both startup paths. Every changeComic and
     * uploadAppLog call sends them, so they are filled in before any click can fire a request.
     */
    private String cid;
    private String versionName;
    private String deviceID;
    private String token;
    /**
     * Each "change" link asks the server for a replacement set of comics for one board and swaps
     * it into that section.
     */
    private TextView tv_change;
    private TextView tv_change_new;
    private TextView tv_change_recommend;
    private TextView tv_change_short;
    private TextView tv_change_sole;
    private TextView tv_change_girl;
    private Gson gson;
    /**
     * Shown only around the first page fetch in initDate and closed in both of its callbacks.
     */
    private LoadingDialog loadingDialog;
    /**
     * Bound at the end of onCreateView and released in onDestroyView, so onDestroyView depends on
     * onCreateView having reached its last steps.
     */
    Unbinder unbinder;

    /**
     * Uses the plain constructor and sets no arguments bundle; all data is loaded later in
     * onCreateView.
     */
    public static HotFragment newInstance() {
        HotFragment hotFragment = new HotFragment();
        return hotFragment;
    }

    /**
     * 自定义设置分割线样式
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;

            // Uses the layout position, so the column test follows where the item is placed rather
            // than its adapter index.
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0;
            }
        }
    }

    private SpaceItemDecoration spaceItemDecoration;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the same view object is passed to initView and later to
        // ButterKnife.
        view = View.inflate(getActivity(), R.layout.fragment_hot, null);
        // Runs first because the loading paths below fill the lists, adapters and views that
        // initView creates.
        initView(view);
        if (IsInternet.isNetworkAvalible(getContext())) {
            initDate();
        } else {
            // The offline path still loads the request parameters, so later change requests and
            // log uploads send the stored values.
            cid = PreferenceUtils.getCID(getActivity());
            versionName = PreferenceUtils.getVersionName(getActivity());
            token = PreferenceUtils.getToken(getActivity());
            deviceID = PreferenceUtils.getString(getActivity(), "deviceid");
            if (fileIsExists("dallaza.txt")) {
                Log.e(TAG, "ReadTxtFile(): " + ReadTxtFile());
                // ReadTxtFile returns null when the file cannot be opened, and each call reads the
                // whole file again.
                if (ReadTxtFile() == null) {
                    ToastUtil.showToast("请联网重新打开");
                } else {  //JSON数据转对象
                    // toString decodes the bytes with the platform default charset, the same
                    // charset save used to encode them.
                    hotDataBean = gson.fromJson(ReadTxtFile().toString(), HotBean.class);
                    giveData(hotDataBean);
                }
            } else {
                ToastUtil.showToast("请在有网状态下重新打开");
            }
        }
        // Listeners are attached after initView because they need the banner and the adapters.
        // They read the lists and hotDataBean at click time, so they stay correct whichever
        // loading path fills them.
        initEvent();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Creates the Gson instance, the dialog, empty lists, the adapters bound to those lists, each
     * grid's layout manager and all click registrations. initDate and giveData both depend on
     * these existing.
     */
    private void initView(@NonNull View itemView) {
        gson = new Gson();
        loadingDialog = new LoadingDialog(getContext(), "玩命加载中…");
        images = new ArrayList<>();
        hotBeanLikeList = new ArrayList<>();
        hotBeanNewList = new ArrayList<>();
        hotBeanShortList = new ArrayList<>();
        hotBeanRecommendList = new ArrayList<>();
        hotBeanSoleList = new ArrayList<>();
        hotBeanGirlList = new ArrayList<>();
        // view and itemView are the same object when called from onCreateView, so both lookups
        // search the inflated layout.
        mBanner = (Banner) view.findViewById(R.id.banner);
        rv_board = (RecyclerView) view.findViewById(R.id.rv_board);
        rv_new = (RecyclerView) itemView.findViewById(R.id.rv_new);
        rv_short = (RecyclerView) itemView.findViewById(R.id.rv_short);
        rv_recommend = (RecyclerView) itemView.findViewById(R.id.rv_recommend);
        rv_sole = (RecyclerView) itemView.findViewById(R.id.rv_sole);
        rv_girl = (RecyclerView) itemView.findViewById(R.id.rv_girl);

        recycleViewLikeAdapter = new RecycleViewLongAdapter(getActivity(), hotBeanLikeList);
        recycleViewNewAdapter = new RecycleViewSquareAdapter(getActivity(), hotBeanNewList);
        recycleViewRecommendAdapter = new RecycleViewLongAdapter(getActivity(), hotBeanRecommendList);
        recycleViewShortAdapter = new RecycleViewOblateAdapter(getActivity(), hotBeanShortList);
        recycleViewGirlAdapter = new RecycleViewHorizontalAdapter(getActivity(), hotBeanGirlList);
        recycleViewSoleAdapter = new RecycleViewHorizontalAdapter(getActivity(), hotBeanSoleList);

        // Like and recommend are three-column grids, new and short are two-column grids, and sole
        // and girl are three-column grids whose first cell spans the full row.
        GridLayoutManager gridLayoutManagerLike = new GridLayoutManager(getActivity(), 3);
        gridLayoutManagerLike.setOrientation(GridLayoutManager.VERTICAL);
        GridLayoutManager gridLayoutManagerRecommend = new GridLayoutManager(getActivity(), 3);
        gridLayoutManagerRecommend.setOrientation(GridLayoutManager.VERTICAL);
        GridLayoutManager gridLayoutManagerNew = new GridLayoutManager(getActivity(), 2);
        gridLayoutManagerNew.setOrientation(GridLayoutManager.VERTICAL);
        GridLayoutManager gridLayoutManagerShort = new GridLayoutManager(getActivity(), 2);
        gridLayoutManagerShort.setOrientation(GridLayoutManager.VERTICAL);
        GridLayoutManager gridLayoutManagerBoy = new GridLayoutManager(getActivity(), 3);
        gridLayoutManagerBoy.setOrientation(GridLayoutManager.VERTICAL);
        // Position 0 takes all 3 spans and every other item takes 1, so positions 1 to 3 share the
        // second row, 4 to 6 the third, and so on.
        gridLayoutManagerBoy.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 3;
                }
                return 1;
            }
        });
        // Same layout as the sole grid: item 0 fills the row and the rest follow three to a row.
        GridLayoutManager gridLayoutManagerGirl = new GridLayoutManager(getActivity(), 3);
        gridLayoutManagerGirl.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManagerGirl.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 3;
                }
                return 1;
            }
        });

        // Adapter and layout manager are set on each grid at setup; the data arrives later through
        // notifyDataSetChanged on the shared lists.
        rv_board.setAdapter(recycleViewLikeAdapter);
        rv_board.setLayoutManager(gridLayoutManagerLike);
        rv_board.setNestedScrollingEnabled(false);
        rv_recommend.setAdapter(recycleViewRecommendAdapter);
        rv_recommend.setLayoutManager(gridLayoutManagerRecommend);
        rv_recommend.setNestedScrollingEnabled(false);
        rv_new.setAdapter(recycleViewNewAdapter);
        rv_new.setLayoutManager(gridLayoutManagerNew);
        rv_new.setNestedScrollingEnabled(false);
        rv_short.setAdapter(recycleViewShortAdapter);
        rv_short.setLayoutManager(gridLayoutManagerShort);
        rv_short.setNestedScrollingEnabled(false);
        rv_sole.setAdapter(recycleViewSoleAdapter);
        rv_sole.setLayoutManager(gridLayoutManagerBoy);
        rv_sole.setNestedScrollingEnabled(false);
        rv_girl.setAdapter(recycleViewGirlAdapter);
        rv_girl.setLayoutManager(gridLayoutManagerGirl);
        rv_girl.setNestedScrollingEnabled(false);

        // Only these links, the change links and the advertisement image get listeners; the title
        // views are just filled with text by giveData.
        mClassificationTv = (TextView) itemView.findViewById(R.id.tv_classification);
        mClassificationTv.setOnClickListener(this);
        mNewsTv = (TextView) itemView.findViewById(R.id.tv_news);
        mNewsTv.setOnClickListener(this);
        mWeekTv = (TextView) itemView.findViewById(R.id.tv_week);
        mWeekTv.setOnClickListener(this);
        mEndTv = (TextView) itemView.findViewById(R.id.tv_end);
        mEndTv.setOnClickListener(this);
        mLoadmoreLikeTv = (TextView) itemView.findViewById(R.id.tv_loadmore_like);
        mLoadmoreLikeTv.setOnClickListener(this);
        mLoadmoreNewTv = (TextView) itemView.findViewById(R.id.tv_loadmore_new);
        mLoadmoreNewTv.setOnClickListener(this);
        mScroll = (ScrollView) itemView.findViewById(R.id.scroll);

        mTitleLikeTv = (TextView) itemView.findViewById(R.id.tv_title_like);
        mTitleNewTv = (TextView) itemView.findViewById(R.id.tv_title_new);
        mTitleRecommendTv = (TextView) itemView.findViewById(R.id.tv_title_recommend);
        mTitleShortTv = (TextView) itemView.findViewById(R.id.tv_title_short);
        mLoadmoreShortTv = (TextView) itemView.findViewById(R.id.tv_loadmore_short);
        mLoadmoreShortTv.setOnClickListener(this);
        mLoadmoreRecommendTv = (TextView) itemView.findViewById(R.id.tv_loadmore_recommend);
        mLoadmoreRecommendTv.setOnClickListener(this);
        mTitleSoleTv = (TextView) itemView.findViewById(R.id.tv_title_sole);
        mLoadmoreSoleTv = (TextView) itemView.findViewById(R.id.tv_loadmore_sole);
        mLoadmoreSoleTv.setOnClickListener(this);
        mViewCard = (CardView) itemView.findViewById(R.id.card_view);
        // CardView takes the corner radius in pixels, so 20 here is a pixel value rather than dp.
        mViewCard.setRadius(20);
        mTitleGirlTv = (TextView) itemView.findViewById(R.id.tv_title_girl);
        mLoadmoreGirlTv = (TextView) itemView.findViewById(R.id.tv_loadmore_girl);
        mLoadmoreGirlTv.setOnClickListener(this);
        tv_change = (TextView) itemView.findViewById(R.id.tv_change);
        tv_change.setOnClickListener(this);
        tv_change_new = (TextView) itemView.findViewById(R.id.tv_change_new);
        tv_change_new.setOnClickListener(this);
        tv_change_recommend = (TextView) itemView.findViewById(R.id.tv_change_recommend);
        tv_change_recommend.setOnClickListener(this);
        tv_change_short = (TextView) itemView.findViewById(R.id.tv_change_short);
        tv_change_short.setOnClickListener(this);
        tv_change_sole = (TextView) itemView.findViewById(R.id.tv_change_sole);
        tv_change_sole.setOnClickListener(this);
        tv_change_girl = (TextView) itemView.findViewById(R.id.tv_change_girl);
        tv_change_girl.setOnClickListener(this);

        // 广告位显示
        ivAdv = (ImageView) itemView.findViewById(R.id.iv_adv);
        ivAdv.setOnClickListener(this);
    }


    /**
     * Reads the stored request parameters and starts an asynchronous getHots call with the loading
     * dialog shown. On success the page is shown and cached; on failure the cached copy is shown
     * if there is one. Retrofit delivers these callbacks on the main thread on Android, which lets
     * them touch views directly.
     */
    private void initDate() {
        cid = PreferenceUtils.getCID(getActivity());
        versionName = PreferenceUtils.getVersionName(getActivity());
        token = PreferenceUtils.getToken(getActivity());
        deviceID = PreferenceUtils.getString(getActivity(), "deviceid");

        Call<HotBean> hots = RetrofitHelper.getInstance(getActivity()).getServer().getHots(cid, versionName, token, deviceID);
        loadingDialog.show();
        hots.enqueue(new Callback<HotBean>() {
            @Override
            public void onResponse(Call<HotBean> call, Response<HotBean> response) {
                loadingDialog.close();
                hotDataBean = response.body();
                // A null body, as with a non-success HTTP status, closes the dialog but leaves the
                // page empty and the cache file unchanged.
                if (hotDataBean != null) {
                    giveData(hotDataBean);
                    //把网络请求到的数据存到本地txt
                    String json = gson.toJson(hotDataBean);
                    Log.e("ccm", "存到TXT中的数据: " + json);
                    save(json);
                }
            }

            @Override
            public void onFailure(Call<HotBean> call, Throwable t) {
                loadingDialog.close();
                ToastUtil.showNetErrorToast();
                // Falls back to the last cached page after a failed request; with no readable file
                // the page stays empty and only the error toast is shown.
                if (ReadTxtFile() != null) {
                    hotDataBean = gson.fromJson(ReadTxtFile().toString(), HotBean.class);
                    Log.e("ccm", "读取到的txt数据: " + hotDataBean.toString());
                    giveData(hotDataBean);
                }
            }
        });
    }


    /**
     * Sets up banner clicks and one item-click handler per section. Each handler takes the comic
     * ID at the clicked position from the list that adapter draws and opens the details screen, or
     * shows a network error toast when offline.
     */
    private void initEvent() {
        initBannerEvent();

        recycleViewLikeAdapter.setItemClickListener(new RecycleViewLongAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (IsInternet.isNetworkAvalible(getContext())) {
                    Intent like = new Intent(getActivity(), TestDetailsActivity.class);
                    // The position comes from the adapter, and the adapter draws hotBeanLikeList
                    // itself, so the index always refers to the item that was shown.
                    like.putExtra("comicID", hotBeanLikeList.get(position).getComic_id());
                    startActivity(like);
                } else {
                    ToastUtil.showNetErrorToast();
                }
            }
        });

        recycleViewRecommendAdapter.setItemClickListener(new RecycleViewLongAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (IsInternet.isNetworkAvalible(getContext())) {
                    Intent recommend = new Intent(getActivity(), TestDetailsActivity.class);
                    recommend.putExtra("comicID", hotBeanRecommendList.get(position).getComic_id());
                    startActivity(recommend);
                } else {
                    ToastUtil.showNetErrorToast();
                }
            }
        });

        recycleViewNewAdapter.setItemClickListener(new RecycleViewSquareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (IsInternet.isNetworkAvalible(getContext())) {
                    Intent xin = new Intent(getActivity(), TestDetailsActivity.class);
                    xin.putExtra("comicID", hotBeanNewList.get(position).getComic_id());
                    startActivity(xin);
                } else {
                    ToastUtil.showNetErrorToast();
                }
            }
        });

        recycleViewShortAdapter.setItemClickListener(new RecycleViewOblateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (IsInternet.isNetworkAvalible(getContext())) {
                    Intent duan = new Intent(getActivity(), TestDetailsActivity.class);
                    duan.putExtra("comicID", hotBeanShortList.get(position).getComic_id());
                    startActivity(duan);
                } else {
                    ToastUtil.showNetErrorToast();
                }
            }
        });

        recycleViewSoleAdapter.setItemClickListener(new RecycleViewHorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (IsInternet.isNetworkAvalible(getContext())) {
                    Intent sole = new Intent(getActivity(), TestDetailsActivity.class);
                    sole.putExtra("comicID", hotBeanSoleList.get(position).getComic_id());
                    startActivity(sole);
                } else {
                    ToastUtil.showNetErrorToast();
                }
            }
        });

        recycleViewGirlAdapter.setItemClickListener(new RecycleViewHorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (IsInternet.isNetworkAvalible(getContext())) {
                    Intent girl = new Intent(getActivity(), TestDetailsActivity.class);
                    girl.putExtra("comicID", hotBeanGirlList.get(position).getComic_id());
                    startActivity(girl);
                } else {
                    ToastUtil.showNetErrorToast();
                }
            }
        });
    }

    /**
     * Routes a banner tap by the tapped entry's info_type: 0 opens CatoomActivity with its comic
     * and section IDs, 1 opens the details screen with its comic ID, and 2 opens its adv_url in a
     * viewer. Any other type is ignored.
     */
    private void initBannerEvent() {
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Read from hotDataBean at tap time, so the banner always follows the page that
                // was loaded last; positions match the images list built by initBanner.
                List<HotBean.RoundBean.RoundInfoBean> round_info = hotDataBean.getRound().getRound_info();
                int info_type = round_info.get(position).getInfo_type();
                switch (info_type) {
                    case 0: //跳转去漫画界面
                        Intent intent = new Intent(getActivity(), CatoomActivity.class);
                        intent.putExtra("comicID", round_info.get(position).getComic_id()).putExtra("sectionID", round_info.get(position).getSection_id());
                        if (round_info != null && IsInternet.isNetworkAvalible(getContext())) {
                            mBanner.getContext().startActivity(intent);
                        } else {
                            ToastUtil.showNetErrorToast();
                        }
                        break;
                    case 1: //跳转去详情页面
                        Intent intent1 = new Intent(getActivity(), TestDetailsActivity.class);
                        intent1.putExtra("comicID", round_info.get(position).getComic_id());
                        if (round_info != null && IsInternet.isNetworkAvalible(getContext())) {
                            mBanner.getContext().startActivity(intent1);
                        } else {
                            ToastUtil.showNetErrorToast();
                        }
                        break;
                    case 2: //跳转去广告页面
                        if (round_info != null && IsInternet.isNetworkAvalible(getContext())) {
                            // An empty or null adv_url starts nothing and logs nothing.
                            if (round_info.get(position).getAdv_url() != null && round_info.get(position).getAdv_url().length() > 0) {
                                Intent intentAdv = new Intent();
                                intentAdv.setData(Uri.parse(round_info.get(position).getAdv_url()));
                                // The standard VIEW action with a parsed URI lets the system
                                // choose an app to open the address.
                                intentAdv.setAction("android.intent.action.VIEW");
                                startActivity(intentAdv);
                                // Only entries with section ID 4 report the view; the comic ID is
                                // sent as the ad ID, as text, with position "0".
                                if (round_info.get(position).getSection_id() == 4) {
                                    uploadAppLog(round_info.get(position).getComic_id() + "", "0");
                                }
                            }
                        } else {
                            ToastUtil.showNetErrorToast();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Appends one picture URL per round_info entry, then starts the banner with Glide loading,
     * auto-play and a 2000 delay. images is new for each created view, and giveData runs at most
     * once per view, so the list is filled once.
     */
    private void initBanner(HotBean hot) {
        int size = hot.getRound().getRound_info().size();
        for (int i = 0; i < size; i++) {
            images.add(hot.getRound().getRound_info().get(i).getPic());
            Log.e("ccm", "轮播图：" + hot.getRound().getRound_info().get(i).getPic());
        }
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(images);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(2000);
        mBanner.setIndicatorGravity(6);
        mBanner.start();
    }

    /**
     * Every branch needs a loaded page. Ranking links pick rank_info entries (week 0, end 1, news
     * 2), load-more links pass the bid of the board at their section index, change links pass that
     * index as the bid, and the advertisement image opens its URL.
     */
    @Override
    public void onClick(View v) {
        Log.v("advinfo123", "456");
        if (hotDataBean != null) {
            switch (v.getId()) {
                case R.id.tv_classification:
                    if (IsInternet.isNetworkAvalible(getContext())) {
                        Intent intent = new Intent(getActivity(), ClassifyActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.showNetErrorToast();
                    }
                    break;
                case R.id.tv_news:
                    if (IsInternet.isNetworkAvalible(getContext()) && hotDataBean != null) {
                        Intent intentNews = new Intent(getActivity(), RankingActivity.class);
                        // The news link uses rank_info entry 2, so the page must carry at least
                        // three ranking entries.
                        intentNews.putExtra("des_id", hotDataBean.getRank().getRank_info().get(2).getDes_id());
                        startActivity(intentNews);
                    } else {
                        ToastUtil.showNetErrorToast();
                    }
                    break;
                case R.id.tv_week:
                    if (IsInternet.isNetworkAvalible(getContext())) {
                        Intent intentWeek = new Intent(getActivity(), RankingActivity.class);
                        intentWeek.putExtra("des_id", hotDataBean.getRank().getRank_info().get(0).getDes_id());
                        startActivity(intentWeek);
                    } else {
                        ToastUtil.showNetErrorToast();
                    }
                    break;
                case R.id.tv_end:
                    if (IsInternet.isNetworkAvalible(getContext())) {
                        Intent intentEnd = new Intent(getActivity(), RankingActivity.class);
                        intentEnd.putExtra("des_id", hotDataBean.getRank().getRank_info().get(1).getDes_id());
                        startActivity(intentEnd);
                    } else {
                        ToastUtil.showNetErrorToast();
                    }
                    break;
                case R.id.tv_change:
                    // Board indices 0 to 5 are passed as the change bid: like 0, new 1, recommend
                    // 2, short 3, sole 4, girl 5.
                    getChangeComicLike(0);
                    break;
                case R.id.tv_loadmore_like:
                    if (IsInternet.isNetworkAvalible(getContext())) {
                        Intent more = new Intent(getActivity(), MoreActivity.class);
                        // The load-more screen gets the bid of board 0, the same board whose
                        // comics fill the like grid.
                        more.putExtra("bid", hotDataBean.getBoard().get(0).getBid());
                        startActivity(more);
                    } else {
                        ToastUtil.showNetErrorToast();
                    }
                    break;
                case R.id.iv_adv:
                    if (IsInternet.isNetworkAvalible(getContext())) {
                        String adv_url = hotDataBean.getAdv().getAdv_url();
                        if (adv_url != null && adv_url.length() > 0) {
                            Intent intentAdv = new Intent();
                            intentAdv.setData(Uri.parse(adv_url));
                            intentAdv.setAction("android.intent.action.VIEW");
                            startActivity(intentAdv);
                            // Only an advertisement with item type 4 reports the view, sending
                            // des_title as the ad ID and "0" as the position.
                            if (hotDataBean.getAdv().getItem_type() == 4) {
                                uploadAppLog((hotDataBean.getAdv().getDes_title()), "0");
                            }
                        }
                    } else {
                        ToastUtil.showNetErrorToast();
                    }
                    break;
                case R.id.tv_change_new:
                    getChangeComicNew(1);
                    break;
                case R.id.tv_loadmore_new:
                    if (IsInternet.isNetworkAvalible(getContext())) {
                        Intent moreNew = new Intent(getActivity(), MoreActivity.class);
                        moreNew.putExtra("bid", hotDataBean.getBoard().get(1).getBid());
                        startActivity(moreNew);
                    } else {
                        ToastUtil.showNetErrorToast();
                    }
                    break;
                case R.id.tv_change_recommend:
                    getChangeComicRecommend(2);
                    break;
                case R.id.tv_loadmore_recommend:
                    if (IsInternet.isNetworkAvalible(getContext())) {
                        Intent moreRecommend = new Intent(getActivity(), MoreActivity.class);
                        moreRecommend.putExtra("bid", hotDataBean.getBoard().get(2).getBid());
                        startActivity(moreRecommend);
                    } else {
                        ToastUtil.showNetErrorToast();
                    }
                    break;
                case R.id.tv_change_short:
                    getChangeComicShort(3);
                    break;
                case R.id.tv_loadmore_short:
                    if (IsInternet.isNetworkAvalible(getContext())) {
                        Intent moreShort = new Intent(getActivity(), MoreActivity.class);
                        moreShort.putExtra("bid", hotDataBean.getBoard().get(3).getBid());
                        startActivity(moreShort);
                    } else {
                        ToastUtil.showNetErrorToast();
                    }
                    break;
                case R.id.tv_change_sole:
                    getChangeComicBoy(4);
                    break;
                case R.id.tv_loadmore_sole:
                    if (IsInternet.isNetworkAvalible(getContext())) {
                        Intent moreSole = new Intent(getActivity(), MoreActivity.class);
                        moreSole.putExtra("bid", hotDataBean.getBoard().get(4).getBid());
                        startActivity(moreSole);
                    } else {
                        ToastUtil.showNetErrorToast();
                    }
                    break;
                case R.id.tv_change_girl:
                    getChangeComicGirl(5);
                    break;
                case R.id.tv_loadmore_girl:
                    if (IsInternet.isNetworkAvalible(getContext())) {
                        Intent moreGirl = new Intent(getActivity(), MoreActivity.class);
                        moreGirl.putExtra("bid", hotDataBean.getBoard().get(5).getBid());
                        startActivity(moreGirl);
                    } else {
                        ToastUtil.showNetErrorToast();
                    }
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showToast("暂无数据");
        }
    }

    /**
     * Releases the ButterKnife binding set up at the end of onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Writes the page JSON to the app-private file dallaza.txt. MODE_PRIVATE without append
     * replaces the earlier contents. Any error is printed and dropped, and the stream is closed in
     * finally whether or not the write succeeded.
     */
    public void save(String data) {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(getActivity().openFileOutput("dallaza.txt", Context.MODE_PRIVATE));
            // getBytes uses the platform default charset, which ReadTxtFile relies on when it
            // decodes the bytes again.
            bos.write(data.toString().getBytes());
            Log.e("ccm", "存进去的到底是什么: " + data.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole cache file into memory and returns the bytes, or null when the file cannot
     * be opened.
     */
    public ByteArrayOutputStream ReadTxtFile() {
        BufferedInputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = new BufferedInputStream(getActivity().openFileInput("dallaza.txt"));
            out = new ByteArrayOutputStream();
            int len = 0;
            // Copies in chunks of 3072 bytes; a 5000-byte file gives reads of 3072 and 1928 bytes,
            // then -1 ends the loop.
            byte[] buf = new byte[3072];
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                out.flush();
            }
            // The finally block still closes both streams, but closing a ByteArrayOutputStream has
            // no effect, so the caller can still read its contents.
            return out;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception: null if opening the file failed, otherwise whatever
        // bytes were copied before the error.
        return out;
    }

    /**
     * Shows one page: starts the banner, shows or hides the advertisement, then sets each
     * section's title and appends its comics from the board at the matching index. Boards are read
     * at fixed indices 0 to 5, so the page must hold at least six boards in that order.
     */
    private void giveData(HotBean hotBean) {
        initBanner(hotBean);

        HotBean.AdvBean adv = hotBean.getAdv();
        // A missing advertisement removes the image from the layout; a present one with a null
        // picture stays visible with no image loaded.
        if (adv == null) {
            ivAdv.setVisibility(View.GONE);
        } else {
            ivAdv.setVisibility(View.VISIBLE);
            if (adv.getPic() != null) {
                GlideUtil.loadImage(getContext(), hotBean.getAdv().getPic(), ivAdv);
            }
        }

        Log.e(TAG, "giveData赋值操作: title" + hotBean.getBoard().get(0).getTitle().toString());
        mTitleLikeTv.setText(hotBean.getBoard().get(0).getTitle());
        // Appends rather than replaces; the lists start empty for each created view, so this
        // single call fills them.
        hotBeanLikeList.addAll(hotBean.getBoard().get(0).getComic_info_board());
        recycleViewLikeAdapter.notifyDataSetChanged();

        mTitleNewTv.setText(hotBean.getBoard().get(1).getTitle());
        hotBeanNewList.addAll(hotBean.getBoard().get(1).getComic_info_board());
        recycleViewNewAdapter.notifyDataSetChanged();

        mTitleRecommendTv.setText(hotBean.getBoard().get(2).getTitle());
        hotBeanRecommendList.addAll(hotBean.getBoard().get(2).getComic_info_board());
        recycleViewRecommendAdapter.notifyDataSetChanged();

        mTitleShortTv.setText(hotBean.getBoard().get(3).getTitle());
        hotBeanShortList.addAll(hotBean.getBoard().get(3).getComic_info_board());
        recycleViewShortAdapter.notifyDataSetChanged();

        mTitleSoleTv.setText(hotBean.getBoard().get(4).getTitle());
        hotBeanSoleList.addAll(hotBean.getBoard().get(4).getComic_info_board());
        recycleViewSoleAdapter.notifyDataSetChanged();

        mTitleGirlTv.setText(hotBean.getBoard().get(5).getTitle());
        hotBeanGirlList.addAll(hotBean.getBoard().get(5).getComic_info_board());
        recycleViewGirlAdapter.notifyDataSetChanged();
    }

    /**
     * Asks changeComic for a new set for the given board and, on success, replaces the like
     * section's contents. The new comics are read from board 0 of the response whatever bid was
     * sent.
     */
    private void getChangeComicLike(int bid) {
        Call<HotBean> hots = RetrofitHelper.getInstance(getActivity()).getServer().changeComic(cid, versionName, token, deviceID, bid);
        hots.enqueue(new Callback<HotBean>() {
            @Override
            public void onResponse(Call<HotBean> call, Response<HotBean> response) {
                HotBean body = response.body();
                // Replacement is applied only after the page data has loaded at least once and
                // only when the response has a body.
                if (hotDataBean != null && body != null) {
                    hotBeanLikeList.clear();
                    hotBeanLikeList.addAll(body.getBoard().get(0).getComic_info_board());
                    recycleViewLikeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HotBean> call, Throwable t) {
                // A failed request only shows a toast; the current section contents stay in place.
                ToastUtil.showNetErrorToast();
            }
        });
    }

    /**
     * Replaces the new section with a fresh set for bid 1 when a page is loaded and the response
     * has a body.
     */
    private void getChangeComicNew(int bid) {
        Call<HotBean> hots = RetrofitHelper.getInstance(getActivity()).getServer().changeComic(cid, versionName, token, deviceID, bid);
        hots.enqueue(new Callback<HotBean>() {
            @Override
            public void onResponse(Call<HotBean> call, Response<HotBean> response) {
                HotBean body = response.body();
                if (hotDataBean != null && body != null) {
                    hotBeanNewList.clear();
                    // Board 0 of the response, not board 1, holds the new set; the response
                    // carries only the requested board.
                    hotBeanNewList.addAll(body.getBoard().get(0).getComic_info_board());
                    recycleViewNewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HotBean> call, Throwable t) {
                ToastUtil.showNetErrorToast();
            }
        });
    }

    /**
     * Replaces the recommend section with a fresh set for bid 2, under the same guard as the other
     * change requests.
     */
    private void getChangeComicRecommend(int bid) {
        Call<HotBean> hots = RetrofitHelper.getInstance(getActivity()).getServer().changeComic(cid, versionName, token, deviceID, bid);
        hots.enqueue(new Callback<HotBean>() {
            @Override
            public void onResponse(Call<HotBean> call, Response<HotBean> response) {
                HotBean body = response.body();
                if (hotDataBean != null && body != null) {
                    hotBeanRecommendList.clear();
                    hotBeanRecommendList.addAll(body.getBoard().get(0).getComic_info_board());
                    recycleViewRecommendAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HotBean> call, Throwable t) {
                ToastUtil.showNetErrorToast();
            }
        });
    }

    /**
     * Replaces the short section with a fresh set for bid 3, reading the comics from board 0 of
     * the response.
     */
    private void getChangeComicShort(int bid) {
        Call<HotBean> hots = RetrofitHelper.getInstance(getActivity()).getServer().changeComic(cid, versionName, token, deviceID, bid);
        hots.enqueue(new Callback<HotBean>() {
            @Override
            public void onResponse(Call<HotBean> call, Response<HotBean> response) {
                HotBean body = response.body();
                if (hotDataBean != null && body != null) {
                    hotBeanShortList.clear();
                    hotBeanShortList.addAll(body.getBoard().get(0).getComic_info_board());
                    recycleViewShortAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HotBean> call, Throwable t) {
                ToastUtil.showNetErrorToast();
            }
        });
    }

    /**
     * Replaces the sole section with a fresh set for bid 4; nothing changes until a page has
     * loaded.
     */
    private void getChangeComicBoy(int bid) {
        Call<HotBean> hots = RetrofitHelper.getInstance(getActivity()).getServer().changeComic(cid, versionName, token, deviceID, bid);
        hots.enqueue(new Callback<HotBean>() {
            @Override
            public void onResponse(Call<HotBean> call, Response<HotBean> response) {
                HotBean body = response.body();
                if (hotDataBean != null && body != null) {
                    hotBeanSoleList.clear();
                    hotBeanSoleList.addAll(body.getBoard().get(0).getComic_info_board());
                    recycleViewSoleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HotBean> call, Throwable t) {
                ToastUtil.showNetErrorToast();
            }
        });
    }

    /**
     * Replaces the girl section with a fresh set for bid 5; a failed request leaves the old comics
     * showing.
     */
    private void getChangeComicGirl(int bid) {
        Call<HotBean> hots = RetrofitHelper.getInstance(getActivity()).getServer().changeComic(cid, versionName, token, deviceID, bid);
        hots.enqueue(new Callback<HotBean>() {
            @Override
            public void onResponse(Call<HotBean> call, Response<HotBean> response) {
                HotBean body = response.body();
                if (hotDataBean != null && body != null) {
                    hotBeanGirlList.clear();
                    hotBeanGirlList.addAll(body.getBoard().get(0).getComic_info_board());
                    recycleViewGirlAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HotBean> call, Throwable t) {
                ToastUtil.showNetErrorToast();
            }
        });
    }

    /**
     * Checks the application's private files directory, the same place openFileOutput and
     * openFileInput use, so it tells whether save ever wrote the cache. Any exception counts as no
     * file.
     */
    public boolean fileIsExists(String fileName) {
        try {

            File f = KevinApplication.getInstance().getFileStreamPath(fileName);
            Log.e(TAG, "fileIsExists: " + f.exists());
            return f.exists() ? true : false;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 广告日志上报接口
     * @param advId 广告ID
     * @param pos   广告位
     */
    private void uploadAppLog(String advId, String pos) {
        // Builds the report body: the ad ID and position from the caller, the device ID as uid,
        // and empty strings for pid, ip and ua.
        UploadAppLogBody uploadAppLogBody = new UploadAppLogBody();
        uploadAppLogBody.setAdvid(advId);
        uploadAppLogBody.setPos(pos);
        uploadAppLogBody.setUid(deviceID);
        uploadAppLogBody.setPid("");
        uploadAppLogBody.setIp("");
        uploadAppLogBody.setUa("");

        LogUtil.d(TAG, "广告日志上报网络请求参数：    cid:" + cid + "      pver:" + versionName + "     deviceid:" + deviceID + "    请求体："+uploadAppLogBody.toString());
        // Uses the separate ad server from RetrofitHelper but sends the same four request
        // parameters as the page calls.
        Call<Result> resultCall = RetrofitHelper.getInstance(getContext()).getServerAd().uploadAppLog(cid,versionName,token,deviceID,uploadAppLogBody);
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // The result is only logged; nothing on screen depends on it, and a failure shows
                // the usual network error toast.
                LogUtil.d(TAG, "广告日志上报网络请求：" + response.body());
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                ToastUtil.showNetErrorToast();
            }
        });
    }

}
