/*
 * Presents the weekly schedule as seven tabs, Monday to Sunday, each a TabDetailPager shown in a
 * ViewPager with a TabPageIndicator. initdata builds all seven pagers, attaches the adapter and
 * indicator, selects today's tab and loads data only for that tab. Each later tab selection loads
 * that tab's data again. Today's tab is found by turning Calendar's day of the week into a
 * day-name constant and matching it to a tab index.
 */
package com.dallaza.cartoon.fragment.pager;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dallaza.cartoon.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class UpdataPager extends BasePager {
    private TabPageIndicator tabPageIndicator;

    private ArrayList<TabDetailPager> mNewsTabPagerList;
    private String[] mNewsTabDataList = {"周一","周二","周三","周四","周五","周六","周日"};
    public ViewPager vg_news_menu;
    private TabDetailPager currentPager;
    private TabDetailPager tabDetailPager;
    private upDataAdapter mAdapter;
    public final int WEEKDAYS = 7;
    private static final String monDAY = "MONDAY";
    private static final String tuseDAY = "TUESDAY";
    private static final String wedDAY = "WEDNESDAY";
    private static final String thrusDAY = "THRUSDAY";
    private static final String friDAY = "FRIDAY";
    private static final String satDAY = "SATURDAY";
    private static final String sunDAY = "SUNDAY";
    private Date date;
    /**
     * Sunday comes first to match Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for
     * Saturday.
     */
    private String[] WEEK = {sunDAY, monDAY, tuseDAY, wedDAY, thrusDAY, friDAY, satDAY};
    private int dayIndex;


    public UpdataPager(Activity activity) {
        super(activity);
    }

    @Override
    public View initview() {
        View view = View.inflate(mActivity, R.layout.pager_updata_detail, null);
        tabPageIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        vg_news_menu = (ViewPager) view.findViewById(R.id.vg_news_menu);

        return view;
    }

    @Override
    public void initdata() {
        mNewsTabPagerList = new ArrayList<>();
        int week = 0;
        for (String s : mNewsTabDataList) {
            // week is increased before use, so tab i gets week i + 1: Monday is 1 and Sunday is 7,
            // in the order of mNewsTabDataList.
            week++;
            Log.e("UpdataPager","week:"+week);
            TabDetailPager pager = new TabDetailPager(mActivity,week);
            mNewsTabPagerList.add(pager);
        }

        mAdapter = new upDataAdapter();
        // The adapter is set first because the indicator builds its tabs from the adapter's count
        // and page titles.
        vg_news_menu.setAdapter(mAdapter);
        tabPageIndicator.setViewPager(vg_news_menu);
        int todayTab = getTodayTab();
        Log.e("UpdataPager","weekweek:"+todayTab);
        currentPager = mNewsTabPagerList.get(todayTab);
        Log.e("UpdataPager","weekweekweek:"+currentPager.week);
        currentPager.initdata();
        tabPageIndicator.setCurrentItem(todayTab);
        // The listener is attached after setCurrentItem, so the opening jump to today's tab
        // doesn't reach onPageSelected and load it a second time.
        tabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {//添加页面改变的监听
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection calls initdata, so returning to a tab requests its first page
                // again and replaces its list.
                currentPager = mNewsTabPagerList.get(position);
                currentPager.initdata();
                tabPageIndicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * Shows today's name in a toast and moves the ViewPager to its tab, with the same mapping as
     * getTodayTab.
     */
    private void switchUpDataFragment() {
        Calendar calendar = Calendar.getInstance();
        date = calendar.getTime();
        String todayName = DateToWeek(date);
        Toast.makeText(mActivity, todayName, Toast.LENGTH_SHORT).show();
        if (todayName == monDAY) {
            vg_news_menu.setCurrentItem(0);
        } else if (todayName == tuseDAY) {
            vg_news_menu.setCurrentItem(1);
        } else if (todayName == wedDAY) {
            vg_news_menu.setCurrentItem(2);
        } else if (todayName == thrusDAY) {
            vg_news_menu.setCurrentItem(3);
        } else if (todayName == friDAY) {
            vg_news_menu.setCurrentItem(4);
        } else if (todayName == satDAY) {
            vg_news_menu.setCurrentItem(5);
        } else if (todayName == sunDAY) {
            vg_news_menu.setCurrentItem(6);
        }
    }

    private int getTodayTab() {
        int todayTab = 0;
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        String todayName = DateToWeek(date);
        // == works here because DateToWeek returns the same constants that WEEK holds. Example: on
        // a Wednesday DAY_OF_WEEK is 4, WEEK[3] is wedDAY, and the tab is 2. A null result matches
        // no branch, so tab 0 is used.
        if (todayName == monDAY) {
            todayTab = 0;

        } else if (todayName == tuseDAY) {
            todayTab = 1;

        } else if (todayName == wedDAY) {
            todayTab = 2;

        } else if (todayName == thrusDAY) {
            todayTab = 3;

        } else if (todayName == friDAY) {
            todayTab = 4;

        } else if (todayName == satDAY) {
            todayTab = 5;

        } else if (todayName == sunDAY) {
            todayTab = 6;

        }
        return todayTab;
    }

    public String DateToWeek(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        dayIndex = cal.get(Calendar.DAY_OF_WEEK);
        // An out-of-range value returns null, which getTodayTab turns into tab 0.
        if (dayIndex < 1 || dayIndex > WEEKDAYS) {
            return null;
        }
        return WEEK[dayIndex - 1];
    }


    //UpDataPager的内部adapter对象
    class upDataAdapter extends PagerAdapter {
        @Override
        public CharSequence getPageTitle(int position) {
            return mNewsTabDataList[position];
        }

        @Override
        public int getCount() {
            return mNewsTabDataList.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The root view is both added and returned as the page key, so isViewFromObject
            // compares by identity and destroyItem removes it directly; the pagers stay in
            // mNewsTabPagerList.
            tabDetailPager = mNewsTabPagerList.get(position);
            container.addView(tabDetailPager.Rootview);
            return tabDetailPager.Rootview;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
