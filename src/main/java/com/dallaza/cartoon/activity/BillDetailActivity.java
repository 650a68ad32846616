/*
 * Shows a transaction-detail screen with two tabs, consumption records and recharge records, each
 * backed by its own fragment in a ViewPager. onCreate inflates the layout, binds the annotated
 * views through ButterKnife and then calls initViews, which sets the title and builds the pager
 * and tabs. The back image closes the screen.
 */
package com.dallaza.cartoon.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.fragment.ListConsumeFragment;
import com.dallaza.cartoon.fragment.ListRechargeFragment;
import com.dallaza.cartoon.fragment.pager.RechargeFragmentAdapter;
import com.dallaza.cartoon.retrofit.RechargeInfo;

import java.util.ArrayList;
import java.util.List;

public class BillDetailActivity extends AppCompatActivity {

    List<RechargeInfo.RechargesBean> rechagesBean = new ArrayList<>();
    @BindView(R.id.viewpager)
    ViewPager mPages;
    @BindView(R.id.detailtabs)
    TabLayout mTabs;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billdetail);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout; called earlier, mTabs and tvTitle would stay null and initViews would
        // fail.
        ButterKnife.bind(this);
        initViews();

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    protected void initViews() {
        tvTitle.setText("交易明细");
        mPages = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager();
    }

    private void setupViewPager() {
        List<String> titles = new ArrayList<>();
        titles.add("消费记录");
        titles.add("充值记录");

        mTabs.addTab(mTabs.newTab().setText(titles.get(0)));
        mTabs.addTab(mTabs.newTab().setText(titles.get(1)));

        // Selected and unselected tab text are both black, so the selected tab is not shown by
        // text colour.
        mTabs.setTabTextColors(Color.BLACK, Color.BLACK);
        // The fragment list and the title list are paired by index: index 0 pairs
        // ListConsumeFragment with the first title and index 1 pairs ListRechargeFragment with the
        // second, so the two lists must be kept in the same order.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ListConsumeFragment());
        fragments.add(new ListRechargeFragment());


        RechargeFragmentAdapter adapter = new RechargeFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mPages.setAdapter(adapter);
        // Linking the tabs to the pager makes selecting a tab change the page, and swiping a page
        // move the tab indicator.
        mTabs.setupWithViewPager(mPages);
        mTabs.setTabsFromPagerAdapter(adapter);

    }
}
