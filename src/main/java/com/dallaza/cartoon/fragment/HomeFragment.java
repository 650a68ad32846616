/*
 * Hosts the home tab, which has a two-page pager holding HotFragment and UpDateFragment, a radio
 * group that switches between them, and a search icon. initView inflates the layout and keeps the
 * radio group, pager and search icon in fields. initdata uses those fields to wire the listeners
 * and the adapter, so it depends on initView having run first.
 */
package com.dallaza.cartoon.fragment;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.SearchActivity;
import com.dallaza.cartoon.fragment.adapter.HomeViewPagerAdapter;
import com.dallaza.cartoon.fragment.pager.BasePager;
import com.dallaza.cartoon.widget.NoPreloadViewPager;
import com.dallaza.cartoon.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFrament {
    private RadioGroup mRadioGroup;
    private NoPreloadViewPager vp_content;
    private ArrayList<BasePager> list;
    private BasePager pager;
    private HomeViewPagerAdapter homeViewPagerAdapter;
    private List<Fragment> listFrg;
    private NoScrollViewPager vp_home;
    private ImageView iv_srarch;

    public static HomeFragment newInstance() {
        HomeFragment homeFragment = new HomeFragment();
        return homeFragment;
    }

    @Nullable
    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.home_fragment, null);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_content_group);
        vp_home = (NoScrollViewPager) view.findViewById(R.id.vp_home);
        vp_home.setNoScroll(true);
        iv_srarch = (ImageView) view.findViewById(R.id.iv_srarch);
        return view;
    }

    @Override
    public void initdata() {
        // Tapping the search icon opens SearchActivity; no extras are passed.
        iv_srarch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity, SearchActivity.class);
                startActivity(intent);
            }
        });
        // The first button is checked before the change listener is registered, so this call
        // triggers no page switch. The pager starts on item 0, which matches that button.
        mRadioGroup.check(R.id.rb_rot);
        listFrg = new ArrayList<>();
        // Order matters here: index 0 must be HotFragment and index 1 must be UpDateFragment, to
        // match the radio ids handled in the listener below.
        listFrg.add(HotFragment.newInstance());
        listFrg.add(UpDateFragment.newInstance());
        // The cast holds because listFrg was created as an ArrayList just above. The child
        // fragment manager is used because the pages are nested inside this fragment.
        homeViewPagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), (ArrayList<Fragment>) listFrg);
        vp_home.setAdapter(homeViewPagerAdapter);
        homeViewPagerAdapter.notifyDataSetChanged();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Ids other than the two handled buttons are ignored, leaving the current page as
                // it is.
                switch (checkedId) {
                    case R.id.rb_rot:
                        vp_home.setCurrentItem(0);
                        vp_home.setCurrentItem(0,true);
                        break;
                    case R.id.rb_updata:
                        vp_home.setCurrentItem(1);
                        vp_home.setCurrentItem(1,true);
                        break;
                }
            }
        });
    }
}
