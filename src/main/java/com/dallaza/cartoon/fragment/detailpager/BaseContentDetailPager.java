/*
 * Base for content detail pages: the constructor keeps the activity and builds mRootView by
 * calling the subclass's initView, while initdata is an empty hook.
 */
package com.dallaza.cartoon.fragment.detailpager;

import android.app.Activity;
import android.view.View;

public abstract class BaseContentDetailPager {

    public Activity mActivity;
    public View mRootView;

    public BaseContentDetailPager(Activity activity) {
        mActivity = activity;
        mRootView = initView();
    }


    //初始化view，需要子类实现
    public abstract View initView();


    //初始化数据
    public void initdata() {}

}
