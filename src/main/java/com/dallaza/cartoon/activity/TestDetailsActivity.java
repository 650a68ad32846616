/*
 * Shows the detail page for one comic: it loads the comic's details and newest comments over the
 * network, fills a header, an intro, a catalog of up to eight chapter squares and a full-catalog
 * popup, and sends taps on to the reader, login, comment, share and collect flows. initView builds
 * the popup and attaches the presenter. initData then reads the stored credentials and fires the
 * comments and details requests, and the details answer lands in mComicDetailsView.onSuccess,
 * which stores comicDetailsBean and fills the views that depend on it. Browse history is rescanned
 * in initData and onResume to find this comic's row, which decides whether the read buttons resume
 * or start at the first section. Pull events from the scroll view reach MyScaleTopListener, which
 * stretches the header and shifts the text block away from the rest bounds saved in normal; the
 * scroll view's tab reports reach setTab, which shows or hides the action-bar read label.
 */
package com.dallaza.cartoon.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.basic.BaseActivity;
import com.dallaza.cartoon.bean.BrowseHistoryInfo;
import com.dallaza.cartoon.bean.ComicDetailsBean;
import com.dallaza.cartoon.bean.GetComicCommentsBean;
import com.dallaza.cartoon.db.dao.BrowseHistoryDao;
import com.dallaza.cartoon.fragment.adapter.CartoonCommentsAdapter;
import com.dallaza.cartoon.fragment.adapter.PopTitleAdpater;
import com.dallaza.cartoon.presenter.ComicDetailsPresenter;
import com.dallaza.cartoon.retrofit.CollectCartoonInfo;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.UserCommentResult;
import com.dallaza.cartoon.share.ShareModel;
import com.dallaza.cartoon.share.SharePopupWindow;
import com.dallaza.cartoon.util.DisplayUtil;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PopupwindowSetBackgroundUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.ComicDetailsView;
import com.dallaza.cartoon.widget.DetailFloatLinearLayout;
import com.dallaza.cartoon.widget.DetailScrollView;
import com.dallaza.cartoon.widget.IndexItemView;
import com.dallaza.cartoon.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the share window's PlatformActionListener in the share tap, and implements the
 * comment item click interface. The handlers for both, near the end of the class, have empty
 * bodies, so share results and item clicks lead to no action here.
 */
public class TestDetailsActivity extends BaseActivity implements PlatformActionListener, IndexItemView.onItemClickLinstener {

