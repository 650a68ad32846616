/*
 * Runs a full-screen comic reader that strings chapters ("sections") into one vertical
 * RecyclerView and offers a side drawer listing every section. Startup reads the comic and section
 * IDs from the intent. It then requests the comic's details, which fill the drawer, and the chosen
 * section; when a section arrives its comments are requested, and only the comments callback
 * merges the section's image items and comment items into `list`, prepending, appending or
 * replacing according to `isRefresh`. `listComicPos` keeps one dash-joined record per loaded
 * section, which maps an adapter position back to a section when scrolling stops, so the reading
 * position can be saved to browse history. Sections that are paid for and not yet bought raise a
 * bottom payment dialog whose button leads to login, recharge or `buyComic`.
 */
package com.dallaza.cartoon.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.animation.HidingScrollListener;
import com.dallaza.cartoon.bean.ComicAndCommentBean;
import com.dallaza.cartoon.bean.ComicDetailsBean;
import com.dallaza.cartoon.bean.ComicSectionsBean;
import com.dallaza.cartoon.bean.ContinuationBean;
import com.dallaza.cartoon.bean.SectionCommentBean;
import com.dallaza.cartoon.db.dao.BrowseHistoryDao;
import com.dallaza.cartoon.fragment.adapter.CatoomContentAdapter;
import com.dallaza.cartoon.fragment.adapter.MenuAdapter;
import com.dallaza.cartoon.listener.EndlessRecyclerOnScrollListener;
import com.dallaza.cartoon.presenter.ComicCommentsPresenter;
import com.dallaza.cartoon.presenter.ComicDetailsPresenter;
import com.dallaza.cartoon.presenter.ComicSectionsPresenter;
import com.dallaza.cartoon.retrofit.BuyInfo;
import com.dallaza.cartoon.retrofit.BuyResult;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.share.ShareModel;
import com.dallaza.cartoon.share.SharePopupWindow;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PopupwindowSetBackgroundUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.utils.SignUtil;
import com.dallaza.cartoon.view.ComicCommentsView;
import com.dallaza.cartoon.view.ComicDetailsView;
import com.dallaza.cartoon.view.ComicSectionsView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 阅读界面
public class CatoomActivity extends AppCompatActivity implements View.OnClickListener, PlatformActionListener {

    private RecyclerView recycler_catoomContent;
    private CatoomContentAdapter catoomContentAdapter;
    private ImageView iv_back;
    private ImageView iv_follow;
    private ImageView iv_mulu;
    private SharedPreferences sp;
    /**
     * Top pixel offset and adapter position of the first attached child, refreshed by
     * getPositionAndOffset and also written to the "config" preferences.
     */
    private int lastOffset;
    private int lastPosition;
    private LinearLayoutManager manager;
    private LinearLayout ll_top;
    private LinearLayout ll_bottom;
    private TextView tv_last;
    private TextView tv_next;
    private SwipeRefreshLayout swipeRefreshLayout;//下拉加载
    private String cid;
    private String pver;
    private String token;
    private String deviceid;
    private String TAG = "Caicm";
    /**
     * Last argument given to MenuAdapter wherever the menu is rebuilt outside sort(); nothing in
     * this class assigns it, so it stays 0.
     */
    private int order = 0;
    private BrowseHistoryDao browseHistoryDao;
    private int comicID;
    private int sectionID;
    private int section_id_intent;
    /**
     * Single shared instance: getComicSectionPos overwrites its fields on every scroll-state
     * change, onLoadMore compares its section ID, and the history row is written from it.
     */
    private ContinuationBean continuationBean;
    private TextView tv_sectionname;
    /**
     * Backing list of CatoomContentAdapter; each loaded section adds its image items followed by
     * its comment items.
     */
    private List<ComicAndCommentBean> list;
    private ComicAndCommentBean comicAndCommentBean;
    /**
     * Chooses how the next comments callback merges a section into `list`: 0 prepends (pull-down
     * to the previous chapter, and the very first load), 1 appends (load more at the bottom), 2
     * clears and replaces (drawer pick or the previous/next buttons).
     */
    private int isRefresh = 0;

    private List<ComicDetailsBean.ComicSectionDetailBean> comic_section_detail;
    /**
     * Replaced by every successful section response, so prev/next IDs, price and purchase state
     * always describe the most recently fetched section, not necessarily the one on screen.
     */
    private ComicSectionsBean comicSectionsBean;//从给的comicid或者sectionid网络请求到的数据
    private DrawerLayout drawer_layout; //抽屉布局
    private ListView lvMenu;
    private MenuAdapter menuAdapter;
    private List<ComicDetailsBean.ComicSectionDetailBean> listMenu;
    private TextView tv_sort_reverseIntent;
    private ImageView iv_sort_zhengxuIntent;
    private ImageView iv_sort_daoxuIntent;
    private TextView tv_section_num;
    private TextView tv_comic_title;
    private TextView tv_comic_status;
    /**
     * Section ID passed to MenuAdapter each time the drawer adapter is rebuilt.
     */
    private int menuSectionID;
    private int relativePos;
    private int tag = 0;//标志位 0-倒序 1-正序（默认倒序状态）
    /**
     * Sort flag sent with every comic-details request; nothing here changes it from 1.
     */
    private int orderseq = 1;
    private SharedPreferences spSectionID;
    /**
     * True when the last comments response had code 200 and at least one comment.
     */
    private boolean haveComments = false;
    private TextView paygold;
    private Button button;
    private SectionCommentBean sectionCommentBean;
    private RelativeLayout paycancellayout;
    private Dialog bottomSheetDialog;
    private TextView tv_balance;
    private TextView tv_balance_tips;
    private TextView tv_discount;
    private RelativeLayout rl_discount;
    private TextView tv_yuanjia;
    private TextView tv_xianjia;
    private boolean isLock = true;//锁层Model:true为锁住，false为未锁
    /**
     * Fields of the last listComicPos record split by getComicSectionPos.
     */
    private String[] arr;

