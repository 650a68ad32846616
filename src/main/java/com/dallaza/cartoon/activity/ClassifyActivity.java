/*
 * Shows comic categories as a horizontal list at the top and their comics as a three-column grid
 * below, fetched page by page from a presenter. The URL carries the page number (pn) and the
 * category id (catid). Two callbacks share the presenter: mFirstPageView replaces the adapters'
 * data with a first page, and mCatComicsView appends a further page. Each request is made only
 * after attachView picks which callback gets the response. Picking a category resets the page to 1
 * and reloads. Reaching the end of the grid appends a null loading item, increments the page and
 * requests the next page after a one-second delay posted on a Handler. Pending posts are removed
 * in onDestroy.
 */
package com.dallaza.cartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.CatComicsBean;
import com.dallaza.cartoon.fragment.adapter.RcBottomAdapter;
import com.dallaza.cartoon.fragment.adapter.RcTopAdpater;
import com.dallaza.cartoon.interfaces.OnLoadMoreListener;
import com.dallaza.cartoon.presenter.CatComicsPresenter;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.view.CatComicsView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mReturnTv;
    private TextView mTitleTv;
    private TextView mRightTv;

    private RecyclerView rc_bottom;
    private RecyclerView rc_top;
    private RcBottomAdapter rcBottomAdapter;
    private RcTopAdpater rcTopAdpater;
    private RecyclerView.LayoutManager mLayoutManager;
    private CatComicsBean body;
    private List<CatComicsBean.ComicCatBean> comic_cats = new ArrayList<>();
    private List<CatComicsBean.ComicInfoBean> comic_info = new ArrayList<>();

    private int count = 0;
    /**
     * One-based page number. It is raised before each next-page request and lowered again when
     * that request fails.
     */
    private int page = 1;
    /**
     * Category sent as catid. It starts at 0 for the initial load and is replaced by the clicked
     * category's id.
     */
    private int cat_id = 0;
    private String catURL = "IndexReal/getCatComics";
    private CatComicsPresenter mCatComicsPresenter = new CatComicsPresenter(this);

    private Handler handler;

    private CatComicsView mCatComicsView = new CatComicsView() {
        @Override
        public void onSuccess(CatComicsBean mCatComicsBean) {

            // A non-empty page first removes the trailing null loading item added by loadMore,
            // then appends the new comics and re-enables loading more. An empty or missing page
            // instead sets flag to 1 and switches further loading off.
            if (mCatComicsBean.getComic_info() != null && mCatComicsBean.getComic_info().size() > 0) {
//                移除loading item
                rcBottomAdapter.comic_cats.remove(rcBottomAdapter.comic_cats.size() - 1);
                rcBottomAdapter.comic_cats.addAll(mCatComicsBean.getComic_info());
                rcBottomAdapter.setLoaded();
                rcBottomAdapter.setLoadMore(true);
                rcBottomAdapter.notifyDataSetChanged();
            } else {
                rcBottomAdapter.flag = 1;
                rcBottomAdapter.setLoaded();
                rcBottomAdapter.setLoadMore(false);
                rcBottomAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(String result) {
            // On failure the loading item is removed and the page is stepped back. For example, a
            // failed request for page 3 leaves page at 2, so the next loadMore asks for page 3
            // again.
            rcBottomAdapter.comic_cats.remove(rcBottomAdapter.comic_cats.size() - 1);
            page = page - 1;
            rcBottomAdapter.setLoaded();
            rcBottomAdapter.notifyDataSetChanged();
            ToastUtil.showNetErrorToast();
        }
    };

    private CatComicsView mFirstPageView = new CatComicsView() {
        @Override
        public void onSuccess(CatComicsBean mCatComicsBean) {
            body = mCatComicsBean;
            if (body != null) {
                // A missing comic list is replaced by an empty one, so the span lookup and the
                // adapter never hold null as a list.
                comic_cats = body.getComic_cat();
                comic_info = body.getComic_info();
                if (comic_info == null) {
                    comic_info = new ArrayList<>();
                }
                // From here the activity fields and the adapters reference the same lists, so the
                // span lookup, which reads comic_info, sees the adapter's items, including any
                // loading placeholder.
                rcTopAdpater.comic_cats = comic_cats;
                rcBottomAdapter.comic_cats = comic_info;
                // Loading more is switched on only when the first page brings 10 or more comics.
                // For example, 12 comics enable it and 7 do not.
                if (comic_info != null && comic_info.size() >= 10) {
                    rcBottomAdapter.setLoadMore(true);
                }
                rcTopAdpater.notifyDataSetChanged();
                rcBottomAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(String result) {
            ToastUtil.showNetErrorToast();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        initView();
        initDate();
    }

    private void initView() {
        rc_bottom = (RecyclerView) findViewById(R.id.rc_bottom);
        rc_top = (RecyclerView) findViewById(R.id.rc_top);

        mReturnTv = (TextView) findViewById(R.id.tv_return);
        mReturnTv.setOnClickListener(this);

        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mTitleTv.setText("分类");

        mRightTv = (TextView) findViewById(R.id.tv_right);
        mRightTv.setOnClickListener(this);

    }

    private void initDate() {
        // The handler must exist before any loadMore call, since loadMore posts its request
        // through it.
        initHandler();
        mCatComicsPresenter.onCreate();
        rc_bottom.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_top.setLayoutManager(linearLayoutManager);

//设置footview 占三个span
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The null loading item takes all three columns, so it fills its own row, while
                // each comic takes one column.
                return comic_info.get(position) == null ? 3 : 1;
            }
        });
        rc_bottom.setLayoutManager(gridLayoutManager);

        rcTopAdpater = new RcTopAdpater(this);
        rc_top.setAdapter(rcTopAdpater);
        rcBottomAdapter = new RcBottomAdapter(this, rc_bottom);
        rc_bottom.setAdapter(rcBottomAdapter);

        rcTopAdpater.setOnItemClickListener(new RcTopAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A category click restarts at page 1 and marks the clicked tab. It also empties
                // the grid before the request, so the previous category's comics vanish at once.
                page = 1;
                rcTopAdpater.setPosition(position);
                rcBottomAdapter.comic_cats.clear();
                rcTopAdpater.notifyDataSetChanged();
                rcBottomAdapter.notifyDataSetChanged();
                cat_id = comic_cats.get(position).getCat_id();

                // Each request is preceded by attaching the matching callback: mFirstPageView for
                // a first page, mCatComicsView for a further page.
                mCatComicsPresenter.attachView(mFirstPageView);
                mCatComicsPresenter.getCatComics(catURL + "?pn=" + page + "&catid=" + cat_id);
            }
        });

        rcBottomAdapter.addOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request is posted, and lowered again in onError if
                // the request fails.
                page = page + 1;
//添加loading item
                rcBottomAdapter.comic_cats.add(null);
                rcBottomAdapter.notifyItemInserted(rcBottomAdapter.comic_cats.size() - 1);
                rcBottomAdapter.flag = 0;
                mCatComicsPresenter.attachView(mCatComicsView);
                // The next-page request is sent one second later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //执行item插入刷新添加更多的功能
                        mCatComicsPresenter.getCatComics(catURL + "?catid=" + cat_id + "&pn=" + page);
                    }
                }, 1000);
            }
        });
        // The first load uses category 0 and the initial page 1.
        cat_id = 0;
        getInitCatComicsData();

    }

    private void initHandler() {
        handler = new Handler();
    }


    private void getInitCatComicsData() {
        // The grid is emptied before the request, and mFirstPageView is attached so the response
        // replaces the data instead of appending.
        rcBottomAdapter.comic_cats.clear();
        rcBottomAdapter.notifyDataSetChanged();
        mCatComicsPresenter.attachView(mFirstPageView);
        mCatComicsPresenter.getCatComics(catURL + "?catid=" + cat_id + "&pn=" + page);
    }

    @Override
    public void onClick(View v) {
        // tv_right opens the search screen and tv_return closes this one.
        switch (v.getId()) {
            case R.id.tv_right:
                Intent intent = new Intent(ClassifyActivity.this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_return:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending post stops a delayed next-page request from firing after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