    @BindView(R.id.rl_normal)
    RelativeLayout rlNormal;
    @BindView(R.id.ll_index)
    LinearLayout mIndex;
    @BindView(R.id.tv_tab)
    TextView mTab;
    @BindView(R.id.iv_order)
    ImageView mOrder;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.ll_detail)
    RelativeLayout mDetail;
    @BindView(R.id.iv_image_bg)
    ImageView mHeaderViewBg;
    @BindView(R.id.iv_image)
    ImageView mHeaderView;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_author_tag)
    TextView mAuthorTag;
    @BindView(R.id.tv_describe)
    TextView mDescribe;
    @BindView(R.id.tv_describe2)
    TextView mDescribe2;
    @BindView(R.id.tv_update)
    TextView mUpdate;
    @BindView(R.id.tv_collect)
    TextView mIsCollect;
    @BindView(R.id.tv_collects)
    TextView mCollects;
    @BindView(R.id.tv_status)
    TextView mStatus;
    /**
     * Floating bottom bar whose location and scroll callbacks are wired in initEvent.
     */
    @BindView(R.id.ll_floatbottom)
    DetailFloatLinearLayout mFloatButtom;
    /**
     * Scroll view that reports pull distance, release, blur ratio and tab index to
     * MyScaleTopListener; onSuccess calls setInnerHeight on it once the content is filled.
     */
    @BindView(R.id.sv_comic)
    DetailScrollView mScrollView;
    @BindView(R.id.iv_loading)
    ImageView mLoading;
    @BindView(R.id.tv_loading_title)
    TextView mLoadingTitle;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    /**
     * Loading cover over the page. onSuccess hides it only when the details come back with code
     * 200, so on a failed request or any other code it stays in place.
     */
    @BindView(R.id.rl_loading)
    RelativeLayout mRLloading;

    @BindView(R.id.iv_collect)
    ImageView mCollect;

    @BindView(R.id.rl_scroll)
    RelativeLayout rlScroll;

    @BindView(R.id.iv_location)
    ImageView ivLocation;

    @BindView(R.id.iv_scroll)
    ImageView ivScroll;
    @BindView(R.id.tv_downloaded)
    TextView tvDownloaded;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.btn_read)
    Button btnRead;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.iv_error)
    ImageView ivError;

    /**
     * Text block under the header that the pull gesture moves down and back; its rest bounds are
     * copied into normal in onSuccess.
     */
    @BindView(R.id.ll_text)
    LinearLayout mText;

    @BindView(R.id.iv_oreder2)
    ImageView ivOreder2;

    @BindView(R.id.ll_catalog_top)
    LinearLayout llCatalogTop;

    @BindView(R.id.ll_catalog_bottom)
    LinearLayout llCatalogBottom;

    @BindView(R.id.rl_catalog_one)
    RelativeLayout rlCatalogOne;
    @BindView(R.id.tv_catalog_one)
    TextView tvCatalogOne;
    @BindView(R.id.iv_lock_one)
    ImageView ivLockOne;

    @BindView(R.id.rl_catalog_two)
    RelativeLayout rlCatalogTwo;
    @BindView(R.id.tv_catalog_two)
    TextView tvCatalogTwo;
    @BindView(R.id.iv_lock_two)
    ImageView ivLockTwo;

    @BindView(R.id.rl_catalog_three)
    RelativeLayout rlCatalogThree;
    @BindView(R.id.tv_catalog_three)
    TextView tvCatalogThree;
    @BindView(R.id.iv_lock_three)
    ImageView ivLockThree;

    @BindView(R.id.rl_catalog_four)
    RelativeLayout rlCatalogFour;
    @BindView(R.id.tv_catalog_four)
    TextView tvCatalogFour;
    @BindView(R.id.iv_lock_four)
    ImageView ivLockFour;

    @BindView(R.id.rl_catalog_five)
    RelativeLayout rlCatalogFive;
    @BindView(R.id.tv_catalog_five)
    TextView tvCatalogFive;
    @BindView(R.id.iv_lock_five)
    ImageView ivLockFive;

    @BindView(R.id.rl_catalog_six)
    RelativeLayout rlCatalogSix;
    @BindView(R.id.tv_catalog_six)
    TextView tvCatalogSix;
    @BindView(R.id.iv_lock_six)
    ImageView ivLockSix;

    @BindView(R.id.rl_catalog_seven)
    RelativeLayout rlCatalogSeven;
    @BindView(R.id.tv_catalog_seven)
    TextView tvCatalogSeven;
    @BindView(R.id.iv_lock_seven)
    ImageView ivLockSeven;

    @BindView(R.id.rl_catalog_eight)
    RelativeLayout rlCatalogEight;
    @BindView(R.id.tv_catalog_eight)
    TextView tvCatalogEight;
    @BindView(R.id.iv_lock_eight)
    ImageView ivLockEight;

    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;

    /**
     * Read label in the action bar. setTab and the location callback fade it in and out, and
     * onSuccess gives it the same text as btnRead.
     */
    @BindView(R.id.tv_actionbar_read)
    TextView mActionBarRead;
    @BindView(R.id.iv_back_color)
    ImageView ivBackColor;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_share_details)
    ImageView ivShareDetails;

    /**
     * mScale and textOffsetY carry the state of the current pull from isScale to isFinished.
     * isFinished animates back from them and then resets them to 1 and 0.
     */
    private float mScale = 1.0f;//当前的缩放比例
    private float textOffsetY = 0;
    /**
     * Rest bounds of mText, filled in onSuccess from mText's left, top and bottom, with the screen
     * width as the right edge. isScale offsets from it and isFinished restores it. Until the first
     * successful response it is an empty rectangle.
     */
    private Rect normal = new Rect();

    /**
     * Last details response, null until onSuccess first runs. Its section list is the single list
     * that the catalog squares, the read buttons and the popup adapter all index into, so
     * reordering it affects all of them.
     */
    private ComicDetailsBean comicDetailsBean;
    /**
     * Comic being shown, read once in initView from the intent's comicID extra. It keys the
     * history scan and the saved last-read title, and it goes into the requests and intents built
     * here.
     */
    private int comicID;
    private String cid;
    private String pver;
    private String token;
    private CollectCartoonInfo info;
    private String deviceid;
    private String TAG = "Caicm";
    /**
     * Set in onSuccess to the title saved under this comic's ID in the section_id preferences, or,
     * when the lookup gives back its default, to the title of the last entry of the section list.
     */
    public String section_title;
    private List<GetComicCommentsBean> list;
    /**
     * Browse history rows as last loaded; initData and onResume reload the list and scan it for
     * this comic.
     */
    private List<BrowseHistoryInfo> listSQL;

    private LoadingDialog loadingDialog;
    private BrowseHistoryDao browseHistoryDao;
    /**
     * Title of the last entry of the section list as it stood when onSuccess ran, or an empty
     * string when there are no sections. It is shown after the update date both on the page and in
     * the popup.
     */
    private String upDateSectionTitle;
    private CartoonCommentsAdapter cartoonCommentsAdapter;
    /**
     * History row for this comic, found by the scans in initData and onResume. When several rows
     * share the comic ID, the later one wins because the loop does not stop at the first match.
     * Nothing here sets it back to null, so once found it stays for the life of the activity. A
     * non-null value puts the read buttons and toSeeComic into resume mode.
     */
    private BrowseHistoryInfo browseHistoryInfo = null;

    @BindView(R.id.iv_index)
    View ivIndex;
    @BindView(R.id.v_index)
    View vIndex;

    private int mCurrent;

    /**
     * Catalog popup built once in initView; the views below are looked up from popView there and
     * filled in onSuccess.
     */
    private View popView;//整体的视图
    private PopupWindow popupWindow;//弹出框
    private TextView tv_return_pop, tv_pop_lastsection, tv_pop_status, tv_pop_order;
    private RecyclerView rv_pop_title_table;

    private PopTitleAdpater popTitleAdpater;
    /**
     * Order value sent with each details request, from initData and from onNewIntent.
     */
    private int orderseq = 1;
    /**
     * Page number and count sent with the comments request; nothing here changes either from 1.
     */
    private int pn = 1;
    private int ct = 1;
    /**
     * 0 or 1, the current popup order. The toggle in initEvent flips it together with the list and
     * hands the new value to a fresh PopTitleAdpater; onSuccess also passes its current value when
     * it rebuilds the adapter.
     */
    private int order_tag = 0;
    /**
     * 0 while mDescribe is visible and 1 while mDescribe2 is visible; the tv_more tap flips it and
     * swaps the two views.
     */
    private int foldOrOpen = 0;

    /**
     * Static handle to this screen, assigned in initView.
     */
    public static Activity mDeatilActivity;

    private ComicDetailsPresenter comicDetailsPresenter;//网络请求漫画详情信息

    /**
     * Presenter callbacks. They are attached in initView before initData makes its request, so the
     * answer reaches this screen.
     */
    private ComicDetailsView mComicDetailsView = new ComicDetailsView() {
        @Override
        public void onSuccess(final ComicDetailsBean mComicDetailsBean) {
            comicDetailsBean = mComicDetailsBean;
            Log.e(TAG, "TestDetailActivity返回的漫画详情信息: " + mComicDetailsBean);
            if (mComicDetailsBean != null && mComicDetailsBean.getCode() == 200) {
                mRLloading.setVisibility(View.GONE);
                // Two Glide loads of the same cover. The first is center-cropped into the header.
                // The second is blurred with radius 10 and then center-cropped into the background
                // view, whose alpha isBlurTransform drives later.
                Glide.with(TestDetailsActivity.this).load(mComicDetailsBean.getComic_info().getPic())
                        .placeholder(R.mipmap.weijiazai).diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .bitmapTransform(new CenterCrop(TestDetailsActivity.this)).into(mHeaderView);
                Glide.with(TestDetailsActivity.this).load(mComicDetailsBean.getComic_info().getPic())
                        .placeholder(R.mipmap.weijiazai).diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .bitmapTransform(new BlurTransformation(TestDetailsActivity.this, Glide.get(TestDetailsActivity.this).getBitmapPool(), 10)
                                , new CenterCrop(TestDetailsActivity.this)).into(mHeaderViewBg);
                mTitle.setText(mComicDetailsBean.getComic_info().getComic_title());
                mAuthorTag.setText(mComicDetailsBean.getComic_info().getCategory());
                mDescribe.setText(mComicDetailsBean.getComic_info().getIntro().toString());
                mDescribe2.setText(mComicDetailsBean.getComic_info().getIntro().toString());
                mStatus.setText(mComicDetailsBean.getComic_info().getComic_status());
                //将秒时间转换成日期格式
                java.util.Date date = new java.util.Date(mComicDetailsBean.getComic_info().
                        getDatcreate() * (long) 1000);
                // SimpleDateFormat uses the device's default time zone, so the day shown can
                // differ between zones for the same timestamp.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
                String updateDate = sf.format(date);

                if (mComicDetailsBean.getComic_section_detail() != null &&
                        mComicDetailsBean.getComic_section_detail().size() > 0) {
                    // The last entry of the list, in whatever order it currently holds, is taken
                    // as the latest update.
                    upDateSectionTitle = mComicDetailsBean.getComic_section_detail().get(mComicDetailsBean.
                            getComic_section_detail().size() - 1).getSection_title().toString();
                } else {
                    upDateSectionTitle = "";
                }

                mUpdate.setText(updateDate + "  更新至" + upDateSectionTitle);//设置更新章节信息

                // Records mText's current bounds as the rest position for the pull handlers, then
                // has the scroll view recompute its inner height for the newly filled content.
                normal.set(mText.getLeft(), mText.getTop(), getMobileWidth(), mText.getBottom());
                mScrollView.setInnerHeight();//重新设置ScrollView内部高度
                // Only an is_collect of exactly 0 shows the uncollected icon; any other value
                // shows the collected icon and label.
                if (mComicDetailsBean.getComic_info().getIs_collect() == 0) {
                    mCollect.setImageResource(R.mipmap.weishoucang);
                    mIsCollect.setText("收藏");
                } else {
                    mCollect.setImageResource(R.mipmap.shoucangqian);
                    mIsCollect.setText("已收藏");
                }

                //章节跳转的判断
                //1.当前数据中有章节信息且有历史章节信息，按钮中就显示续看+历史章节
                //2.当前数据中有章节信息但没有历史章节信息，按钮中就显示开始阅读
                //3.当前数据中没有章节信息，按钮中什么都不显示
                if (mComicDetailsBean.getComic_section_detail() != null &&
                        mComicDetailsBean.getComic_section_detail().size() > 0) {
                    // Looks up the saved last-read title under the comic ID, used as a string key.
                    // If the lookup yields the default, the last section's title is used instead.
                    SharedPreferences spSectionID = getSharedPreferences("section_id", MODE_PRIVATE);
                    String lastReadSectionTitle = spSectionID.getString(comicID + "", "");
                    Log.e(TAG, "DetailActivity.lastReadSectionID.key: " + comicID);
                    Log.e(TAG, "DetailActivity.lastReadSectionID.value: " + lastReadSectionTitle);
                    if (lastReadSectionTitle.equals("")) {
                        section_title = mComicDetailsBean.getComic_section_detail().get(
                                mComicDetailsBean.getComic_section_detail().size() - 1)
                                .getSection_title();
                    } else {
                        section_title = lastReadSectionTitle;
                    }
                    // The labels follow the history row, not the saved title. With a row they show
                    // a resume prefix plus the row's section title; without one they show a start
                    // label.
                    if (browseHistoryInfo != null) {
                        btnRead.setText("续看" + browseHistoryInfo.getVc2sectiontitle());
                        mActionBarRead.setText("续看" + browseHistoryInfo.getVc2sectiontitle());
                    } else {
                        btnRead.setText("开始阅读");
                        mActionBarRead.setText("开始阅读");
                    }
                } else {
                    // With no sections both read labels are cleared, and a tap on either one then
                    // only produces a toast from toSeeComic.
                    btnRead.setText("");
                    mActionBarRead.setText("");
                }
                // judgeGrid calls size() on the section list without a null check, so this call
                // depends on the list being present in a code-200 answer.
                judgeGrid(comicDetailsBean);

                tv_pop_status.setText(comicDetailsBean.getComic_info().getComic_status().toString());
                tv_pop_lastsection.setText(updateDate + "  更新至" + upDateSectionTitle);
                // A fresh popup adapter receives the section list, the current order_tag and the
                // member and discount values; it is rebuilt on each successful load.
                popTitleAdpater = new PopTitleAdpater(TestDetailsActivity.this, comicDetailsBean.getComic_section_detail(),
                        order_tag, comicDetailsBean.getIsmember(), comicDetailsBean.getDiscount());
                rv_pop_title_table.setAdapter(popTitleAdpater);
                popTitleAdpater.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(String result) {

            ToastUtil.showNetErrorToast();
        }
    };

    @Override
    protected void onResume() {
        // Rescans history each time the screen comes to the front, so returning from the reader
        // updates btnRead. Only btnRead is relabelled here; the action-bar label keeps whatever
        // onSuccess set.
        super.onResume();
        browseHistoryDao = new BrowseHistoryDao(this);
        listSQL = browseHistoryDao.getAllBrowseHistory();
        for (int i = 0; i < listSQL.size(); i++) {
            if (listSQL.get(i).getNumcomicid() == comicID) {
                browseHistoryInfo = listSQL.get(i);
                Log.e(TAG, "listSQL的长度：" + listSQL.size() + "   标题：" + listSQL.get(i).getVc2comictitle() +
                        "    漫画ID：" + listSQL.get(i).getNumcomicid() + "    章节标题：" + listSQL.get(i).getVc2sectiontitle() +
                        "    章节ID：" + listSQL.get(i).getNumsectionid() + "    position：" + listSQL.get(i).getNumpos());
            }
        }
        if (browseHistoryInfo != null) {
            btnRead.setText("续看" + browseHistoryInfo.getVc2sectiontitle());
        } else {
            btnRead.setText("开始阅读");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reloads the details for the same comic, reading the token fresh from preferences so that
        // a login made in the meantime is used. getIntent is not replaced here, so comicID stays
        // as read in initView.
        loadingDialog = new LoadingDialog(this, "玩命加载中…");
        comicDetailsPresenter.getComicDetails(cid, pver, PreferenceUtils.getToken(this), deviceid, comicID, orderseq);
    }

    @Override
    protected int getLayoutId() {
        // The translucent status flag lets the header image draw under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_comic_detail;
    }

    @Override
    protected void initView() {
        mDeatilActivity = this;
        list = new ArrayList<>();
        listSQL = new ArrayList<>();
        loadingDialog = new LoadingDialog(this, "玩命加载中…");
        // Needs an Integer comicID extra. An intent with no extras fails on the get call, and a
        // missing value fails when the null result is unboxed by the cast.
        comicID = (int) getIntent().getExtras().get("comicID");
        info = new CollectCartoonInfo();

        popView = LayoutInflater.from(this).inflate(R.layout.popupwindow_title_table, null);
        // Full-screen popup. Outside touch and focus let it close on taps outside or the back key,
        // and the plain BitmapDrawable background is what PopupWindow needs on older platform
        // releases for that dismissal to work.
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popView);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        tv_return_pop = (TextView) popView.findViewById(R.id.tv_return);
        rv_pop_title_table = (RecyclerView) popView.findViewById(R.id.rv_pop_title_table);
        tv_pop_status = (TextView) popView.findViewById(R.id.tv_pop_status);
        tv_pop_lastsection = (TextView) popView.findViewById(R.id.tv_pop_lastsection);
        tv_pop_order = (TextView) popView.findViewById(R.id.tv_pop_order);
        // The popup lists sections in a vertical grid with four columns.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_pop_title_table.setLayoutManager(gridLayoutManager);

        // The presenter is created, started and given mComicDetailsView here, before initData
        // issues its first request.
        comicDetailsPresenter = new ComicDetailsPresenter(this);
        comicDetailsPresenter.onCreate();
        comicDetailsPresenter.attachView(mComicDetailsView);
        mLoadingTitle.setText(getIntent().getStringExtra("comic_title"));
        mScrollView.setScaleTopListener(new MyScaleTopListener());
    }

    @Override
    protected void initData() {
        // Credentials and the device ID come from preferences and are kept in fields. Both
        // requests below read these fields, and postCollectCartoon later reuses the stored token.
        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        token = PreferenceUtils.getToken(this);
        deviceid = PreferenceUtils.getString(this, "deviceid");

        // Both requests are asynchronous, so their answers can arrive in either order; neither one
        // reads what the other produces.
        getCartoonComments();//获得漫画评论
        comicDetailsPresenter.getComicDetails(cid, pver, token, deviceid, comicID, orderseq);//获取漫画详情信息

        // Same history scan as in onResume, so btnRead gets a resume or start label before any
        // details arrive.
        browseHistoryDao = new BrowseHistoryDao(this);
        listSQL = browseHistoryDao.getAllBrowseHistory();
        for (int i = 0; i < listSQL.size(); i++) {
            if (listSQL.get(i).getNumcomicid() == comicID) {
                browseHistoryInfo = listSQL.get(i);
                Log.e(TAG, "listSQL的长度：" + listSQL.size() + "   标题：" + listSQL.get(i).getVc2comictitle() +
                        "    漫画ID：" + listSQL.get(i).getNumcomicid() + "    章节标题：" + listSQL.get(i).getVc2sectiontitle() +
                        "    章节ID：" + listSQL.get(i).getNumsectionid() + "    position：" + listSQL.get(i).getNumpos());
            }
        }
        if (browseHistoryInfo != null) {
            btnRead.setText("续看" + browseHistoryInfo.getVc2sectiontitle());
        } else {
            btnRead.setText("开始阅读");
        }
    }

    /**
     * Maps the section count onto eight fixed squares. A count of 0 hides both rows. Counts from 1
     * to 4 show only the top row, and counts from 5 to 8 show both rows with one square per
     * section. Above 8, squares one to four show the first sections, square five shows an
     * ellipsis, and squares six to eight show the last three. For example, 20 sections are
     * labelled 1, 2, 3, 4, the ellipsis, 18, 19, 20. Squares beyond the count are not touched, so
     * they keep the visibility the layout or an earlier call gave them.
     */
    private void judgeGrid(ComicDetailsBean comicDetailsBean) {
        int sumSectionDetail = comicDetailsBean.getComic_section_detail().size();
        if (sumSectionDetail == 0) {
            llCatalogTop.setVisibility(View.GONE);
            llCatalogBottom.setVisibility(View.GONE);
        } else if (sumSectionDetail == 1) {
            llCatalogTop.setVisibility(View.VISIBLE);
            llCatalogBottom.setVisibility(View.GONE);

            rlCatalogOne.setVisibility(View.VISIBLE);
            tvCatalogOne.setText("1");

            // A square is locked when the section's purchased flag is not 1, its price is above 0,
            // and either ismember is not 1 or discount is above 0. For example, purchased 0 and
            // price 5 with ismember 1 and discount 0 shows no lock, while the same section with
            // discount 10 does.
            if (comicDetailsBean.getComic_section_detail().get(0).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(0).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockOne.setVisibility(View.VISIBLE);
            } else {
                ivLockOne.setVisibility(View.GONE);
            }
        } else if (sumSectionDetail == 2) {
            llCatalogTop.setVisibility(View.VISIBLE);
            llCatalogBottom.setVisibility(View.GONE);

            rlCatalogOne.setVisibility(View.VISIBLE);
            rlCatalogTwo.setVisibility(View.VISIBLE);

            tvCatalogOne.setText("1");
            tvCatalogTwo.setText("2");

            if (comicDetailsBean.getComic_section_detail().get(0).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(0).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockOne.setVisibility(View.VISIBLE);
            } else {
                ivLockOne.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(1).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(1).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockTwo.setVisibility(View.VISIBLE);
            } else {
                ivLockTwo.setVisibility(View.GONE);
            }
        } else if (sumSectionDetail == 3) {
            llCatalogTop.setVisibility(View.VISIBLE);
            llCatalogBottom.setVisibility(View.GONE);

            rlCatalogOne.setVisibility(View.VISIBLE);
            rlCatalogTwo.setVisibility(View.VISIBLE);
            rlCatalogThree.setVisibility(View.VISIBLE);

            tvCatalogOne.setText("1");
            tvCatalogTwo.setText("2");
            tvCatalogThree.setText("3");

            if (comicDetailsBean.getComic_section_detail().get(0).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(0).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockOne.setVisibility(View.VISIBLE);
            } else {
                ivLockOne.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(1).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(1).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockTwo.setVisibility(View.VISIBLE);
            } else {
                ivLockTwo.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(2).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(2).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockThree.setVisibility(View.VISIBLE);
            } else {
                ivLockThree.setVisibility(View.GONE);
            }
        } else if (sumSectionDetail == 4) {
            llCatalogTop.setVisibility(View.VISIBLE);
            llCatalogBottom.setVisibility(View.GONE);

            rlCatalogOne.setVisibility(View.VISIBLE);
            rlCatalogTwo.setVisibility(View.VISIBLE);
            rlCatalogThree.setVisibility(View.VISIBLE);
            rlCatalogFour.setVisibility(View.VISIBLE);

            tvCatalogOne.setText("1");
            tvCatalogTwo.setText("2");
            tvCatalogThree.setText("3");
            tvCatalogFour.setText("4");

            if (comicDetailsBean.getComic_section_detail().get(0).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(0).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockOne.setVisibility(View.VISIBLE);
            } else {
                ivLockOne.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(1).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(1).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockTwo.setVisibility(View.VISIBLE);
            } else {
                ivLockTwo.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(2).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(2).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockThree.setVisibility(View.VISIBLE);
            } else {
                ivLockThree.setVisibility(View.GONE);
            }
            // In the four- to seven-section branches, squares four and up use a narrower test:
            // purchased must equal 0 and price must be above 0, and membership and discount play
            // no part. A purchased value of 2 therefore shows no lock here, although the full rule
            // would lock it.
            if (comicDetailsBean.getComic_section_detail().get(3).getPurchased() == 0 &&
                    comicDetailsBean.getComic_section_detail().get(3).getPrice() > 0) {//未购买且收费的章节
                ivLockFour.setVisibility(View.VISIBLE);
            } else {
                ivLockFour.setVisibility(View.GONE);
            }
        } else if (sumSectionDetail == 5) {
            llCatalogTop.setVisibility(View.VISIBLE);
            llCatalogBottom.setVisibility(View.VISIBLE);

            rlCatalogOne.setVisibility(View.VISIBLE);
            rlCatalogTwo.setVisibility(View.VISIBLE);
            rlCatalogThree.setVisibility(View.VISIBLE);
            rlCatalogFour.setVisibility(View.VISIBLE);
            rlCatalogFive.setVisibility(View.VISIBLE);

            tvCatalogOne.setText("1");
            tvCatalogTwo.setText("2");
            tvCatalogThree.setText("3");
            tvCatalogFour.setText("4");
            tvCatalogFive.setText("5");

            if (comicDetailsBean.getComic_section_detail().get(0).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(0).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockOne.setVisibility(View.VISIBLE);
            } else {
                ivLockOne.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(1).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(1).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockTwo.setVisibility(View.VISIBLE);
            } else {
                ivLockTwo.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(2).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(2).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockThree.setVisibility(View.VISIBLE);
            } else {
                ivLockThree.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(3).getPurchased() == 0 &&
                    comicDetailsBean.getComic_section_detail().get(3).getPrice() > 0) {//未购买且收费的章节
                ivLockFour.setVisibility(View.VISIBLE);
            } else {
                ivLockFour.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(4).getPurchased() == 0 &&
                    comicDetailsBean.getComic_section_detail().get(4).getPrice() > 0) {//未购买且收费的章节
                ivLockFive.setVisibility(View.VISIBLE);
            } else {
                ivLockFive.setVisibility(View.GONE);
            }
        } else if (sumSectionDetail == 6) {
            llCatalogTop.setVisibility(View.VISIBLE);
            llCatalogBottom.setVisibility(View.VISIBLE);

            rlCatalogOne.setVisibility(View.VISIBLE);
            rlCatalogTwo.setVisibility(View.VISIBLE);
            rlCatalogThree.setVisibility(View.VISIBLE);
            rlCatalogFour.setVisibility(View.VISIBLE);
            rlCatalogFive.setVisibility(View.VISIBLE);
            rlCatalogSix.setVisibility(View.VISIBLE);

            tvCatalogOne.setText("1");
            tvCatalogTwo.setText("2");
            tvCatalogThree.setText("3");
            tvCatalogFour.setText("4");
            tvCatalogFive.setText("5");
            tvCatalogSix.setText("6");

            if (comicDetailsBean.getComic_section_detail().get(0).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(0).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockOne.setVisibility(View.VISIBLE);
            } else {
                ivLockOne.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(1).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(1).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockTwo.setVisibility(View.VISIBLE);
            } else {
                ivLockTwo.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(2).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(2).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockThree.setVisibility(View.VISIBLE);
            } else {
                ivLockThree.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(3).getPurchased() == 0 &&
                    comicDetailsBean.getComic_section_detail().get(3).getPrice() > 0) {//未购买且收费的章节
                ivLockFour.setVisibility(View.VISIBLE);
            } else {
                ivLockFour.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(4).getPurchased() == 0 &&
                    comicDetailsBean.getComic_section_detail().get(4).getPrice() > 0) {//未购买且收费的章节
                ivLockFive.setVisibility(View.VISIBLE);
            } else {
                ivLockFive.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(5).getPurchased() == 0 &&
                    comicDetailsBean.getComic_section_detail().get(5).getPrice() > 0) {//未购买且收费的章节
                ivLockSix.setVisibility(View.VISIBLE);
            } else {
                ivLockSix.setVisibility(View.GONE);
            }

        } else if (sumSectionDetail == 7) {
            llCatalogTop.setVisibility(View.VISIBLE);
            llCatalogBottom.setVisibility(View.VISIBLE);

            rlCatalogOne.setVisibility(View.VISIBLE);
            rlCatalogTwo.setVisibility(View.VISIBLE);
            rlCatalogThree.setVisibility(View.VISIBLE);
            rlCatalogFour.setVisibility(View.VISIBLE);
            rlCatalogFive.setVisibility(View.VISIBLE);
            rlCatalogSix.setVisibility(View.VISIBLE);
            rlCatalogSeven.setVisibility(View.VISIBLE);

            tvCatalogOne.setText("1");
            tvCatalogTwo.setText("2");
            tvCatalogThree.setText("3");
            tvCatalogFour.setText("4");
            tvCatalogFive.setText("5");
            tvCatalogSix.setText("6");
            tvCatalogSeven.setText("7");

            if (comicDetailsBean.getComic_section_detail().get(0).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(0).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockOne.setVisibility(View.VISIBLE);
            } else {
                ivLockOne.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(1).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(1).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockTwo.setVisibility(View.VISIBLE);
            } else {
                ivLockTwo.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(2).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(2).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockThree.setVisibility(View.VISIBLE);
            } else {
                ivLockThree.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(3).getPurchased() == 0 &&
                    comicDetailsBean.getComic_section_detail().get(3).getPrice() > 0) {//未购买且收费的章节
                ivLockFour.setVisibility(View.VISIBLE);
            } else {
                ivLockFour.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(4).getPurchased() == 0 &&
                    comicDetailsBean.getComic_section_detail().get(4).getPrice() > 0) {//未购买且收费的章节
                ivLockFive.setVisibility(View.VISIBLE);
            } else {
                ivLockFive.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(5).getPurchased() == 0 &&
                    comicDetailsBean.getComic_section_detail().get(5).getPrice() > 0) {//未购买且收费的章节
                ivLockSix.setVisibility(View.VISIBLE);
            } else {
                ivLockSix.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(6).getPurchased() == 0 &&
                    comicDetailsBean.getComic_section_detail().get(6).getPrice() > 0) {//未购买且收费的章节
                ivLockSeven.setVisibility(View.VISIBLE);
            } else {
                ivLockSeven.setVisibility(View.GONE);
            }
        } else if (sumSectionDetail == 8) {
            llCatalogTop.setVisibility(View.VISIBLE);
            llCatalogBottom.setVisibility(View.VISIBLE);

            rlCatalogOne.setVisibility(View.VISIBLE);
            rlCatalogTwo.setVisibility(View.VISIBLE);
            rlCatalogThree.setVisibility(View.VISIBLE);
            rlCatalogFour.setVisibility(View.VISIBLE);
            rlCatalogFive.setVisibility(View.VISIBLE);
            rlCatalogSix.setVisibility(View.VISIBLE);
            rlCatalogSeven.setVisibility(View.VISIBLE);
            rlCatalogEight.setVisibility(View.VISIBLE);

            tvCatalogOne.setText("1");
            tvCatalogTwo.setText("2");
            tvCatalogThree.setText("3");
            tvCatalogFour.setText("4");
            tvCatalogFive.setText("5");
            tvCatalogSix.setText("6");
            tvCatalogSeven.setText("7");
            tvCatalogEight.setText("8");

            if (comicDetailsBean.getComic_section_detail().get(0).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(0).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockOne.setVisibility(View.VISIBLE);
            } else {
                ivLockOne.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(1).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(1).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockTwo.setVisibility(View.VISIBLE);
            } else {
                ivLockTwo.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(2).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(2).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockThree.setVisibility(View.VISIBLE);
            } else {
                ivLockThree.setVisibility(View.GONE);
            }
            // With exactly eight sections, every square uses the full rule, including the member
            // and discount terms.
            if (comicDetailsBean.getComic_section_detail().get(3).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(3).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockFour.setVisibility(View.VISIBLE);
            } else {
                ivLockFour.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(4).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(4).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockFive.setVisibility(View.VISIBLE);
            } else {
                ivLockFive.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(5).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(5).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockSix.setVisibility(View.VISIBLE);
            } else {
                ivLockSix.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(6).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(6).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockSeven.setVisibility(View.VISIBLE);
            } else {
                ivLockSeven.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(7).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(7).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockEight.setVisibility(View.VISIBLE);
            } else {
                ivLockEight.setVisibility(View.GONE);
            }
        } else {//前4个方格+省略号+最后3个方格  共8个方格
            Log.e(TAG, "第一章是否购买过: " + comicDetailsBean.getComic_section_detail().get(0).getPurchased());
            Log.e(TAG, "第一章价格: " + comicDetailsBean.getComic_section_detail().get(0).getPrice());

            llCatalogTop.setVisibility(View.VISIBLE);
            llCatalogBottom.setVisibility(View.VISIBLE);

            rlCatalogOne.setVisibility(View.VISIBLE);
            rlCatalogTwo.setVisibility(View.VISIBLE);
            rlCatalogThree.setVisibility(View.VISIBLE);
            rlCatalogFour.setVisibility(View.VISIBLE);
            rlCatalogFive.setVisibility(View.VISIBLE);
            rlCatalogSix.setVisibility(View.VISIBLE);
            rlCatalogSeven.setVisibility(View.VISIBLE);
            rlCatalogEight.setVisibility(View.VISIBLE);

            tvCatalogOne.setText("1");
            tvCatalogTwo.setText("2");
            tvCatalogThree.setText("3");
            tvCatalogFour.setText("4");
            tvCatalogFive.setText(". . .");
            // The last three labels count back from the total: with 12 sections they read 10, 11
            // and 12. Adding 0 and an empty string turns the int sum into text.
            tvCatalogSix.setText(sumSectionDetail - 2 + "");
            tvCatalogSeven.setText(sumSectionDetail - 1 + "");
            tvCatalogEight.setText(sumSectionDetail + 0 + "");

            if (comicDetailsBean.getComic_section_detail().get(0).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(0).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockOne.setVisibility(View.VISIBLE);
            } else {
                ivLockOne.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(1).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(1).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockTwo.setVisibility(View.VISIBLE);
            } else {
                ivLockTwo.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(2).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(2).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockThree.setVisibility(View.VISIBLE);
            } else {
                ivLockThree.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(3).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(3).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockFour.setVisibility(View.VISIBLE);
            } else {
                ivLockFour.setVisibility(View.GONE);
            }
            // Locks for squares six to eight check indexes total minus 3, minus 2 and minus 1,
            // which match their labels. Square five holds the ellipsis and gets no lock update in
            // this branch.
            if (comicDetailsBean.getComic_section_detail().get(sumSectionDetail - 3).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(sumSectionDetail - 3).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockSix.setVisibility(View.VISIBLE);
            } else {
                ivLockSix.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(sumSectionDetail - 2).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(sumSectionDetail - 2).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockSeven.setVisibility(View.VISIBLE);
            } else {
                ivLockSeven.setVisibility(View.GONE);
            }
            if (comicDetailsBean.getComic_section_detail().get(sumSectionDetail - 1).getPurchased() != 1 &&
                    comicDetailsBean.getComic_section_detail().get(sumSectionDetail - 1).getPrice() > 0 &&
                    (comicDetailsBean.getIsmember() != 1 || comicDetailsBean.getDiscount() > 0)) {//未购买且收费的章节
                ivLockEight.setVisibility(View.VISIBLE);
            } else {
                ivLockEight.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initEvent() {
        // 回调监听
        mFloatButtom.setOnFloatBottomClickListener(new DetailFloatLinearLayout.FloatButtomOnclickListener() {
            @Override
            public void onClickLocation(View v) {
                // Scrolls with the custom ScrollToPosition using -50. If the action-bar read label
                // is visible, it is then hidden with the same 500 ms slide-down-and-fade that
                // setTab uses for index 0.
                mScrollView.ScrollToPosition(-50);
                if (mActionBarRead.getVisibility() == View.VISIBLE) {
                    mActionBarRead.setVisibility(View.GONE);
                    AnimationSet animationSet = new AnimationSet(true);
                    TranslateAnimation trans = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(getApplicationContext(), 12));
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    animationSet.addAnimation(trans);
                    animationSet.addAnimation(alphaAnimation);
                    animationSet.setDuration(500);
                    mActionBarRead.startAnimation(animationSet);
                }
            }

            @Override
            public void onClickScroll(View v) {
                // Scrolls the page to its bottom.
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        tv_return_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tv_pop_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reverses the section list in place and builds a new adapter with the
                // matching order flag, so two taps restore the first order. The reversal changes
                // the list inside comicDetailsBean itself, so the catalog squares and the read
                // button index the new order too. Tapping before the details arrive fails, because
                // comicDetailsBean is still null.
                if (order_tag == 1) {
                    tv_pop_order.setText("正序");
                    Collections.reverse(comicDetailsBean.getComic_section_detail());
                    popTitleAdpater = new PopTitleAdpater(TestDetailsActivity.this, comicDetailsBean.getComic_section_detail(),
                            0, comicDetailsBean.getIsmember(), comicDetailsBean.getDiscount());
                    rv_pop_title_table.setAdapter(popTitleAdpater);
                    popTitleAdpater.notifyDataSetChanged();
                    order_tag = 0;
                } else {
                    Collections.reverse(comicDetailsBean.getComic_section_detail());
                    popTitleAdpater = new PopTitleAdpater(TestDetailsActivity.this, comicDetailsBean.getComic_section_detail(),
                            1, comicDetailsBean.getIsmember(), comicDetailsBean.getDiscount());
                    rv_pop_title_table.setAdapter(popTitleAdpater);
                    popTitleAdpater.notifyDataSetChanged();
                    tv_pop_order.setText("倒序");
                    order_tag = 1;
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_collect, R.id.btn_read,
            R.id.tv_more, R.id.iv_send_comments,
            R.id.tv_tosend_comments, R.id.tv_tolook_comments, R.id.iv_share_details, R.id.tv_actionbar_read,
            R.id.rl_catalog_one, R.id.rl_catalog_two, R.id.rl_catalog_three, R.id.rl_catalog_four, R.id.rl_catalog_five,
            R.id.rl_catalog_six, R.id.rl_catalog_seven, R.id.rl_catalog_eight, R.id.tv_show_all, R.id.iv_show_all
    })
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_show_all://查看所有的章节
                // Both show-all ids open the catalog popup only when a non-empty section list has
                // arrived; otherwise they show a toast.
                if (comicDetailsBean != null && comicDetailsBean.getComic_section_detail() != null
                        && comicDetailsBean.getComic_section_detail().size() > 0) {
                    popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
                } else {
                    ToastUtil.showToast("暂无章节信息~");
                }
                break;
            case R.id.iv_show_all://查看所有的章节
                if (comicDetailsBean != null && comicDetailsBean.getComic_section_detail() != null
                        && comicDetailsBean.getComic_section_detail().size() > 0) {
                    popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
                } else {
                    ToastUtil.showToast("暂无章节信息~");
                }
                break;
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_collect://设置收藏
                // A non-empty stored token counts as logged in. The two checks are separate ifs,
                // but postCollectCartoon changes is_collect only in its async response, so at most
                // one of them fires per tap: 0 sends a collect, 1 sends an uncollect, and any
                // other value sends nothing.
                if (PreferenceUtils.getToken(this).length() > 0) {
                    if (comicDetailsBean != null && comicDetailsBean.getCode() == 200 &&
                            comicDetailsBean.getComic_info().getIs_collect() == 0) {
                        postCollectCartoon(1);
                    }
                    if (comicDetailsBean != null && comicDetailsBean.getCode() == 200 &&
                            comicDetailsBean.getComic_info().getIs_collect() == 1) {
                        postCollectCartoon(0);
                    }
                } else {
                    // Without a token, the login screen opens, with a marker naming this collect
                    // flow and the comic ID, so the flow can be resumed after login.
                    Intent intent = new Intent(TestDetailsActivity.this, LoginActivity.class);
                    PreferenceUtils.setLoginFrom(this, "TestDetailActivity_Collect");
                    intent.putExtra("comic_id", comicID);
                    startActivity(intent);
                }
                break;
            case R.id.btn_read://开始阅读或续看
                // With isFromTable false, the comic and section arguments are ignored and
                // toSeeComic picks the section itself.
                toSeeComic(false, 0,0);
                break;

            case R.id.iv_send_comments://发表评论
            case R.id.tv_tosend_comments://发表评论
                // Both comment ids fall through to the same handler, which checks login before
                // opening the composer.
                toSendComments(comicID);
                break;
            case R.id.tv_tolook_comments://查看所有评论
                toLookAllComments();
                break;
            case R.id.iv_share_details://分享
                // Sharing needs the comic info. The share model carries the comic title, an empty
                // text and a details link with comicID as a query parameter, and the sheet opens
                // at the bottom of rl_normal.
                if (comicDetailsBean != null && comicDetailsBean.getComic_info() != null) {
                    final SharePopupWindow share = new SharePopupWindow(this, comicID);
                    share.setPlatformActionListener(this);
                    ShareModel model = new ShareModel();
                    model.setTitle(comicDetailsBean.getComic_info().getComic_title());
                    model.setText("");
                    model.setUrl("http://m.comic-site.example/details" + "?comicid=" + comicID);
                    share.initShareParams(model);
                    share.showShareWindow();
                    share.setAnimationStyle(R.style.dialogstyle);
                    share.setOutsideTouchable(true);
                    share.setFocusable(true);
                    share.setBackgroundDrawable(new BitmapDrawable());
                    share.showAtLocation((View) findViewById(R.id.rl_normal), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // Dims the window behind the share sheet to half brightness through the
                    // helper.
                    PopupwindowSetBackgroundUtil.toggleBright(TestDetailsActivity.this, share, 0.5f);
                } else {
                    ToastUtil.showToast("暂无漫画信息~");
                }
                break;
            case R.id.tv_more:
                // mDescribe and mDescribe2 hold the same intro text from onSuccess, so this tap
                // only swaps which of the two is visible and relabels the toggle.
                if (foldOrOpen == 0){
                    tvMore.setText("收起");
                    foldOrOpen = 1;
                    mDescribe.setVisibility(View.GONE);
                    mDescribe2.setVisibility(View.VISIBLE);
                }else {
                    tvMore.setText("更多");
                    foldOrOpen = 0;
                    mDescribe.setVisibility(View.VISIBLE);
                    mDescribe2.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_actionbar_read://开始阅读或续看
                toSeeComic(false, 0,0);
                break;

            case R.id.rl_catalog_one:
                // Squares one to four open the section at their own index when the list is long
                // enough, and otherwise show a toast. These cases read comicDetailsBean without a
                // null check.
                if (comicDetailsBean.getComic_section_detail() != null &&
                        comicDetailsBean.getComic_section_detail().size() >= 1){
                    toSeeComic(true, comicID, comicDetailsBean.getComic_section_detail().get(0).getSection_id());
                }else {
                    ToastUtil.showToast("暂无漫画信息~");
                }
                break;
            case R.id.rl_catalog_two:
                if (comicDetailsBean.getComic_section_detail() != null &&
                        comicDetailsBean.getComic_section_detail().size() >= 2){
                    toSeeComic(true, comicID, comicDetailsBean.getComic_section_detail().get(1).getSection_id());
                }else {
                    ToastUtil.showToast("暂无漫画信息~");
                }
                break;
            case R.id.rl_catalog_three:
                if (comicDetailsBean.getComic_section_detail() != null &&
                        comicDetailsBean.getComic_section_detail().size() >= 3){
                    toSeeComic(true, comicID, comicDetailsBean.getComic_section_detail().get(2).getSection_id());
                }else {
                    ToastUtil.showToast("暂无漫画信息~");
                }
                break;
            case R.id.rl_catalog_four:
                if (comicDetailsBean.getComic_section_detail() != null &&
                        comicDetailsBean.getComic_section_detail().size() >= 4){
                    toSeeComic(true, comicID, comicDetailsBean.getComic_section_detail().get(3).getSection_id());
                }else {
                    ToastUtil.showToast("暂无漫画信息~");
                }
                break;
            case R.id.rl_catalog_five:
                // With five to eight sections, square five opens index 4. With more than eight, it
                // shows the ellipsis, so it opens the full catalog popup instead. For example, 6
                // sections open index 4, and 20 open the popup.
                if (comicDetailsBean.getComic_section_detail() != null &&
                        (comicDetailsBean.getComic_section_detail().size() >= 5 && comicDetailsBean.getComic_section_detail().size() <= 8) ){
                    toSeeComic(true, comicID, comicDetailsBean.getComic_section_detail().get(4).getSection_id());
                }else if (comicDetailsBean.getComic_section_detail() != null &&
                        comicDetailsBean.getComic_section_detail().size() > 8){
                    popupWindow.showAtLocation(popView, Gravity.BOTTOM,0,0);
                }else {
                    ToastUtil.showToast("暂无漫画信息~");
                }
                break;
            // Squares six to eight open indexes 5 to 7 up to eight sections; above eight they count
            // back from the end of the list. With 20 sections they open indexes 17, 18 and 19.
            case R.id.rl_catalog_six:
                if (comicDetailsBean.getComic_section_detail() != null &&
                        comicDetailsBean.getComic_section_detail().size() >= 6){
                    toSeeComic(true, comicID, comicDetailsBean.getComic_section_detail().get(comicDetailsBean.getComic_section_detail().size() <= 8 ? 5 : comicDetailsBean.getComic_section_detail().size()- 3).getSection_id());
                }else {
                    ToastUtil.showToast("暂无漫画信息~");
                }
                break;
            case R.id.rl_catalog_seven:
                if (comicDetailsBean.getComic_section_detail() != null &&
                        comicDetailsBean.getComic_section_detail().size() >= 7){
                    toSeeComic(true, comicID, comicDetailsBean.getComic_section_detail().get(comicDetailsBean.getComic_section_detail().size() <= 8 ? 6 : comicDetailsBean.getComic_section_detail().size()- 2).getSection_id());
                }else {
                    ToastUtil.showToast("暂无漫画信息~");
                }
                break;
            case R.id.rl_catalog_eight:
                // Square eight always opens the last entry, which for exactly eight sections is
                // index 7.
                if (comicDetailsBean.getComic_section_detail() != null &&
                        comicDetailsBean.getComic_section_detail().size() >= 8){
                    toSeeComic(true, comicID, comicDetailsBean.getComic_section_detail().get(comicDetailsBean.getComic_section_detail().size()- 1).getSection_id());
                }else {
                    ToastUtil.showToast("暂无漫画信息~");
                }
                break;

            default:
                break;
        }
    }

    //从目录跳转到某一章节的阅读页面
    //从起始页点击按钮，跳转阅读页面
    private void toSeeComic(boolean isFromTable, int comic_id, int section_id) {
        Intent intent = new Intent(this, CatoomActivity.class);
        // The history tag is cleared before each launch, so only the resume path below marks the
        // reader as opened from history.
        PreferenceUtils.setHistoryTag(this, "");
        if (isFromTable) {
            intent.putExtra("sectionID", section_id);
            intent.putExtra("comicID", comic_id);
            startActivity(intent);
        } else {//判断当前漫画是否有章节
            if (comicDetailsBean != null && comicDetailsBean.getComic_section_detail() != null && comicDetailsBean.getComic_section_detail().size() > 0) {
                if (browseHistoryInfo != null) {
                    PreferenceUtils.setHistoryTag(this, "history");
                    intent.putExtra("sectionID", browseHistoryInfo.getNumsectionid());
                    intent.putExtra("comicID", comicID);
                    intent.putExtra("relativePosition", browseHistoryInfo.getNumpos());
                    startActivity(intent);
                } else {
                    intent.putExtra("sectionID", comicDetailsBean.getComic_section_detail().get(0).getSection_id());
                    intent.putExtra("comicID", comicID);
                    startActivity(intent);
                }
            } else {
                ToastUtil.showToast("暂无漫画信息~");
            }
        }
    }

    /**
     * Receives the scroll view's pull, release, blur and tab events. It shares mScale and
     * textOffsetY with the enclosing activity so that the release can animate back from the last
     * pull.
     */
    public class MyScaleTopListener implements DetailScrollView.ScaleTopListener {

        @Override
        public void isScale(float moveY) {
            // The header rests at 200 dp, and the scale is the pull height over that. With a 1080
            // px wide screen, 200 dp at 600 px and moveY 750, mScale is 1.25, scaledWidth 1350 and
            // the increment 135, so the header spans from -135 to 1215 and down to 750. The text
            // block moves down by 150 from its rest bounds.
            int height = DisplayUtil.dip2px(TestDetailsActivity.this, 200);
            mScale = moveY / height;//缩放比例
            // 缩放
            float scaledWidth = getMobileWidth() * mScale;//缩放后的宽
            float widthIncrement = (scaledWidth - getMobileWidth()) / 2;//增量
            mHeaderView.layout((int) (0 - widthIncrement), 0, (int) (getMobileWidth() + widthIncrement), (int) moveY);

            //移动
            textOffsetY = (moveY - height);
            mText.layout(normal.left, (int) (normal.top + textOffsetY), normal.right, (int) (normal.bottom + textOffsetY));
        }

        @Override
        public void isFinished() {
            Interpolator in = new DecelerateInterpolator();

            // The animation scales from the last pull scale back to 1 over 300 ms, with a
            // decelerating curve, pivoted at the horizontal centre and the top edge, so the header
            // shrinks toward the top while staying centred.
            ScaleAnimation scaleAnimation = new ScaleAnimation(mScale, 1, mScale, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0);
            scaleAnimation.setInterpolator(in);
            scaleAnimation.setDuration(300);
            mHeaderView.startAnimation(scaleAnimation);
            // The header is laid straight back to its rest bounds of full width and 200 dp, while
            // the scale animation started above draws it shrinking from mScale to 1 on top of that
            // layout.
            mHeaderView.layout(0, 0, getMobileWidth(), DisplayUtil.dip2px(TestDetailsActivity.this, 200));

            //动画效果
            TranslateAnimation trans = new TranslateAnimation(0, 0, textOffsetY, 0);
            trans.setInterpolator(in);
            trans.setDuration(300);
            mText.startAnimation(trans);
            // The same holds for mText: it is laid back into normal while the translate animates
            // from the offset textOffsetY to 0.
            mText.layout(normal.left, normal.top, normal.right, normal.bottom);
            // The reset comes after both animations are built, since they read mScale and
            // textOffsetY.
            mScale = 1;
            textOffsetY = 0;
        }

        @Override
        public void isBlurTransform(float scale) {
            // The blurred background fades as the ratio grows: 0.3 gives alpha 0.7, and 0 leaves
            // it fully opaque.
            mHeaderViewBg.setAlpha(1.0f - scale);
        }

        @Override
        public void isShowTab(int mCurrent) {
            // Passes the scroll view's tab index to setTab, which acts only on 0 and 3.
            setTab(mCurrent);
        }

    }

    /**
     * Index 0 hides the action-bar read label by sliding it 12 dp down while fading it out over
     * 500 ms; index 3 shows it with the reverse motion. Each case first checks the current
     * visibility, so repeated reports of the same index do not restart the animation. Other
     * indexes are ignored.
     */
    public void setTab(int mCurrent) {
        switch (mCurrent) {
            case 0:
                if (mActionBarRead.getVisibility() == View.VISIBLE) {
                    mActionBarRead.setVisibility(View.GONE);
                    AnimationSet animationSet = new AnimationSet(true);
                    TranslateAnimation trans = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(getApplicationContext(), 12));
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    animationSet.addAnimation(trans);
                    animationSet.addAnimation(alphaAnimation);
                    animationSet.setDuration(500);
                    mActionBarRead.startAnimation(animationSet);
                }
                break;
            case 3:
                if (mActionBarRead.getVisibility() == View.GONE) {
                    mActionBarRead.setVisibility(View.VISIBLE);
                    AnimationSet animationSet = new AnimationSet(true);
                    TranslateAnimation trans = new TranslateAnimation(0, 0, DisplayUtil.dip2px(getApplicationContext(), 12), 0);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
                    animationSet.addAnimation(trans);
                    animationSet.addAnimation(alphaAnimation);
                    animationSet.setDuration(500);
                    mActionBarRead.startAnimation(animationSet);
                }
                break;
        }
    }

    /**
     * Share outcome callbacks from the share window; all three have empty bodies, so success,
     * error and cancel lead to no change on this screen.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    //请求收藏漫画
    private void postCollectCartoon(int flag) {
        info.setComic_id(comicID);
        info.setToken(token);
        info.setFlag(flag);

        // The request is asynchronous; is_collect changes only when the answer arrives, which is
        // what keeps the two checks in onViewClicked from both firing.
        RetrofitHelper.getInstance(this).getServer().postCollectCartoon(info).enqueue(new Callback<UserCommentResult>() {
            @Override
            public void onResponse(Call<UserCommentResult> call, Response<UserCommentResult> response) {
                UserCommentResult userCommentResult = response.body();
                // The icon, label and is_collect follow the flag that was sent, whatever the body
                // holds; the body is only logged. On a failure, below, nothing changes except a
                // toast.
                if (flag == 0) {
                    mCollect.setImageResource(R.mipmap.weishoucang);
                    comicDetailsBean.getComic_info().setIs_collect(0);
                    mIsCollect.setText("收藏");
                } else {
                    mCollect.setImageResource(R.mipmap.shoucangqian);
                    comicDetailsBean.getComic_info().setIs_collect(1);
                    mIsCollect.setText("已收藏");
                }
                Log.e(TAG, "请求收藏与为收藏状态返回信息: " + userCommentResult);
            }

            @Override
            public void onFailure(Call<UserCommentResult> call, Throwable t) {
                ToastUtil.showNetErrorToast();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * 最新评论
     */
    public void getCartoonComments() {//请求漫画评论数据
        RetrofitHelper.getInstance(this).getServer().getCartoonComments(cid, pver, token, deviceid, comicID, pn, ct)
                .enqueue(new Callback<GetComicCommentsBean>() {
                    @Override
                    public void onResponse(Call<GetComicCommentsBean> call, Response<GetComicCommentsBean> response) {

                        Log.e(TAG, "cid: " + cid + "    pver:" + pver + "    deviceid:"
                                + deviceid + "     cmoicid:" + comicID + "      pn:" + pn + "    ct:" + ct);

                        GetComicCommentsBean getComicCommentsBean = response.body();

                        if (getComicCommentsBean != null && getComicCommentsBean.getCode() == 200) {

                            // Clearing first makes the refresh from onActivityResult replace the
                            // list instead of appending a second copy.
                            mIndex.removeAllViews();
                            for (int i = 0; i < getComicCommentsBean.getComments().size(); i++) {
                                IndexItemView cv = new IndexItemView(TestDetailsActivity.this,getComicCommentsBean,i);
                                mIndex.addView(cv);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<GetComicCommentsBean> call, Throwable t) {
                        ToastUtil.showNetErrorToast();
                    }
                });
    }

    /**
     * 点击后跳转到全部评论界面
     */
    private void toLookAllComments() {
        // Opening all comments needs the loaded bean, a comicID other than 0 and the comic title,
        // and it passes the ID and title on. Comic info is dereferenced without a null check of
        // its own.
        if (comicDetailsBean != null && comicID != 0 &&
                comicDetailsBean.getComic_info().getComic_title().toString() != null) {
            Intent intent = new Intent(TestDetailsActivity.this, AllCommentsActivity.class);
            intent.putExtra("comic_id", comicID);
            intent.putExtra("comic_title", comicDetailsBean.getComic_info().getComic_title().toString());
            startActivity(intent);
        } else {
            ToastUtil.showToast("未获取到漫画信息~");
        }
    }

    /**
     * 发表评论
     *
     * @param comicID 漫画ID
     */
    private void toSendComments(int comicID) {
        // A non-empty stored token counts as logged in; without one, the login screen opens with a
        // marker naming the comment flow.
        if (PreferenceUtils.getToken(this).length() > 0) {
            Intent intent = new Intent(TestDetailsActivity.this, SendCartoonCommentsActivity.class);
            intent.putExtra("comic_id", comicID);
            if (comicID != 0) {//跳转到发送评论页面
                // Request code 100 pairs with the check in onActivityResult. The comment-origin
                // marker is stored right after the launch.
                startActivityForResult(intent, 100);
                PreferenceUtils.setCommentFrom(this, "TestDetailsActivity");
            } else {
                ToastUtil.showToast("未获取到漫画信息~");
            }
        } else {
            Intent intent = new Intent(TestDetailsActivity.this, LoginActivity.class);
            PreferenceUtils.setLoginFrom(this, "TestDetailActivity_Comment");
            intent.putExtra("comic_id", comicID);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 returning result 101 reloads the comments; any other result leaves the
        // list unchanged.
        if (requestCode == 100 && resultCode == 101) {//从发送评论页面返回后刷新评论
            Log.e(TAG, "onActivityResult");
            getCartoonComments();
        }
    }

}