    @BindView(R.id.iv_sort_zhengxu)
    ImageView ivSortZhengxu;
    @BindView(R.id.tv_sort_reverse)
    TextView tvSortReverse;
    @BindView(R.id.iv_sort_daoxu)
    ImageView ivSortDaoxu;
    /**
     * Image count of the latest section, used to place the list after a locked section is
     * appended.
     */
    private int imageSize;
    @BindView(R.id.tv_comic_title)
    TextView tvComicTitle;
    @BindView(R.id.tv_comic_status)
    TextView tvComicStatus;
    @BindView(R.id.tv_section_num)
    TextView tvSectionNum;
    private SharedPreferences sharep;


    private Unbinder unbinder;
    /**
     * One record per loaded section, "comicTitle-comicID-sectionTitle-sectionID-count", with count
     * equal to the image count plus one; the list order matches the order of the sections in
     * `list`.
     */
    private List<String> listComicPos = new ArrayList<>();
    private ComicCommentsPresenter mComicCommentsPresenter;
    private ComicSectionsPresenter mComicSectionsPresenter;

    /**
     * The steps run in a fixed order. requestWindowFeature must come before setContentView, and
     * initDialog runs after it because it also looks up a view in the activity layout. initView
     * must read the intent IDs before either network request is made. The sections presenter is
     * created only here, and onNewIntent reuses it. Since isRefresh starts at 0, the first section
     * goes through the prepend branch, which on an empty list simply fills it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal is only accepted before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_catoom);
        Log.e(TAG, "onCreate: ");
        initDialog();
        unbinder = ButterKnife.bind(this);
        //全透明实现
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        initView();
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        postComicDetails();
        mComicSectionsPresenter = new ComicSectionsPresenter(this);
        mComicSectionsPresenter.onCreate();
        mComicSectionsPresenter.attachView(mComicSectionsView);
        mComicSectionsPresenter.getComicSections(cid, pver, token, deviceid, comicID, sectionID);
        // Set by the history screen: scrollToPosition uses the saved relativePosition extra. The
        // tag is cleared afterwards so later launches start at the top.
        if (PreferenceUtils.getHistoryTag(this).equals("history")) {
            //接收数据库里传递过来的漫画信息，显示进入上次的卷数和阅读进度
            scrollToPosition();
            PreferenceUtils.setHistoryTag(this, "");
        }
        //退出、分享、上一话、下一话的点击事件
        iv_back.setOnClickListener(this);
        iv_follow.setOnClickListener(this);
        tv_last.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        //跳转到指定目录的漫画章节
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Mode 2 makes the chosen section replace everything loaded so far instead of
                // joining it.
                isRefresh = 2;
                sectionID = listMenu.get(position).getSection_id();
                mComicSectionsPresenter.getComicSections(cid, pver, token, deviceid, comicID, sectionID);
                drawer_layout.closeDrawer(Gravity.RIGHT);//关闭抽屉
            }
        });
        recycleViewEvent();
    }

    /**
     * Rebuilds the screen for a new intent delivered to the existing activity. setIntent must come
     * first so that initView reads the new comicID and sectionID extras. setContentView inflates
     * fresh views, so ButterKnife is rebound and every listener is attached again. The adapter
     * reference is cleared so the next comments callback creates an adapter for the new
     * RecyclerView. isRefresh keeps its old value, but because initView has just emptied `list`,
     * every merge branch produces the same contents; only the scroll position differs.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent: ");
        setIntent(intent);
        setContentView(R.layout.activity_catoom);
        // Releases bindings to the views discarded by the new setContentView.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this);
        initView();
        catoomContentAdapter = null;
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        iv_mulu = (ImageView) findViewById(R.id.iv_mulu);
        tv_sort_reverseIntent = (TextView) findViewById(R.id.tv_sort_reverse);
        iv_sort_daoxuIntent = (ImageView) findViewById(R.id.iv_sort_daoxu);
        iv_sort_zhengxuIntent = (ImageView) findViewById(R.id.iv_sort_zhengxu);
        tv_section_num = (TextView) findViewById(R.id.tv_section_num);
        tv_comic_title = (TextView) findViewById(R.id.tv_comic_title);
        tv_comic_status = (TextView) findViewById(R.id.tv_comic_status);
        postComicDetails();
        // Reuses the presenter created in onCreate, which remains attached to mComicSectionsView.
        mComicSectionsPresenter.getComicSections(cid, pver, token, deviceid, comicID, sectionID);
        Log.e(TAG, "阅读界面的comicid: " + comicID);
        Log.e(TAG, "阅读界面的sectionid: " + sectionID);
        if (PreferenceUtils.getHistoryTag(this).equals("history")) {
            //接收数据库里传递过来的漫画信息，显示进入上次的卷数和阅读进度
            scrollToPosition();
            PreferenceUtils.setHistoryTag(this, "");
        }
        //退出、分享、目录、上一话、下一话的点击事件
        iv_back.setOnClickListener(this);
        iv_follow.setOnClickListener(this);
        iv_mulu.setOnClickListener(this);
        tv_last.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_sort_reverseIntent.setOnClickListener(this);

        // Overrides the listener set just above, so tapping the sort label calls sort() directly.
        tv_sort_reverseIntent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort();
            }
        });

        //跳转到指定目录的漫画章节
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isRefresh = 2;
                sectionID = listMenu.get(position).getSection_id();
                mComicSectionsPresenter.getComicSections(cid, pver, token, deviceid, comicID, sectionID);
                drawer_layout.closeDrawer(Gravity.RIGHT);//关闭抽屉
            }
        });
        // Listeners are attached to the newly inflated RecyclerView; the old one is no longer
        // shown.
        recycleViewEvent();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Resets per-comic state and looks up views. The intent must carry Integer extras "comicID"
     * and "sectionID"; a missing extra makes the unboxing cast fail. The request credentials cid,
     * pver, token and deviceid are reloaded from preferences on each call.
     */
    public void initView() {
        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        token = PreferenceUtils.getToken(this);
        deviceid = PreferenceUtils.getString(this, "deviceid");
        browseHistoryDao = new BrowseHistoryDao(this);
        continuationBean = new ContinuationBean();
        comicID = (int) getIntent().getExtras().get("comicID");
        sectionID = (int) getIntent().getExtras().get("sectionID");
        recycler_catoomContent = (RecyclerView) findViewById(R.id.recycle_catoomContent);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        tv_sectionname = (TextView) findViewById(R.id.tv_sectionname);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        iv_follow = (ImageView) findViewById(R.id.iv_follow);
        tv_last = (TextView) findViewById(R.id.tv_last);
        tv_next = (TextView) findViewById(R.id.tv_next);
        lvMenu = (ListView) findViewById(R.id.lv_menu);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FF7B65"));
        list = new ArrayList<>();
        // listComicPos is created once with the activity, so it is emptied here rather than
        // replaced, while the other two lists get new instances.
        listComicPos.clear();
        listMenu = new ArrayList<>();
        manager = new LinearLayoutManager(recycler_catoomContent.getContext(), LinearLayoutManager.VERTICAL, false);
        recycler_catoomContent.setLayoutManager(manager);
    }

