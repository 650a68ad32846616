package com.dallaza.cartoon.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager type kept for HomeFragment's (unused) vp_content field. It adds nothing to ViewPager:
 * no layout uses it, so the neighbour pages are still preloaded as ViewPager does.
 */
public class NoPreloadViewPager extends ViewPager {

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
