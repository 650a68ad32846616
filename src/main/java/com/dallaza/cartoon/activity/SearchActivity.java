/*
 * Runs a comic search screen. On creation one presenter is asked for hot search titles, which are
 * shown as clickable labels. Each edit of the search box asks the other presenter for matching
 * comics, which are shown in a RecyclerView. The two anonymous view objects receive the presenter
 * callbacks and switch between the results list, an empty-result panel and the hot-search panel.
 * Past keywords are kept in one comma-joined SharedPreferences string, loaded into Historylist at
 * start and prepended by save() when a result is opened or the search icon is tapped.
 */
package com.dallaza.cartoon.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Dimension;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.SrachHotComicsBean;
import com.dallaza.cartoon.bean.SrarchResultsBean;
import com.dallaza.cartoon.fragment.adapter.SreachAdpater;
import com.dallaza.cartoon.presenter.SearchComicsPresenter;
import com.dallaza.cartoon.presenter.SearchResultsPresenter;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.SearchComicsView;
import com.dallaza.cartoon.view.SearchResultsView;
import com.dallaza.cartoon.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String HISTORY_KEYWORD = "history_keyword";
    public static final String WORD = "keyword";
    public static final String KEY = "key";
    private static final String TAG = "ccm";
    private TextView returnup;
    private ImageView iv_srarch;
    private RecyclerView recyclerView1;
    /**
     * Replaced by the list from each successful result before being handed to the adapter.
     */
    private List<SrarchResultsBean.ComicInfoBean> comicInfoBeen = new ArrayList<>();
    private LinearLayout ll_background,hotSearchPanel;
    /**
     * Created in onCreate and used to give each search result a rating from 1 to 5.
     */
    private Random random;
    /**
     * //基础
     */
    public String cid;
    /**
     * Together with cid, these are read from PreferenceUtils in onCreate and sent with every
     * hot-search and result request.
     */
    public String pver;
    public String token;
    public String deviceid;
    /**
     * //搜索结果
     */
    public String text;
    /**
     * keyword is the initial text from the launching Intent's WORD extra; keywords holds the
     * current box text that is searched for or saved to history.
     */
    public String keyword;
    public String keywords;
    private SreachAdpater srarchAdpater;
    private SrarchResultsBean srarchResultsBean;
    /**热门搜索**/
    private FlowLayout flowLayout;
    private LayoutInflater mInflater;
    private SrachHotComicsBean srachHotComicsBean;
    private List<SrachHotComicsBean.HotComicsBean> hot_comics;
    /**
     * Both presenters are built with this activity when the fields initialise, but their view
     * callbacks are attached only in onCreate.
     */
    private SearchResultsPresenter mSearchResultsPresenter = new SearchResultsPresenter(this);//搜索结果
    private SearchComicsPresenter mSearchComicsPresenter = new SearchComicsPresenter(this);//热门搜索

    private EditText et_srarch;
    private LinearLayout ll_srarch;
    private SharedPreferences sp;
    /**
     * Newest entry first, with at most 6 entries after save(). It is the list behind mArrAdapter,
     * so changes need notifyDataSetChanged to appear.
     */
    private List<String> Historylist;
    private ListView historyListView;

    private ArrayAdapter<String> mArrAdapter;
    private String mType;
    private InputMethodManager imm;

    @BindView(R.id.rl_search_null)
    RelativeLayout rlSearchNull;
    /**
     * 搜索结果View
     */
    private SearchResultsView mSearchResultsView = new SearchResultsView() {
        @Override
        public void onSuccess(SrarchResultsBean mSrarchResultsBean) {
            // Stored before the code check so the result click listener can map a clicked position
            // back to a comic id.
            srarchResultsBean = mSrarchResultsBean;//存储结果
            Log.e("ccm", "返回搜索结果: " + srarchResultsBean.toString());

            // Any code other than 200 shows the empty-result panel in place of the list.
            if (mSrarchResultsBean != null && mSrarchResultsBean.getCode() == 200) {
                ll_background.setVisibility(View.VISIBLE);
                rlSearchNull.setVisibility(View.GONE);
                comicInfoBeen = mSrarchResultsBean.getComic_info();
                //设置随机数
                for (int i = 0; i < comicInfoBeen.size(); i++) {
                    //生成1-5随机数
                    int randomNumber = random.nextInt(5) + 1;
                    Log.e("ccm", "MoreActivity生成的随机数: " + randomNumber);
                    comicInfoBeen.get(i).setXiaoxinxin(randomNumber);
                }
                // The adapter's previous list is cleared, and then its field is pointed at the new
                // list, so the rows show only the latest response.
                srarchAdpater.comicInfoBeen.clear();
                srarchAdpater.comicInfoBeen = comicInfoBeen;
                srarchAdpater.notifyDataSetChanged();
            } else {
                rlSearchNull.setVisibility(View.VISIBLE);
                ll_background.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(String result) {
            // Focus is given back to the search box so the user can type again after a failed
            // search.
            et_srarch.setFocusable(true);
            et_srarch.setFocusableInTouchMode(true);
            et_srarch.requestFocus();
            ToastUtil.showToast(result);
        }
    };
    private SearchComicsView mSearchComicsView = new SearchComicsView() {
        @Override
        public void onSuccess(SrachHotComicsBean mSrachHotComicsBean) {
            srachHotComicsBean = mSrachHotComicsBean;//存储结果

            // The value is 10dp in pixels. It is used both as the FlowLayout padding and as the
            // padding of each label.
            int dip = dip2px(10);
            flowLayout.setPadding(dip, dip, dip, dip);
            if (srachHotComicsBean != null) {

                hot_comics = srachHotComicsBean.getHot_comics();
                for (int i = 0; i < hot_comics.size(); i++) {
                    String tag = hot_comics.get(i).getTitle();
                    // Inflated with attachToRoot false so that it takes the FlowLayout's layout
                    // params without being added; addView below attaches it.
                    TextView tv = (TextView) mInflater.inflate(R.layout.search_label_tv, flowLayout, false);
                    tv.setText(tag);
                    tv.setTextSize(Dimension.SP, 16);
                    tv.setPadding(dip, dip, dip, dip);
                    tv.setGravity(Gravity.CENTER);
                    flowLayout.addView(tv);
                    // finalI captures the loop index. The handler reads the id from hot_comics at
                    // click time and opens TestDetailsActivity with it as "comicID".
                    final int finalI = i;
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SearchActivity.this, TestDetailsActivity.class);
                            intent.putExtra("comicID", hot_comics.get(finalI).getId());
                            v.getContext().startActivity(intent);
                        }
                    });
                }
            }


        }

        @Override
        public void onError(String result) {
            ToastUtil.showToast(result);
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView so that rlSearchNull and the home click
        // binding find their views.
        setContentView(R.layout.search_activity);
        ButterKnife.bind(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        random = new Random();
        flowLayout = (FlowLayout) findViewById(R.id.fl);
        et_srarch = (EditText) findViewById(R.id.et_clear);
        returnup = (TextView) findViewById(R.id.returnup);
        returnup.setOnClickListener(this);
        ll_background = (LinearLayout) findViewById(R.id.ll_background);
        hotSearchPanel = (LinearLayout) findViewById(R.id.sd);
        mInflater = LayoutInflater.from(this);
        iv_srarch = (ImageView) findViewById(R.id.iv_srarch);
        recyclerView1 = (RecyclerView) findViewById(R.id.rc_search);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView1.setLayoutManager(mLayoutManager);
        srarchAdpater = new SreachAdpater(this);
        recyclerView1.setAdapter(srarchAdpater);
        iv_srarch.setOnClickListener(this);
        et_srarch.setOnClickListener(this);
        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        token = PreferenceUtils.getToken(this);
        deviceid = PreferenceUtils.getString(this, "deviceid");
        /**点击事件
         */
        srarchAdpater.setOnItemClickListener(new SreachAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Opening a result saves the current box text to history. It then passes the comic
                // id at that position in the last stored result.
                keywords = et_srarch.getText().toString();
                saveSec(keywords);
                Intent intent = new Intent(SearchActivity.this, TestDetailsActivity.class);
                intent.putExtra("comicID", srarchResultsBean.getComic_info().get(position).getComic_id());
                startActivity(intent);

            }
        });
        /**完成数据请求
         */
        mSearchResultsPresenter.onCreate();
        // Each presenter is created and given its view before initData sends the hot-search
        // request, so the callback is in place when the reply arrives.
        mSearchResultsPresenter.attachView(mSearchResultsView);

        mSearchComicsPresenter.onCreate();
        mSearchComicsPresenter.attachView(mSearchComicsView);
        initData();
        // Runs after the text watcher is installed, so a WORD extra set into the box by
        // initHistoryData starts a search at once.
        initHistoryData();
    }

    private void initData() {

        getSrachHotComics();

        et_srarch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty box brings back the hot-search panel and hides both the results list
                // and the empty-result panel.
                if(s.length()==0) {
                    //搜索框为空的时候,要做的事情
                    ll_background.setVisibility(View.GONE);
                    rlSearchNull.setVisibility(View.GONE);
                    hotSearchPanel.setVisibility(View.VISIBLE);
                    flowLayout.setVisibility(View.VISIBLE);
                }else {
                    if (flowLayout.getVisibility() == View.VISIBLE){
                        flowLayout.setVisibility(View.GONE);
                        ll_background.setVisibility(View.GONE);
                        hotSearchPanel.setVisibility(View.GONE);
                    }

                    ll_background.setVisibility(View.GONE);
                    // INVISIBLE keeps hotSearchPanel's space in the layout, unlike the GONE used
                    // for the empty case.
                    hotSearchPanel.setVisibility(View.INVISIBLE);
                    // A request is sent on every edit, so typing "abc" sends searches for "a",
                    // "ab" and "abc". ll_background becomes visible again only when a response
                    // with code 200 arrives.
                    keywords = et_srarch.getText().toString();
                    mSearchResultsPresenter.getSrarchResults(cid, pver, token, deviceid, keywords);//搜索结果

                }
            }
        });

    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    private void initHistoryData() {
        et_srarch = (EditText) findViewById(R.id.et_clear);
        iv_srarch = (ImageView) findViewById(R.id.iv_srarch);
        iv_srarch.setOnClickListener(this);
        // History lives in the private "input" preferences file under HISTORY_KEYWORD.
        sp = getSharedPreferences("input", Context.MODE_PRIVATE);

        mType = getIntent().getStringExtra(KEY);
        keyword = getIntent().getStringExtra(WORD);
        if (!TextUtils.isEmpty(keyword)) {
            et_srarch.setText(keyword);
        }
        Historylist = new ArrayList<>();
        et_srarch = (EditText) findViewById(R.id.et_clear);
        initSearchHistory();
    }

    /**
     * 获取本地的历史数据
     **/
    public void initSearchHistory() {
        ll_srarch = (LinearLayout) findViewById(R.id.ll_srarch);
        historyListView = (ListView) findViewById(R.id.search_history_lv);
        findViewById(R.id.clear_history_btn).setOnClickListener(this);
        // The string is stored as "newest,...,oldest," with a trailing comma. String.split drops
        // trailing empty strings, so "b,a," loads as [b, a].
        String history = sp.getString(HISTORY_KEYWORD, "");
        if (!TextUtils.isEmpty(history)) {
            List<String> list = new ArrayList<>();
            for (String s : history.split(",")) {
                list.add(s);
            }
            Historylist = list;
        }
        // The history panel is shown when at least one entry was loaded.
        if (Historylist.size() > 0) {
            ll_srarch.setVisibility(View.VISIBLE);
        } else {
            ll_srarch.setVisibility(View.GONE);
        }

        // The adapter wraps Historylist itself, so later add, remove and clear calls show up after
        // notifyDataSetChanged.
        mArrAdapter = new ArrayAdapter<String>(this, R.layout.item_search_history, Historylist);
        historyListView.setAdapter(mArrAdapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Putting the entry in the box fires the text watcher, which starts a search for
                // it.
                et_srarch.setText(Historylist.get(position));
                ll_srarch.setVisibility(View.GONE);
            }
        });

        //每次数据改变调用该方法
        mArrAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The search icon only records the keyword in history, because the text watcher has
            // already run the search.
            case R.id.iv_srarch:
                //搜索
                keywords = et_srarch.getText().toString();
                saveSec(keywords);
                break;

            case R.id.returnup:
                //返回
                finish();
                break;
            case R.id.clear_history_btn:
                //清除历史记录
                cleanHistory();

                break;

        }
    }

    /**
     * 关键字不为空时保存到历史记录
     **/
    private void saveSec(String keywords) {
        if (!TextUtils.isEmpty(keywords)) {
            save();
            mArrAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 存储搜索过的值
     **/
    public void save() {
        text = et_srarch.getText().toString();
        Log.e("输入关键字", "text:" + text);
        // oldText is the stored string before this keyword; the new keyword is prefixed to it.
        String oldText = sp.getString(HISTORY_KEYWORD, "");
        // A keyword is skipped if it is already an entry in the history.
        if (!TextUtils.isEmpty(text) && !Historylist.contains(text)) {
            // The list holds at most 6 entries. At 6, the oldest entry is dropped before the new
            // one is added.
            if (Historylist.size() > 5) {
                Historylist.remove(Historylist.size() - 1);
                // The stored string is rebuilt from the trimmed list, with a trailing comma, so it
                // matches the list. For example, with [f,e,d,c,b,a] and text g, a is removed,
                // "g,f,e,d,c,b," is stored, and the list becomes [g,f,e,d,c,b].
                oldText = TextUtils.join(",", Historylist) + ",";
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(HISTORY_KEYWORD, text + "," + oldText);
            // commit writes synchronously, so the new history is on disk before the list changes.
            editor.commit();
            Historylist.add(0, text);
        }
        mArrAdapter.notifyDataSetChanged();
    }

    /**
     * //清除历史记录
     **/
    public void cleanHistory() {
        sp = getSharedPreferences("input", Context.MODE_PRIVATE);
        // The stored string, the in-memory list and the visible panel are all cleared together so
        // they stay in step.
        sp.edit().remove(HISTORY_KEYWORD).commit();
        Historylist.clear();
        mArrAdapter.notifyDataSetChanged();
        ll_srarch.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "历史已清除", Toast.LENGTH_SHORT).show();
    }


    private void deleteCell(final View v, final int index) {
        // On animation end the listener removes the whole stored history string and the entry at
        // index. It also hides the panel once no entries remain.
        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                sp = getSharedPreferences("input", Context.MODE_PRIVATE);
                sp.edit().remove(HISTORY_KEYWORD).commit();
                Historylist.remove(index);
                if (Historylist.size() == 0) {
                    ll_srarch.setVisibility(View.GONE);
                }
                RecyclerView.ViewHolder vh = (RecyclerView.ViewHolder) v.getTag();

                mArrAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        };
    }

    private void getSrachHotComics() {
        mSearchComicsPresenter.getHotSearchComics(cid, pver, token, deviceid);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are stopped when the screen is destroyed.
        mSearchResultsPresenter.onStop();
        mSearchComicsPresenter.onStop();
    }

    @OnClick(R.id.home)
    public void onViewClicked() {
        Log.e(TAG, "随便看看: ");
        Intent intent = new Intent(SearchActivity.this, MainActivity.class);
        startActivity(intent);
    }

}