    //设置recycleView的各种监听事件
    public void recycleViewEvent() {
        // Registers four listeners on the reader list: one saves history whenever scrolling
        // settles, one toggles the top and bottom bars on touch, one records the scroll position
        // when the bars hide or show, and one loads the next section at the end. The swipe layout
        // also loads the previous section on pull-down.
        recycler_catoomContent.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Kept between callbacks, so when no layout manager is set the previous first-visible
            // position is reused.
            int adapterNowPos = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // Runs on every scroll-state change, so the section lookup happens for dragging,
            // settling and idle alike. The history row and the drawer highlight are refreshed only
            // on SCROLL_STATE_IDLE.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager llmanager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (llmanager != null) {
                    //获取第一个可见的itemPosition
                    getPositionAndOffset();
                    adapterNowPos = llmanager.findFirstVisibleItemPosition();
                }
                // This local shadows the field, but getComicSectionPos returns the field instance,
                // so both names refer to the same object.
                ContinuationBean continuationBean = getComicSectionPos(listComicPos, adapterNowPos);
                Log.e(TAG, "test返回的实体: " + continuationBean.toString());
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滑动时添加存入数据库
                    String pic = comicSectionsBean.getPic();
                    Calendar calendar = Calendar.getInstance();
                    Date date = calendar.getTime();
                    browseHistoryDao.updateSQL(continuationBean.getComicTitle(), continuationBean.getSectionTitle(), continuationBean.getRelativePosition(),
                            continuationBean.getComicId(), continuationBean.getSectionId(),
                            pic, String.valueOf(date), String.valueOf(date));

