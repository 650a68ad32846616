/*
 * Gives a ViewPager a fixed list of fragments by position. The list is held as passed, so its
 * order and size define the pages.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the home screen (hot and update fragments).
 */
public class HomeViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public HomeViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
        // replacing a list entry later does not change a page that was already created.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
