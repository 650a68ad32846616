/*
 * Hosts two message pages in a tabbed ViewPager. The activity builds parallel lists of titles and
 * BasePager objects and hands both to an inner PagerAdapter that inserts each pager's Rootview. It
 * calls initdata() on a page when that page becomes selected, and it loads the first page directly
 * because onPageSelected is not fired for the initial position.
 */
package com.dallaza.cartoon.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.fragment.pager.BasePager;
import com.dallaza.cartoon.fragment.pager.CommentPager;
import com.dallaza.cartoon.fragment.pager.NoticePager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息: tab 评论 (comments about me, CommentPager) and tab 通知 (system notices, NoticePager).
 * A page loads its data when it is shown.
 */
public class MyMessageActivity extends AppCompatActivity {

    /**
     * Index-aligned with titles: adapter position i uses pagers.get(i) for its view and
     * titles.get(i) for its tab label.
     */
    private List<BasePager> pagers;
    private List<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ((TextView) findViewById(R.id.tv_title)).setText("我的消息");
        findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titles = new ArrayList<>();
        titles.add("评论");
        titles.add("通知");
        pagers = new ArrayList<>();
        pagers.add(new CommentPager(this, titles.get(0)));
        pagers.add(new NoticePager(this, titles.get(1)));

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_message);
        viewPager.setAdapter(new MessagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs on every selection, so switching back to a tab calls initdata() on that
                // page again each time.
                pagers.get(position).initdata();
            }
        });
        ((TabLayout) findViewById(R.id.tl_message)).setupWithViewPager(viewPager);
        pagers.get(0).initdata();
    }

    private class MessagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagers.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity. Each pager's Rootview is reused rather than inflated per call, so
            // destroyItem must remove it from the container before it can be added again.
            View view = pagers.get(position).Rootview;
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