                    Log.e(TAG, "catoomContentAdapter.getSectionTitle().toString(): " + catoomContentAdapter.getSectionTitle());
                    // The title bar and the drawer highlight follow what the adapter reports for
                    // the current content.
                    tv_sectionname.setText(catoomContentAdapter.getSectionTitle());
                    menuSectionID = catoomContentAdapter.getSectionId();
                    menuAdapter = new MenuAdapter(CatoomActivity.this, listMenu, menuSectionID, order);
                    lvMenu.setAdapter(menuAdapter);
                }
            }
        });
        // Returning false leaves the event to the RecyclerView, so taps toggle the bars without
        // blocking scrolling.
        recycler_catoomContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showOrHide(event);
                return false;
            }
        });
        //滑动时记录位置与偏移量
        recycler_catoomContent.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                getPositionAndOffset();
            }

            @Override
            public void onShow() {
                getPositionAndOffset();
            }
        });

        // Pull-down loads the chapter before the first one in `list`. Mode 0 makes the comments
        // callback prepend it. postDelayed with a delay of 0 defers the work to a later pass of
        // the message loop, and the spinner is stopped in every branch.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = 0;

                if (!list.isEmpty() && list.get(0).getComicSectionsBean() != null) {
                    Log.e(TAG, "下拉list.get(0).getComicSectionsBean().getSectionid(): " + list.get(0).getComicSectionsBean().getSectionid());
                }
                Log.e(TAG, "下拉存入数据库的章节id: " + continuationBean.getSectionId());
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            //放入上一章id的数据，进行下拉刷新
                            if (!list.isEmpty() && list.get(0).getComicSectionsBean() != null) {
                                // sectionID is assigned before the test, so it takes the previous
                                // ID even when that ID is 0 and no request is made.
                                if ((sectionID = list.get(0).getComicSectionsBean().getPrevid()) != 0) {
                                    mComicSectionsPresenter.getComicSections(cid, pver, token, deviceid, comicID, sectionID);
                                } else {
                                    ToastUtil.showToast("已经是第一章了哦~");
                                }

                            } else {
                                ToastUtil.showToast("暂无数据");
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 0);

            }
        });
        // Load-more needs at least two items in `list`. It reads the item two from the end and
        // continues only when that item's section matches the section last computed as visible,
        // which keeps the bottom edge of an earlier section from triggering a load. Mode 1 appends
        // the next section. Both haveComments branches request getNextid of that same item.
        recycler_catoomContent.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                isRefresh = 1;
                if (list.get(list.size() - 2).getComicSectionsBean().getSectionid() == continuationBean.getSectionId()) {
                    //放入下一章id的数据，进行上拉加载
                    if (haveComments) {
                        if (list.get(list.size() - 2).getComicSectionsBean() != null) {
                            if ((sectionID = list.get(list.size() - 2).getComicSectionsBean().getNextid()) != 0) {
                                mComicSectionsPresenter.getComicSections(cid, pver, token, deviceid, comicID, sectionID);
                            } else {
                                ToastUtil.showToast("已经是最后一章了哦~");
                            }
                        } else {
                            ToastUtil.showToast("暂无数据");
                        }
                    } else {
                        if (list.get(list.size() - 2).getComicSectionsBean() != null) {
                            if ((sectionID = list.get(list.size() - 2).getComicSectionsBean().getNextid()) != 0) {
                                mComicSectionsPresenter.getComicSections(cid, pver, token, deviceid, comicID, sectionID);
                            } else {
                                ToastUtil.showToast("已经是最后一章了哦~");
                            }
                        } else {
                            ToastUtil.showToast("暂无数据");
                        }
                    }
                }
            }
        });
    }

    /**
     * Touch coordinates for showOrHide; only the two Y values decide between a tap and a drag.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    /**
     * An UP event whose Y equals the DOWN Y counts as a tap and toggles the bars. Any other UP
     * counts as a drag and hides the bars if they are shown. Showing animates both bars back to
     * translation 0 over 800 ms. Hiding moves the bottom bar down by (screen height − bar height)
     * and the top bar up by the full height within 100 ms. For example, on a 1920-pixel screen
     * with a 150-pixel bottom bar, the bottom bar moves 1770 px down and the top bar 1920 px up.
     */
    private void showOrHide(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x1 = event.getX();
            y2 = event.getY();
            if (y1 == y2) {
                Log.e("TAG", "我是点击");
                if (tagrecycle == 0) {
                    Log.e("ccm", "onClick: 展示");
                    ll_bottom.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).setDuration(800).start();
                    ll_top.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).setDuration(800).start();
                    tagrecycle = 1;
                } else {
                    Log.e("ccm", "onClick: 隐藏");
                    Resources resources = this.getResources();
                    DisplayMetrics dm = resources.getDisplayMetrics();
                    float density = dm.density;        // 屏幕密度（0.75 / 1.0 / 1.5）
                    int widthPixels = dm.widthPixels;  // 屏幕宽(像素，如：480px)
                    int height = dm.heightPixels;
                    ll_bottom.animate().translationY(height - ll_bottom.getHeight()).setInterpolator(new AccelerateInterpolator(2)).setDuration(100).start();
                    ll_top.animate().translationY(-height).setDuration(100).setInterpolator(new AccelerateInterpolator(2)).start();
                    tagrecycle = 0;
                }

            } else {
                Log.e("TAG", "我是滑动");
                if (tagrecycle == 1) {
                    Resources resources = this.getResources();
                    DisplayMetrics dm = resources.getDisplayMetrics();
                    int height = dm.heightPixels;
                    ll_bottom.animate().translationY(height - ll_bottom.getHeight()).setInterpolator(new AccelerateInterpolator(2)).setDuration(100).start();
                    ll_top.animate().translationY(-height).setDuration(100).setInterpolator(new AccelerateInterpolator(2)).start();
                    tagrecycle = 0;
                }
            }
        }
    }

    /**
     * 1 while the bars are visible, which is the starting state; 0 after they are hidden.
     */
    private int tagrecycle = 1;

    /**
     * Creates a new details presenter on every call. Its response only adds to listMenu, so
     * callers must have reset that list first, as initView does.
     */
    private void postComicDetails() {
        ComicDetailsPresenter comicDetailsPresenter = new ComicDetailsPresenter(this);
        comicDetailsPresenter.onCreate();
        comicDetailsPresenter.attachView(comicDetailsView);
        comicDetailsPresenter.getComicDetails(cid, pver, token, deviceid, comicID, orderseq);
    }

    ComicDetailsView comicDetailsView = new ComicDetailsView() {
        @Override
        public void onSuccess(ComicDetailsBean mComicDetailsBean) {
            if (mComicDetailsBean != null && mComicDetailsBean.getCode() == 200) {
                comic_section_detail = mComicDetailsBean.getComic_section_detail();
                menuSectionID = sectionID;
                listMenu.addAll(comic_section_detail);
                menuAdapter = new MenuAdapter(CatoomActivity.this, listMenu, menuSectionID, order);
                lvMenu.setAdapter(menuAdapter);
                tvComicTitle.setText(mComicDetailsBean.getComic_info().getComic_title());
                tvComicStatus.setText(mComicDetailsBean.getComic_info().getComic_status());
                tvSectionNum.setText("共" + mComicDetailsBean.getComic_section_detail().size() + "话");
            }
        }

        @Override
        public void onError(String result) {
        }
    };

    private ComicSectionsView mComicSectionsView = new ComicSectionsView() {
        @Override
        public void onSuccess(ComicSectionsBean mComicSectionsBean) {
            if (mComicSectionsBean != null && mComicSectionsBean.getCode() == 200) {
                comicSectionsBean = mComicSectionsBean;
                Log.e("ccm", "first: " + comicSectionsBean.getFirst());
                Log.e("ccm", "m2sum: " + comicSectionsBean.getM2sum());
                //获取具体评论的数据
                mComicCommentsPresenter = new ComicCommentsPresenter(CatoomActivity.this);
                mComicCommentsPresenter.onCreate();
                mComicCommentsPresenter.attachView(mComicCommentsView);
                // Uses the sectionID field, which the caller set before the sections request,
                // rather than the ID in the response.
                mComicCommentsPresenter.getSectionComment(cid, pver, token, deviceid, comicID, sectionID);

                spSectionID = getSharedPreferences("section_id", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = spSectionID.edit();
                edit.putInt("id" + comicID, sectionID);
                edit.putString("" + comicID, comicSectionsBean.getSectiontitle());
                edit.commit();
                Log.e(TAG, "onCreate.key:" + comicID);
                Log.e(TAG, "onCreate.value:" + comicSectionsBean.getSectiontitle());
                //显示阅读界面的上下视图
                tv_sectionname.setText(comicSectionsBean.getSectiontitle());
                section_id_intent = comicSectionsBean.getSectionid();
                imageSize = 0;
                imageSize = comicSectionsBean.getImages().size();

                Log.e(TAG, "每次发起请求的图片集合长度: " + imageSize);
            }
        }

        @Override
        public void onError(String result) {
            ToastUtil.showNetErrorToast();
        }
    };

    private ComicCommentsView mComicCommentsView = new ComicCommentsView() {
        @Override
        public void onSuccess(SectionCommentBean sectionCommentBean) {
            CatoomActivity.this.sectionCommentBean = sectionCommentBean;
            String comicTitle = comicSectionsBean.getComictitle();
            String sectiontitle = comicSectionsBean.getSectiontitle();
            int datcreate = comicSectionsBean.getDatcreate();
            if (sectionCommentBean.getCode() != 200 || sectionCommentBean.getComments().size() == 0) {
                haveComments = false;
            } else {
                haveComments = true;
            }
            //全体一起拼接
            switch (isRefresh) {
                case 0:
                    // Comments are inserted at index 0 first and the images after them, also at 0,
                    // so within the prepended block the images come before the comments.
                    list.addAll(0, ComicAndCommentBean.listFactory(sectionCommentBean, comicID, sectionID, comicSectionsBean.getSectiontitle(), comicTitle, datcreate));
                    list.addAll(0, ComicAndCommentBean.listFactory(comicSectionsBean));
                    // The dash-joined record is parsed back by getComicSectionPos. A title
                    // containing '-' would shift its fields. For example, 20 images give the
                    // record "Title-42-Ch3-305-21".
                    listComicPos.add(0, comicTitle + "-" + comicID + "-" + sectiontitle + "-" + sectionID + "-" + (comicSectionsBean.getImages().size() + 1));
                    recycler_catoomContent.scrollToPosition(ComicAndCommentBean.listFactory(comicSectionsBean).size() + 1);
                    break;

                case 1:
                    list.addAll(ComicAndCommentBean.listFactory(comicSectionsBean));
                    list.addAll(ComicAndCommentBean.listFactory(sectionCommentBean, comicID, sectionID, comicSectionsBean.getSectiontitle(), comicTitle, datcreate));
                    listComicPos.add(comicTitle + "-" + comicID + "-" + sectiontitle + "-" + sectionID + "-" + (comicSectionsBean.getImages().size() + 1));
                    break;
                case 2:
                    list.clear();
                    list.addAll(ComicAndCommentBean.listFactory(comicSectionsBean));
                    list.addAll(ComicAndCommentBean.listFactory(sectionCommentBean, comicID, sectionID, comicSectionsBean.getSectiontitle(), comicTitle, datcreate));
                    listComicPos.clear();
                    listComicPos.add(comicTitle + "-" + comicID + "-" + sectiontitle + "-" + sectionID + "-" + (comicSectionsBean.getImages().size() + 1));
                    recycler_catoomContent.scrollToPosition(0);
                    break;
            }
            Log.e(TAG, "整合集合的数据: " + list.toString());
            if (catoomContentAdapter == null) {
                catoomContentAdapter = new CatoomContentAdapter(list, CatoomActivity.this);
                recycler_catoomContent.setAdapter(catoomContentAdapter);
            } else {
                catoomContentAdapter.notifyDataSetChanged();
            }
            menuSectionID = sectionID;
            menuAdapter = new MenuAdapter(CatoomActivity.this, listMenu, menuSectionID, order);
            lvMenu.setAdapter(menuAdapter);

            Log.e(TAG, "评论列表接口onSuccess ");
            Log.e(TAG, "评论列表接口成功的数据：" + sectionCommentBean.toString());
            Log.e(TAG, "该章节是否购买过：" + comicSectionsBean.getPurchased());
            Log.e(TAG, "该章节漫画价格：" + comicSectionsBean.getPrice());
            //未购买的付费章节弹出支付框
            if (comicSectionsBean.getPurchased() != 1 && comicSectionsBean.getPrice() > 0
                    && (comicSectionsBean.getIsmember() != 1 || comicSectionsBean.getDiscount() > 0)) {
                Log.e(TAG, "else ");
                bottomSheetDialog.show();
                if (isRefresh == 1) {
                    // After a locked section is appended, this scrolls to list.size() − (imageSize
                    // − 1). For example, 50 items and 20 images give position 31.
                    recycler_catoomContent.getLayoutManager().scrollToPosition((list.size()) - (imageSize - 1));
                }
                // Records the lock so the previous/next buttons stay inactive until a purchase
                // succeeds.
                isLock = true;
                dialogEvent();
                if (comicSectionsBean.getPrice() > 0 && comicSectionsBean.getExpireddays() > 0) {
                    //未开放:有些是付费完也会锁  这个有待讨论
                }
            } else {
                bottomSheetDialog.cancel();
                isLock = false;
            }
        }

        @Override
        public void onError(String result) {
            ToastUtil.showNetErrorToast();
            // the chapter still shows, with no comments under it
            onSuccess(new SectionCommentBean());
        }
    };


    /**
     * Converts an adapter position into the section it belongs to and the index within that
     * section. It walks listComicPos in order, subtracting each section's count from a one-based
     * position. For example, counts 21 and 16 with pos 25 give i = 26, then 26 − 21 = 5; 5 fits
     * within 16, so the second section wins with relative position 4. A position past every
     * section leaves the last record's fields with relative position 0, and an empty list leaves
     * the bean's fields unchanged. comicSectionsBean must already be loaded.
     */
    private ContinuationBean getComicSectionPos(List<String> list, int pos) {
        Log.e(TAG, "test算法里面传入的position: " + pos + "图片加评论单章节返回的长度" + (comicSectionsBean.getImages().size() + 1));
        int i = pos + 1;
        int cpos = 0;
        Log.e(TAG, "续看list: " + list.toString());
        for (String s : list) {
            arr = s.split("-");
            continuationBean.setComicTitle(arr[0]);
            continuationBean.setComicId(Integer.parseInt(arr[1]));
            continuationBean.setSectionTitle(arr[2]);
            continuationBean.setSectionId(Integer.parseInt(arr[3]));

            int len1 = Integer.parseInt(arr[4]);
            if (i - len1 <= 0) {
                cpos = i - 1;
                break;
            } else {
                i -= len1;
            }

        }
        continuationBean.setRelativePosition(cpos);
        return continuationBean;
    }

    /**
     * Saves the first attached child's position and top offset. Both are int, so comicID +
     * sectionID is added before the strings are joined: comicID 42 and sectionID 305 give the key
     * "347lastOffset".
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycler_catoomContent.getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            System.out.println(lastOffset);
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
            sp = this.getSharedPreferences("config", Context.MODE_PRIVATE);

            SharedPreferences.Editor ed = sp.edit();
            String lastOffsetKey = comicID + sectionID + "lastOffset";
            String lastPositionKey = comicID + sectionID + "lastPosition";
            ed.putInt(lastOffsetKey, lastOffset);
            ed.putInt(lastPositionKey, lastPosition);
            ed.commit();

            System.out.println(lastPosition);
        }
    }


    /**
     * The intent must carry an Integer "relativePosition". The listener cancels draws (returns
     * false) until the asynchronously filled list has children, then scrolls once and removes
     * itself. The value is applied as an absolute adapter position, which matches the history
     * index while the resumed section is the only one loaded.
     */
    private void scrollToPosition() {
        final int relativePosition = (int) getIntent().getExtras().get("relativePosition");
        Log.e(TAG, "test获取到的relativePosition: " + relativePosition);
        recycler_catoomContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (recycler_catoomContent.getChildCount() > 0) {
                    recycler_catoomContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    ((LinearLayoutManager) recycler_catoomContent.getLayoutManager()).scrollToPositionWithOffset(
                            relativePosition, 0);
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * Back, share, drawer and chapter-navigation taps are handled here. Previous and next act only
     * when the latest section is unlocked, purchased, free, or priced with zero expireddays;
     * otherwise the tap does nothing. Both use mode 2, so the target section replaces the list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回上级菜单
                // The detail screen is reopened for the same comic after this activity finishes.
                finish();
                Intent intent = new Intent(this, TestDetailsActivity.class);
                intent.putExtra("comicID", comicID);
                startActivity(intent);
                break;
            case R.id.iv_follow:
                final SharePopupWindow share = new SharePopupWindow(this, comicID, sectionID);
                //第三方分享回调
                share.setPlatformActionListener(this);
                //初始化分享参数
                ShareModel model = new ShareModel();
                model.setText(comicSectionsBean.getSectiontitle());
                model.setTitle(comicSectionsBean.getComictitle());
                // The share link, text and title describe the latest fetched section; the window
                // is shown at the bottom with the screen dimmed to 0.5.
                model.setUrl("http://m.comicsite.example/chapter?comicid="+comicID+"&sectionid="+sectionID);
                share.initShareParams(model);
                //显示窗口
                share.showShareWindow();

                share.setOutsideTouchable(true);
                share.setFocusable(true);
                share.setBackgroundDrawable(new BitmapDrawable());
                share.showAtLocation((View) findViewById(R.id.drawer_layout), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                PopupwindowSetBackgroundUtil.toggleBright(this,share,0.5f);
                break;
            case R.id.iv_mulu:
                //Gravity.RIGHT表示侧滑的菜单在右边
                if (!drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
                    drawer_layout.openDrawer(Gravity.RIGHT);
                    // menuAdapter is created by the first details or comments callback, so the
                    // drawer should only be toggled after one of them has run.
                    menuAdapter.notifyDataSetChanged();
                } else {
                    drawer_layout.closeDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.tv_last://上一话的页面加载

                if (!isLock ||comicSectionsBean.getPurchased()==1 || comicSectionsBean.getPrice()==0||(comicSectionsBean.getPrice()>0&&comicSectionsBean.getExpireddays()==0)) {
                    if (comicSectionsBean.getPrevid() != 0 && comicID != 0) {
                        isRefresh = 2;
                        sectionID = comicSectionsBean.getPrevid();
                        mComicSectionsPresenter.getComicSections(cid, pver, token, deviceid, comicID, sectionID);
                    } else {
                        ToastUtil.showToast("已经是第一章了哦~");
                    }
                }

                break;
            case R.id.tv_next://下一话的页面加载
                if (!isLock ||comicSectionsBean.getPurchased()==1 || comicSectionsBean.getPrice()==0||(comicSectionsBean.getPrice()>0&&comicSectionsBean.getExpireddays()==0)) {
                    if (comicSectionsBean.getNextid() != 0 && comicID != 0) {
                        isRefresh = 2;
                        sectionID = comicSectionsBean.getNextid();
                        mComicSectionsPresenter.getComicSections(cid, pver, token, deviceid, comicID, sectionID);
                    } else {
                        ToastUtil.showToast("已经是最后一章了哦~");
                    }
                }

                break;
        }

    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        Log.e("made", arg0.getName() + ":" + arg1);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        Log.e(TAG, arg0.getName() + ":" + arg1 + ":" + arg2.toString());
    }

    /**
     * Bound by ButterKnife. This opens the drawer without toggling it, and in the onNewIntent path
     * the later plain listeners replace this binding.
     */
    @OnClick({R.id.iv_mulu, R.id.tv_sort_reverse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mulu:
                drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer_layout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_sort_reverse: //倒序显示目录
                sort();
                break;
        }
    }

    /**
     * Flips the drawer between reversed and original order by reversing listMenu in place. The
     * drawer's click handler reads positions from the same list, so taps still map to the right
     * section. The label and the two icons follow `tag`. A fresh adapter is installed, and the
     * older menuAdapter field, which shares listMenu, is also notified.
     */
    private void sort() {
        if (tag == 0) {
            tvSortReverse.setText("正序");
            ivSortZhengxu.setVisibility(View.VISIBLE);
            ivSortDaoxu.setVisibility(View.GONE);
            Collections.reverse(listMenu);
            MenuAdapter menuAdapter = new MenuAdapter(this, listMenu, sectionID, 0);
            lvMenu.setAdapter(menuAdapter);
            this.menuAdapter.notifyDataSetChanged();
            tag = 1;
        } else {
            Collections.reverse(listMenu);
            MenuAdapter menuAdapter = new MenuAdapter(this, listMenu, sectionID, 1);
            lvMenu.setAdapter(menuAdapter);
            this.menuAdapter.notifyDataSetChanged();
            tvSortReverse.setText("倒序");
            ivSortZhengxu.setVisibility(View.GONE);
            ivSortDaoxu.setVisibility(View.VISIBLE);
            tag = 0;
        }
    }

    /*
    创建pay的dialog
     */
    private void initDialog() {
        // Builds the payment dialog once per activity creation, before ButterKnife binds views;
        // dialogEvent fills in its texts and actions later.
        bottomSheetDialog = new Dialog(this, R.style.my_dialog);
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
        paygold = (TextView) root.findViewById(R.id.paygold);
        button = (Button) root.findViewById(R.id.button);
        paycancellayout = (RelativeLayout) root.findViewById(R.id.paycancellayout);
        tv_balance = (TextView) root.findViewById(R.id.tv_balance);
        tv_balance_tips = (TextView) root.findViewById(R.id.tv_balance_tips);
        tv_discount = (TextView) root.findViewById(R.id.tv_discount);
        tv_yuanjia = (TextView) root.findViewById(R.id.tv_yuanjia);
        tv_xianjia = (TextView) root.findViewById(R.id.tv_xianjia);

        // Looked up in the activity layout, not in the dialog root.
        rl_discount = (RelativeLayout) findViewById(R.id.rl_discount);

        bottomSheetDialog.setContentView(root);
        Window dialogWindow = bottomSheetDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = this.getResources().getDisplayMetrics().widthPixels;
        // Spec value 0 means UNSPECIFIED with size 0, so the layout reports its natural height,
        // which becomes the window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        // The back key and outside touches cannot dismiss the dialog; it closes through the cancel
        // area, a successful purchase, or an unlocked section.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setCancelable(false);

    }

    /**
     * Fills the dialog for the latest section. A non-empty preference token counts as logged in.
     * Listeners are reattached on each call so they capture the current sectionID. The displayed
     * price drives the balance check further down.
     */
    private void dialogEvent() {
        String token = PreferenceUtils.getToken(this);
        Log.e("ccm", "dialogEvent方法中的token:" + (token.length() > 0));
        // Non-members see the full price. The promotion texts linking to the VIP center are shown
        // only when logged in.
        if (comicSectionsBean.getIsmember() == 0) {//普通会员
            paygold.setText(comicSectionsBean.getPrice() + "");
            tv_discount.setText("会员特价");
            tv_yuanjia.setText("尽享会员特权,");
            tv_xianjia.setText("去开通 >");
            tv_xianjia.setTextColor(Color.parseColor("#ff7b66"));

            if (token.length() > 0) {
                tv_discount.setVisibility(View.VISIBLE);
                tv_yuanjia.setVisibility(View.VISIBLE);
                tv_xianjia.setVisibility(View.VISIBLE);

                tv_xianjia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击跳转至VIP中心
                        Intent intent = new Intent(CatoomActivity.this, VipCenterActivity.class);
                        PreferenceUtils.setVipCenterTag(CatoomActivity.this, "CatoomActivity");
                        startActivity(intent);
                    }
                });
            } else {
                tv_discount.setVisibility(View.GONE);
                tv_yuanjia.setVisibility(View.GONE);
                tv_xianjia.setVisibility(View.GONE);
            }

        } else {  //vip会员
            tv_discount.setVisibility(View.VISIBLE);
            tv_yuanjia.setVisibility(View.VISIBLE);
            tv_xianjia.setVisibility(View.VISIBLE);

            // Members pay ceil(price × discount × 0.1). For example, price 30 at discount 8 gives
            // 24 and shows 6 saved; price 25 at discount 7 gives 17.5, rounded up to 18, with 7
            // saved.
            int ceil = (int) Math.ceil(comicSectionsBean.getPrice() * comicSectionsBean.getDiscount() * 0.1);
            paygold.setText(ceil + "");
            tv_discount.setText("限时" + comicSectionsBean.getDiscount() + "折");
            tv_yuanjia.setText("原价" + comicSectionsBean.getPrice() + "漫币，");
            tv_xianjia.setText("限时折扣已减" + (comicSectionsBean.getPrice() - ceil) + "漫币，");
        }

        // Cancelling leaves the reader and opens the comic's detail screen.
        paycancellayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.cancel();
                finish();
                Intent intent = new Intent(CatoomActivity.this, TestDetailsActivity.class);
                intent.putExtra("comicID", comicID);
                startActivity(intent);
            }
        });

        if (token.length() > 0) {
            tv_balance.setVisibility(View.VISIBLE);
            tv_balance_tips.setVisibility(View.INVISIBLE);
            tv_balance.setText("漫币余额：" + comicSectionsBean.getM2sum() + "漫币");
            //判断用户是否是第一次充值，如果是，则显示为首充特惠
            if (comicSectionsBean.getFirst() == 0) {   //未充值
                button.setText("首充特惠");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CatoomActivity.this, PayStyleMain.class);
                        intent.putExtra("wx_pay_from", "0");
                        intent.putExtra("comic_id", comicID);
                        intent.putExtra("section_id", sectionID);
                        startActivity(intent);
                    }
                });

            } else {    //已充值
                // Parses the price just displayed (the discounted price for members) and compares
                // it with the balance m2sum. For example, price 24 with balance 20 is short by 4
                // and leads to recharge.
                if (Integer.parseInt(paygold.getText().toString()) - comicSectionsBean.getM2sum() > 0) {

                    //显示为余额不足，转到充值界面
                    button.setText("余额不足，去充值");
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CatoomActivity.this, PayStyleMain.class);
                            intent.putExtra("wx_pay_from", "0");
                            intent.putExtra("comic_id", comicID);
                            intent.putExtra("section_id", sectionID);
                            startActivity(intent);
                        }
                    });
                } else {
                    button.setText("确认支付");
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e(TAG, "去支付: ");
                            buyComic();
                        }
                    });
                }
            }
        } else {
            // Without a token the balance is hidden and the button opens login with this comic and
            // section. The login source is recorded in preferences first.
            button.setText("立即登录");
            tv_balance.setVisibility(View.INVISIBLE);
            tv_balance_tips.setVisibility(View.VISIBLE);
            tv_balance_tips.setText("登录后可查看漫币余额");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceUtils.setLoginFrom(CatoomActivity.this, "CatoomActivity");
                    Intent intent = new Intent(CatoomActivity.this, LoginActivity.class);
                    intent.putExtra("comic_id", comicID);
                    intent.putExtra("section_id", sectionID);
                    startActivity(intent);
                }
            });
        }

    }

    /*
        购买当前漫画章节
     */
    private void buyComic() {
        // Buys the latest fetched section using the IDs from that response, not the fields. The
        // signature is the MD5 of comic_id, section_id and the token joined as text; for example,
        // IDs 42 and 305 give the text "42305" followed by the token.
        String token = PreferenceUtils.getToken(this);
        int comic_id = comicSectionsBean.getComicid();
        int section_id = comicSectionsBean.getSectionid();
        String buyinfo = SignUtil.getMD5Str(comic_id + "" + section_id + "" + token);

        BuyInfo info = new BuyInfo();
        info.setToken(token);
        info.setComic_id(comic_id);
        info.setSection_id(section_id);
        info.setBuyinfo(buyinfo);
        RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
        Call<BuyResult> call = mRetrofitService.buyComic(info, cid, pver, token, deviceid);
        Log.e(TAG, "支付请求参数 comic_id:" + comic_id + "     section_id:" + section_id + "       cid:" + cid + "     pver:" + pver + "      deviceid" + deviceid);

        call.enqueue(new Callback<BuyResult>() {
            @Override
            public void onResponse(Call<BuyResult> call, Response<BuyResult> response) {
                BuyResult br;
                try {
                    br = response.body();
                    Log.e(TAG, "支付返回的数据: " + br.toString());

                    if (br.getCode() == 200) {
                        bottomSheetDialog.cancel();
                        ToastUtil.showToast("解锁成功");
                        isLock = false;
                    } else {
                        isLock = true;
                    }
                    Log.e(TAG, "qq" + br.getCode() + ":" + br.getM2sum());
                } catch (Exception e) {
                    Log.e(TAG, "e:" + e);
                }
            }

            @Override
            public void onFailure(Call<BuyResult> call, Throwable t) {
                ToastUtil.showNetErrorToast();
                isLock = true;
            }
        });

    }
}
