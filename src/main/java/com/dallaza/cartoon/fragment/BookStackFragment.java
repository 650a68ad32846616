/*
 * Hosts a two-page pager, with a collection page and a browsing-history page under a tab
 * indicator, plus an edit button that toggles its icon. initView inflates the layout and finds the
 * views. initdata runs on every onResume and rebuilds the titles, the pagers and the adapter,
 * loads the first page, and loads each page again whenever it is selected. The inner adapter shows
 * each pager's Rootview and draws its tab title larger and bold.
 */
package com.dallaza.cartoon.fragment;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.fragment.pager.BasePager;
import com.dallaza.cartoon.fragment.pager.BrowseHistoryPager;
import com.dallaza.cartoon.fragment.pager.MyCollectionPager;
import com.dallaza.cartoon.fragment.pager.MySubscriptionsPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class BookStackFragment extends BaseFrament implements View.OnClickListener {

    private MySubscriptionsPager mySubscriptionsPager;
    private BrowseHistoryPager browseHistoryPager;

    private ViewPager vp_bookstack;
    private TabPageIndicator bookstack_indicator;

    /**
     * Pages in tab order; index i here must match title i in listTitle, because the adapter reads
     * both by the same position.
     */
    private ArrayList<BasePager> pagers;
    private BasePager pager;
    private BookStackAdapter mBookStackAdapter;
    private List<String> listTitle;

    private RelativeLayout rl_edit;
    private ImageView iv_edit;
    private static final String TAG = "ccm";
    private String[] mTitles = {"收藏", "历史"};

    /**
     * Edit state: 1 shows the edit icon and 2 shows the close icon; it flips on each tap of
     * rl_edit.
     */
    private int tag = 1;
    private MyCollectionPager myCollectionPager;
    private int collectHint;

    public static BookStackFragment newInstance() {
        BookStackFragment bookStackFragment = new BookStackFragment();
        return bookStackFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "onStop: ");

    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds everything, so coming back to this screen creates fresh pager
        // objects and reloads the first page.
        initdata();

    }

    @Nullable
    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.bookstack_fragment, null);
        bookstack_indicator = (TabPageIndicator) view.findViewById(R.id.bookstack_indicator);
        vp_bookstack = (ViewPager) view.findViewById(R.id.vp_bookstack);
        rl_edit = (RelativeLayout) view.findViewById(R.id.rl_edit);
        iv_edit = (ImageView) view.findViewById(R.id.iv_edit);

        rl_edit.setOnClickListener(this);
        return view;
    }


    @Override
    public void initdata() {

        //标签设置
        listTitle = new ArrayList<>();
        listTitle.add("收藏");
        listTitle.add("历史");

        pagers = new ArrayList<>();

        // New instances each time, so the previous pagers and their data are dropped.
        pagers.add(new MyCollectionPager(mActivity));
        pagers.add(new BrowseHistoryPager(mActivity));

        mBookStackAdapter = new BookStackAdapter();

        vp_bookstack.setAdapter(mBookStackAdapter);
        bookstack_indicator.setViewPager(vp_bookstack);
        // Page 0 is loaded here because the listener below only loads a page when it is selected.
        pager = pagers.get(0);

        pager.initdata();

        vp_bookstack.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // A page is loaded every time it is chosen, so switching back and forth reloads
                // it; the indicator is kept in step.
                pagers.get(position).initdata(); // 调用初始化数据
                bookstack_indicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_edit:
                if (tag == 1) {
                    tag = 2;
                    iv_edit.setBackgroundResource(R.mipmap.guanbi);
                } else {
                    tag = 1;
                    iv_edit.setBackgroundResource(R.mipmap.bianji);
                }

                break;
        }
    }

    //加载
    private class BookStackAdapter extends PagerAdapter {


        @Override
        public CharSequence getPageTitle(int position) {
            // Both spans cover the whole title, e.g. a two-character title gets 1.3x size and bold
            // on range 0 to 2.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(listTitle.get(position));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);
            StyleSpan StyleSpan = new StyleSpan(Typeface.BOLD);
            sb.setSpan(sizeSpan, 0, listTitle.get(position).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.setSpan(StyleSpan, 0, listTitle.get(position).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            return sb;

        }

        @Override
        public int getCount() {
            return pagers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the Rootview itself as the key, so an identity check matches
            // each view to its page.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // This also overwrites the fragment's pager field with the page instantiated last.
            pager = pagers.get(position);

            container.addView(pager.Rootview);


            return pager.Rootview;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; the pager stays in the list, and its Rootview is added
            // again when the page is needed.
            container.removeView((View) object);
        }


    }
}
