/*
 * Shows a comic's status, update day and chapter list in a vertical RecyclerView, with a toggle
 * that flips the list between ascending and descending order. The caller hands in the details bean
 * through setComicDetailsBean before the view is built, and onCreateView reads it. Labels and
 * adapter are filled only when that bean is non-null with code 200. BtnClick installs the toggle,
 * which does nothing until that adapter exists.
 */
package com.dallaza.cartoon.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.ComicDetailsBean;
import com.dallaza.cartoon.fragment.adapter.ListDetailAdapter;
import com.dallaza.cartoon.presenter.ComicDetailsPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListDetailFragment extends Fragment {
    private static final String TAG = "ccm";
    private TextView tv_sort, tv_comic_status, tv_update_day;
    private RelativeLayout rl_sort;
    private RecyclerView listdetail_recycleview;
    private ComicDetailsPresenter mComicDetailsPresenter;
    final String comicID = "getComicDetails?comicid=";
    private int comicId;
    private ComicDetailsBean mComicDetailsBean;
    private List<ComicDetailsBean.ComicSectionDetailBean> comic_section_detail;
    private String mComic_status, mUpdate_day;
    private ListDetailAdapter listDetailAdapter;
    private ImageView iv_sort;

    public void setID(int id) {
        comicId = id;
    }

    /**
     * Must run before onCreateView, since the view is filled only from the bean stored here; a
     * null argument throws at the first log line, because getComic_section_detail is called on it.
     */
    public void setComicDetailsBean(ComicDetailsBean comicDetailsBean) {
        mComicDetailsBean = comicDetailsBean;
        Log.e(TAG, "ListDetailFragment.构造方法传过来的setComicDetailsBean.section_detail: " + comicDetailsBean.getComic_section_detail());
        Log.e(TAG, "ListDetailFragment.fragment中被赋值的setComicDetailsBean.section_detail999999: " + mComicDetailsBean.getComic_section_detail());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView: ");
        Log.e(TAG, "ListDetailFragment漫画选集详情里面的数据22222222222222: " + (mComicDetailsBean == null ? null : mComicDetailsBean.getComic_section_detail()));
        // Inflated with no parent view, so no container layout params are applied while inflating.
        View view = View.inflate(getActivity(), R.layout.listdetail_fragment, null);
        //TV初始化

        tv_comic_status = (TextView) view.findViewById(R.id.tv_comic_status);
        tv_update_day = (TextView) view.findViewById(R.id.tv_update_day);
        rl_sort = (RelativeLayout) view.findViewById(R.id.rl_sort);
        tv_sort = (TextView) view.findViewById(R.id.tv_sort);
        iv_sort = (ImageView) view.findViewById(R.id.iv_sort);
        //RecycleView
        listdetail_recycleview = (RecyclerView) view.findViewById(R.id.listdetail_recycleview);
        listdetail_recycleview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listdetail_recycleview.setNestedScrollingEnabled(false);

        //初始化正序
        tv_sort.setText("正序");
        iv_sort.setImageResource(R.drawable.positiveorder);
        //调用正倒序方法
        BtnClick();
        //暂存结果的列表
        comic_section_detail = new ArrayList<>();
        if (mComicDetailsBean != null) comic_section_detail = mComicDetailsBean.getComic_section_detail();

        // Any other code leaves both labels unset and attaches no adapter, so the sort toggle
        // stays inert.
        if (mComicDetailsBean != null && mComicDetailsBean.getCode() == 200) {
            //状态
            mComic_status = mComicDetailsBean.getComic_info().getComic_status();
            tv_comic_status.setText(mComic_status);
            //更新时间
            mUpdate_day = mComicDetailsBean.getComic_info().getUpdate_day();
            tv_update_day.setText(mUpdate_day);
            //适配列表
            listDetailAdapter = new ListDetailAdapter(mComicDetailsBean.getComic_section_detail(), getActivity());
            listdetail_recycleview.setAdapter(listDetailAdapter);
            listDetailAdapter.notifyDataSetChanged();
        }

        return view;
    }

    public void BtnClick() {
        rl_sort.setOnClickListener(new View.OnClickListener() {
            // flag is true while ascending order is shown; each click flips it, reverses
            // comic_section_detail in place and refreshes the adapter, so two clicks restore the
            // first order.
            boolean flag = true;

            @Override
            public void onClick(View v) {
                // No adapter means no bean with code 200 was shown, so the label and icon are left
                // unchanged.
                if (listDetailAdapter == null) return;
                if (flag) {
                    flag = false;
                    tv_sort.setText("倒序");
                    iv_sort.setImageResource(R.drawable.reverseorder);
                    //对列表进行反转
                    Collections.reverse(comic_section_detail);
                    listDetailAdapter.notifyDataSetChanged();
                } else {
                    flag = true;
                    Collections.reverse(comic_section_detail);
                    listDetailAdapter.notifyDataSetChanged();
                    tv_sort.setText("正序");
                    iv_sort.setImageResource(R.drawable.positiveorder);
                }
            }
        });
    }
}
