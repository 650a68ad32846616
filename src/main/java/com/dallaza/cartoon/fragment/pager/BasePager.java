package com.dallaza.cartoon.fragment.pager;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.dallaza.cartoon.R;

/**
 * A page of a ViewPager that is not a Fragment. The constructor builds Rootview through
 * initview(); initdata() loads the content and is called by the host.
 */
public class BasePager {

    public Activity mActivity;
    public View Rootview;
    /**
     * Container of the default view; null when a subclass supplies its own initview().
     */
    public FrameLayout fl_content;

    public BasePager(Activity activity) {
        mActivity = activity;
        Rootview = initview();
    }

    /**
     * Default view: an empty FrameLayout (fl_content) that subclasses fill.
     */
    public View initview() {
        View view = View.inflate(mActivity, R.layout.base_pager, null);
        fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
        return view;
    }

    public void initdata() {
    }
}
