/*
 * Shows the category tab: a seven-column grid of categories on top and a paged comic list below.
 * initdata wires both RecyclerViews and loads page 1 of category 0. The first load and each
 * category click go through mCatComicsFirstPageView, which replaces both lists. The adapter's
 * load-more listener adds a null placeholder row, raises page and a second later requests the next
 * page through mCatComicsView, which appends the items. The shared presenter is re-attached to the
 * matching callback before each request.
 */
package com.dallaza.cartoon.fragment.pager;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.CatComicsBean;
import com.dallaza.cartoon.fragment.adapter.RcBottomAdapter;
import com.dallaza.cartoon.fragment.adapter.RcTopAdpater;
import com.dallaza.cartoon.interfaces.OnLoadMoreListener;
import com.dallaza.cartoon.presenter.CatComicsPresenter;
import com.dallaza.cartoon.view.CatComicsView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyPager extends BasePager {

    private RecyclerView rc_bottom;//漫画列表recyclerview
    private RecyclerView rc_top;//漫画种类recyclerview
    private RcBottomAdapter rcBottomAdapter;//漫画列表adapter
    private RcTopAdpater rcTopAdpater;//漫画种类adapter
    private Handler handler;
    private List<CatComicsBean.ComicCatBean> comic_cats = new ArrayList<>();//漫画种类列表bean
    private List<CatComicsBean.ComicInfoBean> comic_info = new ArrayList<>();//漫画列表bean

    private CatComicsBean body;
    /**
     * 1-based page of the current category: reset to 1 on a category click, raised by loadMore and
     * lowered again by a failed load.
     */
    private int page = 1;
    private int cat_id = 0;
    /**
     * Query strings are appended per request; category 5, page 2 gives
     * IndexReal/getCatComics?catid=5&pn=2.
     */
    private String catURL = "IndexReal/getCatComics";//漫画列表接口+分类种类id
    private CatComicsPresenter mCatComicsPresenter = new CatComicsPresenter(mActivity);
    private CatComicsView mCatComicsView = new CatComicsView() {
        @Override
        public void onSuccess(CatComicsBean mCatComicsBean) {
            // A non-empty page removes the null placeholder (the last row), appends the new items
            // and allows loading again. An empty or missing page sets flag to 1 and turns
            // load-more off, without removing the placeholder row.
            if (mCatComicsBean.getComic_info() != null && mCatComicsBean.getComic_info().size() > 0) {
                //1.先删掉"正在加载中..."
                rcBottomAdapter.comic_cats.remove(rcBottomAdapter.comic_cats.size() - 1);
                //2.加载更多后面的数据
                rcBottomAdapter.comic_cats.addAll(mCatComicsBean.getComic_info());
                rcBottomAdapter.setLoaded();
                //3.设置为还有更多数据
                rcBottomAdapter.setLoadMore(true);
                rcBottomAdapter.notifyDataSetChanged();

            } else {
                rcBottomAdapter.flag = 1;
                rcBottomAdapter.setLoaded();
                rcBottomAdapter.setLoadMore(false);//设置为没有更多数据了
                rcBottomAdapter.notifyDataSetChanged();

            }

        }

        @Override
        public void onError(String result) {
            // The placeholder is also removed on failure. page is stepped back, so the next
            // loadMore asks for the failed page again.
            page--;
            rcBottomAdapter.comic_cats.remove(rcBottomAdapter.comic_cats.size() - 1);
            rcBottomAdapter.setLoaded();
            rcBottomAdapter.notifyDataSetChanged();
            Toast.makeText(mActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
        }
    };
    private CatComicsView mCatComicsFirstPageView = new CatComicsView() {
        @Override
        public void onSuccess(CatComicsBean mCatComicsBean) {
            body = mCatComicsBean;
            if (body != null) {
                // comic_cats becomes the same list the top adapter holds, and onItemClick reads
                // category ids from it by position; the bottom adapter takes the response's comic
                // list as it is.
                comic_cats = body.getComic_cat();
                comic_info = body.getComic_info();
                rcTopAdpater.comic_cats = comic_cats;
                rcBottomAdapter.comic_cats = body.getComic_info();
                // Load-more is turned on only for a full first page: 10 or more items enable it, 8
                // items do not.
                if (comic_info != null && comic_info.size() >= 10) {//comic_info数据不少于10条时开启加载更多
                    rcBottomAdapter.setLoadMore(true);
                }
                rcTopAdpater.notifyDataSetChanged();
                rcBottomAdapter.notifyDataSetChanged();
            }

        }

        // A failed first page is ignored, so the bottom list stays cleared.
        @Override
        public void onError(String result) {

        }
    };

    public ClassifyPager(Activity activity) {
        super(activity);
    }

    @Override
    public View initview() {
        View view = View.inflate(mActivity, R.layout.classify, null);
        rc_bottom = (RecyclerView) view.findViewById(R.id.rc_bottom);
        rc_top = (RecyclerView) view.findViewById(R.id.rc_top);
        return view;
    }

    @Override
    public void initdata() {
        super.initdata();
        initHandler();
        mCatComicsPresenter.onCreate();
        rc_bottom.setHasFixedSize(true);
        //设置分类种类rc_top
        GridLayoutManager mgr = new GridLayoutManager(mActivity, 7);
        rc_top.setLayoutManager(mgr);
        mgr.setOrientation(GridLayoutManager.VERTICAL);
        rc_top.setLayoutManager(mgr);
        //设置漫画列表rc_bottom
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        rc_bottom.setLayoutManager(mLayoutManager);
        //创建适配器
        rcTopAdpater = new RcTopAdpater(mActivity);//分类种类adapter
        rc_top.setAdapter(rcTopAdpater);
        rcBottomAdapter = new RcBottomAdapter(mActivity, rc_bottom);//漫画列表adapter
        rc_bottom.setAdapter(rcBottomAdapter);
        //设置select类别选中
        rcTopAdpater.setOnItemClickListener(new RcTopAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A category click starts over at page 1 with the bottom list emptied, then asks
                // for that category's first page through the first-page callback, which replaces
                // the lists.
                page = 1;
                rcTopAdpater.setPosition(position);//标记位置，标记过后会显示另一种布局形式（选中后的分类种类背景）
                rcBottomAdapter.comic_cats.clear();//点击分类种类时清空之前的数据，重新加载数据

                rcTopAdpater.notifyDataSetChanged();
                rcBottomAdapter.notifyDataSetChanged();
                //下面拼接对应的url，请求网络得到数据
                cat_id = comic_cats.get(position).getCat_id();
                mCatComicsPresenter.attachView(mCatComicsFirstPageView);
                mCatComicsPresenter.getCatComics(catURL + "?pn=" + page + "&catid=" + cat_id);
            }
        });
        //设置加载更多监听（主要为了设置上拉加载数据功能）
        rcBottomAdapter.addOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Example: with 10 items shown, page goes to 2 and a null row is added at index 10
                // as the loading placeholder, which the callbacks later remove as the last row;
                // the request itself is sent one second later on the handler.
                page++;
                rcBottomAdapter.comic_cats.add(null);
                rcBottomAdapter.notifyItemInserted(rcBottomAdapter.comic_cats.size() - 1);
                rcBottomAdapter.flag = 0;
                mCatComicsPresenter.attachView(mCatComicsView);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCatComicsPresenter.getCatComics(catURL + "?catid=" + cat_id + "&pn=" + page);
                    }
                }, 1000);

            }
        });

        //加载初始漫画列表内容：分类id=0
        cat_id = 0;
        getInitCatComicsData();


    }

    private void initHandler() {
        // A Handler made without arguments uses the looper of the thread calling initdata, so the
        // delayed request runs on that thread.
        handler = new Handler();
    }

    private void getInitCatComicsData() {
        //请求全部数据，先清空之前的数据，再来重新请求
        rcBottomAdapter.comic_cats.clear();
        // First load: the emptied list is redrawn, then page 1 of cat_id 0 is requested through
        // the first-page callback.
        rcBottomAdapter.notifyDataSetChanged();
        mCatComicsPresenter.attachView(mCatComicsFirstPageView);
        mCatComicsPresenter.getCatComics(catURL + "?catid=" + cat_id + "&pn=" + page);
    }


}
