/*
 * Shows a seven-tab, Monday-first weekday pager whose tab titles come from mNewsTabDataList and
 * whose pages are TabDetailPager root views, opening on today's tab. onCreateView inflates the
 * layout, then initView looks up the indicator and pager. initDate builds one TabDetailPager per
 * label with week numbers 1 to 7, binds the adapter and indicator, and picks today's index through
 * getTodayTab and DateToWeek. It then calls initdata on that pager, and after that each page
 * selection calls initdata on the newly selected pager.
 */
package com.dallaza.cartoon.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.fragment.pager.TabDetailPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class UpDateFragment extends Fragment {
    public ViewPager vg_news_menu;
    private TabPageIndicator tabPageIndicator;
    /**
     * Tab labels, Monday first; their order fixes each tab's index and the week number passed to
     * its pager, and getCount and getPageTitle read this array.
     */
    private String[] mNewsTabDataList = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private ArrayList<TabDetailPager> mNewsTabPagerList;
    private upDataAdapter mAdapter;
    private View view;
    public final int WEEKDAYS = 7;
    private static final String monDAY = "MONDAY";
    private static final String tuseDAY = "TUESDAY";
    private static final String wedDAY = "WEDNESDAY";
    private static final String thrusDAY = "THRUSDAY";
    private static final String friDAY = "FRIDAY";
    private static final String satDAY = "SATURDAY";
    private static final String sunDAY = "SUNDAY";
    /**
     * Ordered Sunday first to match Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for
     * Saturday, so DateToWeek indexes it with dayIndex - 1.
     */
    private String[] WEEK = {
            sunDAY, monDAY, tuseDAY, wedDAY, thrusDAY, friDAY, satDAY
    };
    private Date date;
    /**
     * Set as a side effect of each DateToWeek call, holding the last raw Calendar day value.
     */
    private int dayIndex;
    private TabDetailPager tabDetailPager;
    private TabDetailPager currentPager;

    public UpDateFragment() {
        super();
    }

    public static UpDateFragment newInstance() {
        UpDateFragment upDateFragment = new UpDateFragment();
        return upDateFragment;
    }

    /**
     * onResume also follows onCreateView on first display, so initView and initDate run twice
     * then; each run replaces mNewsTabPagerList and the adapter with fresh instances.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
        initDate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.pager_updata_detail, null);
        initView();
        initDate();
        return view;
    }

    private void initView() {
        tabPageIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        vg_news_menu = (ViewPager) view.findViewById(R.id.vg_news_menu);
    }

    private void initDate() {
        mNewsTabPagerList = new ArrayList<TabDetailPager>();
        // Counts from 1, so the Monday label gets week 1 and Sunday week 7, one above its tab
        // index.
        int week = 0;
        for (String tabData : mNewsTabDataList) {
            week++;
            Log.e("UpdataPager", "week:" + week);
            TabDetailPager newsTabPager = new TabDetailPager(getActivity(), week);
            mNewsTabPagerList.add(newsTabPager);
        }
        mAdapter = new upDataAdapter();
        vg_news_menu.setAdapter(mAdapter);
        tabPageIndicator.setViewPager(vg_news_menu);
        int todayTab = getTodayTab();
        Log.e("UpdataPager", "weekweek:" + todayTab);
        /*默认展示当天对应的Fragment*/
        currentPager = mNewsTabPagerList.get(todayTab);
        Log.e("UpdataPager", "weekweekweek:" + currentPager.week);
        //调用加载Fragment数据的方法
        currentPager.initdata();
        //改变title内容
        tabPageIndicator.setCurrentItem(todayTab);
        // The listener is attached only after the opening tab is set, so that tab's data comes
        // from the explicit initdata call above; every later selection, including a return to an
        // earlier tab, calls initdata again.
        tabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPager = mNewsTabPagerList.get(position);
                //调用加载Fragment数据的方法
                currentPager.initdata();
                //改变title内容
                tabPageIndicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // 将今天的星期映射为标签索引（周一为0）
    private int getTodayTab() {
        // DateToWeek returns elements of WEEK, which are these same constants, so == matches; a
        // null result leaves todayTab at 0, Monday. Example: Sunday gives 6.
        int todayTab = 0;
        Calendar calendar1 = Calendar.getInstance();
        Date date = calendar1.getTime();
        String todayName = DateToWeek(date);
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


    /**
     * Reads DAY_OF_WEEK for the given date from a default-locale calendar; values outside 1 to 7
     * give null. Example: a Sunday gives 1, so WEEK[0], which is sunDAY.
     */
    public String DateToWeek(Date date) {  //传入的时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        dayIndex = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayIndex < 1 || dayIndex > WEEKDAYS) {
            return null;
        }
        return WEEK[dayIndex - 1];

    }

    /**
     * Serves the prebuilt pagers' root views; each page's key object is the view itself, which
     * isViewFromObject compares by identity and destroyItem removes from the container.
     */
    class upDataAdapter extends PagerAdapter {


        @Override
        public CharSequence getPageTitle(int position) {
            // Wraps the label in a foreground colour span that covers its whole length.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(mNewsTabDataList[position]);
            ForegroundColorSpan span_red = new ForegroundColorSpan(Color.parseColor("#6E6E6E"));
            ssb.setSpan(span_red, 0, mNewsTabDataList[position].length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return ssb;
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
            // The pager is not recreated here, only its root view is added; tabDetailPager ends up
            // holding the pager instantiated last.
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
