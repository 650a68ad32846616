/*
 * Shows three ranking fragments in a tabbed ViewPager through RechargeFragmentAdapter, with titles
 * and fragments in matching order, then opens the tab that matches the des_id extra.
 */
package com.dallaza.cartoon.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.fragment.EndFragment;
import com.dallaza.cartoon.fragment.NewFragment;
import com.dallaza.cartoon.fragment.WeekFragment;
import com.dallaza.cartoon.fragment.pager.RechargeFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking lists in three tabs: 排行 (WeekFragment), 最新 (NewFragment), 完结 (EndFragment).
 * The int extra "des_id" picks the first tab shown; it is the server's ranktype of the entry the
 * home page sends (rank_info[0], [2] and [1]): 3 最新, 1 完结, anything else (2) 排行.
 */
public class RankingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        ((TextView) findViewById(R.id.tv_title)).setText("排行榜");
        findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<String> titles = new ArrayList<>();
        titles.add("排行");
        titles.add("最新");
        titles.add("完结");
        // The order must match titles, since the adapter pairs fragments and titles by position.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(WeekFragment.newInstance());
        fragments.add(NewFragment.newInstance());
        fragments.add(EndFragment.newInstance());

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_ranking);
        // A limit of 2 with three pages keeps every fragment attached, so switching tabs does not
        // destroy their views.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new RechargeFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        ((TabLayout) findViewById(R.id.tl_ranking)).setupWithViewPager(viewPager);

        // Defaults to 2, so a missing extra stays on the first tab. For example, des_id 3 selects
        // index 1 (最新), des_id 1 selects index 2 (完结), and 2, 0 or any other number leaves index 0
        // (排行).
        int desId = getIntent().getIntExtra("des_id", 2);
        if (desId == 3) {
            viewPager.setCurrentItem(1);
        } else if (desId == 1) {
            viewPager.setCurrentItem(2);
        }
    }
}
