/*
 * Hosts one RotDetailPager in the inherited fl_content frame and shows it when data is
 * initialised.
 */
package com.dallaza.cartoon.fragment.pager;

import android.app.Activity;

import com.dallaza.cartoon.fragment.detailpager.BaseContentDetailPager;
import com.dallaza.cartoon.fragment.detailpager.RotDetailPager;

import java.util.ArrayList;

public class RotPager extends BasePager {
	public RotPager(Activity activity) {
		super(activity);
	}

	/**
	 * 存放菜单详情页的集合
	 */
	public ArrayList<BaseContentDetailPager> baselist;

	@Override
	public void initdata() {

		 //准备数据
		baselist = new ArrayList<BaseContentDetailPager>();
		baselist.add(new RotDetailPager(mActivity));

		setMenuDetailPager(0); //默认选中第一个


	}

	/**
	 * 切换显示指定位置的菜单详情页
	 */
	public void setMenuDetailPager(int position) {
		// baselist holds one entry, so only 0 is valid. Clearing fl_content first keeps exactly
		// one detail view before its data loads.
		BaseContentDetailPager pager = baselist.get(position);
		fl_content.removeAllViews();
		fl_content.addView(pager.mRootView);

		pager.initdata();
	}

}
