/*
 * Connects a detail-screen activity to its inflated layout. The constructor looks up each required
 * view by resource id, stores it in a field of the target, and attaches click listeners that all
 * forward to the target's single onViewClicked method. References to the clickable views are kept
 * in this object so that unbind can later detach those listeners, null every view field on the
 * target and drop the target itself. The constructor must run once, on the UI thread, before the
 * activity touches any bound field. unbind may run only once afterwards, and a second call throws.
 */
package com.dallaza.cartoon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.widget.DetailFloatLinearLayout;
import com.dallaza.cartoon.widget.DetailScrollView;

/**
 * Generic over T so a subclass of TestDetailsActivity can be bound by the same code. Every field
 * written below is assigned directly on the target, so none of them can be private to the
 * activity.
 */
public class TestDetailsActivity_ViewBinding<T extends TestDetailsActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null; that null is what marks the binding
     * as cleared and makes a second unbind fail.
     */
    protected T target;
    /**
     * Each of these nineteen fields keeps one view that got a click listener, so unbind can remove
     * the listener, including for the five views that have no field on the target (tvShowAll,
     * ivShowAll, ivSendComments, tvTosendComments and tvTolookComments).
     */
    private View ivCollectView;
    private View btnReadView;
    private View ivBackView;
    private View ivShareDetailsView;
    private View tvActionbarReadView;
    private View rlCatalogOneView;
    private View rlCatalogTwoView;
    private View rlCatalogThreeView;
    private View rlCatalogFourView;
    private View rlCatalogFiveView;
    private View rlCatalogSixView;
    private View rlCatalogSevenView;
    private View rlCatalogEightView;
    private View tvMoreView;
    private View tvShowAllView;
    private View ivShowAllView;
    private View ivSendCommentsView;
    private View tvTosendCommentsView;
    private View tvTolookCommentsView;

    /**
     * Runs on the UI thread because it reads and mutates views of the inflated hierarchy. The
     * target parameter is final because every anonymous listener below captures it. If any id is
     * absent from source, or a view is of the wrong class, Utils throws and binding stops
     * part-way, leaving the earlier target fields already assigned.
     */
    @UiThread
    public TestDetailsActivity_ViewBinding(final T target, View source) {
        // Stored first so unbind can reach the same activity later; the constructor parameter
        // shadows this field, hence the explicit this.
        this.target = target;

        // findRequiredViewAsType both finds the view and casts it. The quoted text only feeds the
        // exception message naming which field failed, so it should describe the field it sits
        // next to for errors to be readable.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mHeaderView'", ImageView.class);
        target.mHeaderViewBg = Utils.findRequiredViewAsType(source, R.id.iv_image_bg, "field 'mHeaderViewBg'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mAuthorTag = Utils.findRequiredViewAsType(source, R.id.tv_author_tag, "field 'mAuthorTag'", TextView.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'mText'", LinearLayout.class);
        // Views that are both fields and click sources are fetched once as a plain View and then
        // cast. This way the same instance fills the field, receives the listener and is
        // remembered for unbind. The description names both uses so a failure points at either.
        View view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mCollect' and method 'onViewClicked'");
        target.mCollect = Utils.castView(view, R.id.iv_collect, "field 'mCollect'", ImageView.class);
        ivCollectView = view;
        // DebouncingOnClickListener runs doClick only while a shared enabled flag is set. It
        // clears the flag on a click and re-enables it through a runnable posted to the view, so
        // taps arriving before that runnable runs, on this or any other bound view, are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view itself. Because all nineteen listeners call the same
                // method, that view (for example its id) is the only thing that tells the sources
                // apart. A tap on the layout with id rl_catalog_three, for instance, arrives here
                // as that RelativeLayout and is passed on unchanged.
                target.onViewClicked(p0);
            }
        });
        target.mIsCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mIsCollect'", TextView.class);
        target.mCollects = Utils.findRequiredViewAsType(source, R.id.tv_collects, "field 'mCollects'", TextView.class);
        target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
        // The local view is reused for each click-bound lookup. Each value is copied into its own
        // field before the next findRequiredView overwrites it.
        view = Utils.findRequiredView(source, R.id.btn_read, "field 'btnRead' and method 'onViewClicked'");
        target.btnRead = Utils.castView(view, R.id.btn_read, "field 'btnRead'", Button.class);
        btnReadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        target.mDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mDescribe'", TextView.class);
        target.mDescribe2 = Utils.findRequiredViewAsType(source, R.id.tv_describe2, "field 'mDescribe2'", TextView.class);
        target.mUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'mUpdate'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
        // vIndex and ivIndex are bound as plain View, so no cast happens and any view class under
        // these ids is accepted.
        target.vIndex = Utils.findRequiredView(source, R.id.v_index, "field 'vIndex'");
        target.ivOreder2 = Utils.findRequiredViewAsType(source, R.id.iv_oreder2, "field 'ivOreder2'", ImageView.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
        target.mIndex = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'mIndex'", LinearLayout.class);
        // Custom widget types are cast like platform ones. If the layout declares a different
        // class for sv_comic, the cast fails here at bind time rather than at first use.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_comic, "field 'mScrollView'", DetailScrollView.class);
        target.ivIndex = Utils.findRequiredView(source, R.id.iv_index, "field 'ivIndex'");
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'mTab'", TextView.class);
        target.mOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'mOrder'", ImageView.class);
        target.mDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'mDetail'", RelativeLayout.class);
        target.rlNormal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rlNormal'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share_details, "field 'ivShareDetails' and method 'onViewClicked'");
        target.ivShareDetails = Utils.castView(view, R.id.iv_share_details, "field 'ivShareDetails'", ImageView.class);
        ivShareDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_actionbar_read, "field 'mActionBarRead' and method 'onViewClicked'");
        target.mActionBarRead = Utils.castView(view, R.id.tv_actionbar_read, "field 'mActionBarRead'", TextView.class);
        tvActionbarReadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
        target.ivScroll = Utils.findRequiredViewAsType(source, R.id.iv_scroll, "field 'ivScroll'", ImageView.class);
        target.rlScroll = Utils.findRequiredViewAsType(source, R.id.rl_scroll, "field 'rlScroll'", RelativeLayout.class);
        // mFloatButtom is cast to DetailFloatLinearLayout, so the view with id ll_floatbottom must
        // be that class or a subclass of it.
        target.mFloatButtom = Utils.findRequiredViewAsType(source, R.id.ll_floatbottom, "field 'mFloatButtom'", DetailFloatLinearLayout.class);
        target.ivBackColor = Utils.findRequiredViewAsType(source, R.id.iv_back_color, "field 'ivBackColor'", ImageView.class);
        target.mLoadingTitle = Utils.findRequiredViewAsType(source, R.id.tv_loading_title, "field 'mLoadingTitle'", TextView.class);
        target.tvDownloaded = Utils.findRequiredViewAsType(source, R.id.tv_downloaded, "field 'tvDownloaded'", TextView.class);
        target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.rl_actionbar, "field 'rlActionbar'", RelativeLayout.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoading'", ImageView.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
        target.mRLloading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRLloading'", RelativeLayout.class);
        target.llCatalogTop = Utils.findRequiredViewAsType(source, R.id.ll_catalog_top, "field 'llCatalogTop'", LinearLayout.class);
        target.llCatalogBottom = Utils.findRequiredViewAsType(source, R.id.ll_catalog_bottom, "field 'llCatalogBottom'", LinearLayout.class);
        // The eight text and lock pairs are only fields and get no listeners. Clicks for the
        // catalogue entries are wired on the separate rl_catalog_* layouts further down.
        target.tvCatalogOne = Utils.findRequiredViewAsType(source, R.id.tv_catalog_one, "field 'tvCatalogOne'", TextView.class);
        target.ivLockOne = Utils.findRequiredViewAsType(source, R.id.iv_lock_one, "field 'ivLockOne'", ImageView.class);
        target.tvCatalogTwo = Utils.findRequiredViewAsType(source, R.id.tv_catalog_two, "field 'tvCatalogTwo'", TextView.class);
        target.ivLockTwo = Utils.findRequiredViewAsType(source, R.id.iv_lock_two, "field 'ivLockTwo'", ImageView.class);
        target.tvCatalogThree = Utils.findRequiredViewAsType(source, R.id.tv_catalog_three, "field 'tvCatalogThree'", TextView.class);
        target.ivLockThree = Utils.findRequiredViewAsType(source, R.id.iv_lock_three, "field 'ivLockThree'", ImageView.class);
        target.tvCatalogFour = Utils.findRequiredViewAsType(source, R.id.tv_catalog_four, "field 'tvCatalogFour'", TextView.class);
        target.ivLockFour = Utils.findRequiredViewAsType(source, R.id.iv_lock_four, "field 'ivLockFour'", ImageView.class);
        target.tvCatalogFive = Utils.findRequiredViewAsType(source, R.id.tv_catalog_five, "field 'tvCatalogFive'", TextView.class);
        target.ivLockFive = Utils.findRequiredViewAsType(source, R.id.iv_lock_five, "field 'ivLockFive'", ImageView.class);
        target.tvCatalogSix = Utils.findRequiredViewAsType(source, R.id.tv_catalog_six, "field 'tvCatalogSix'", TextView.class);
        target.ivLockSix = Utils.findRequiredViewAsType(source, R.id.iv_lock_six, "field 'ivLockSix'", ImageView.class);
        target.tvCatalogSeven = Utils.findRequiredViewAsType(source, R.id.tv_catalog_seven, "field 'tvCatalogSeven'", TextView.class);
        target.ivLockSeven = Utils.findRequiredViewAsType(source, R.id.iv_lock_seven, "field 'ivLockSeven'", ImageView.class);
        target.tvCatalogEight = Utils.findRequiredViewAsType(source, R.id.tv_catalog_eight, "field 'tvCatalogEight'", TextView.class);
        target.ivLockEight = Utils.findRequiredViewAsType(source, R.id.iv_lock_eight, "field 'ivLockEight'", ImageView.class);
        // All eight catalogue rows get identical wiring. Adding a ninth needs a field on the
        // target, a listener field here and a release line in unbind, or its listener would
        // outlive the binding.
        view = Utils.findRequiredView(source, R.id.rl_catalog_one, "field 'rlCatalogOne' and method 'onViewClicked'");
        target.rlCatalogOne = Utils.castView(view, R.id.rl_catalog_one, "field 'rlCatalogOne'", RelativeLayout.class);
        rlCatalogOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_catalog_two, "field 'rlCatalogTwo' and method 'onViewClicked'");
        target.rlCatalogTwo = Utils.castView(view, R.id.rl_catalog_two, "field 'rlCatalogTwo'", RelativeLayout.class);
        rlCatalogTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_catalog_three, "field 'rlCatalogThree' and method 'onViewClicked'");
        target.rlCatalogThree = Utils.castView(view, R.id.rl_catalog_three, "field 'rlCatalogThree'", RelativeLayout.class);
        rlCatalogThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_catalog_four, "field 'rlCatalogFour' and method 'onViewClicked'");
        target.rlCatalogFour = Utils.castView(view, R.id.rl_catalog_four, "field 'rlCatalogFour'", RelativeLayout.class);
        rlCatalogFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_catalog_five, "field 'rlCatalogFive' and method 'onViewClicked'");
        target.rlCatalogFive = Utils.castView(view, R.id.rl_catalog_five, "field 'rlCatalogFive'", RelativeLayout.class);
        rlCatalogFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_catalog_six, "field 'rlCatalogSix' and method 'onViewClicked'");
        target.rlCatalogSix = Utils.castView(view, R.id.rl_catalog_six, "field 'rlCatalogSix'", RelativeLayout.class);
        rlCatalogSixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_catalog_seven, "field 'rlCatalogSeven' and method 'onViewClicked'");
        target.rlCatalogSeven = Utils.castView(view, R.id.rl_catalog_seven, "field 'rlCatalogSeven'", RelativeLayout.class);
        rlCatalogSevenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_catalog_eight, "field 'rlCatalogEight' and method 'onViewClicked'");
        target.rlCatalogEight = Utils.castView(view, R.id.rl_catalog_eight, "field 'rlCatalogEight'", RelativeLayout.class);
        rlCatalogEightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        tvMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views are bound to the method only: nothing is stored on the target,
        // and the description names just onViewClicked, so a missing id is reported as a missing
        // method binding.
        view = Utils.findRequiredView(source, R.id.tv_show_all, "method 'onViewClicked'");
        tvShowAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_all, "method 'onViewClicked'");
        ivShowAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_send_comments, "method 'onViewClicked'");
        ivSendCommentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tosend_comments, "method 'onViewClicked'");
        tvTosendCommentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tolook_comments, "method 'onViewClicked'");
        tvTolookCommentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local once, so the guard and all the writes that follow use the
        // same reference.
        T target = this.target;
        // This guard makes unbind single-use. After a full run this.target is null, so a repeated
        // call throws here instead of failing on a null dereference below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the activity from holding views of a hierarchy it no longer
        // uses. Any code that reads these fields after unbind will see null.
        target.mHeaderView = null;
        target.mHeaderViewBg = null;
        target.mTitle = null;
        target.mAuthorTag = null;
        target.mText = null;
        target.mCollect = null;
        target.mIsCollect = null;
        target.mCollects = null;
        target.llCollect = null;
        target.btnRead = null;
        target.llLoading = null;
        target.mDescribe = null;
        target.mDescribe2 = null;
        target.mUpdate = null;
        target.mStatus = null;
        target.vIndex = null;
        target.ivOreder2 = null;
        target.llInfo = null;
        target.mIndex = null;
        target.mScrollView = null;
        target.ivIndex = null;
        target.mTab = null;
        target.mOrder = null;
        target.mDetail = null;
        target.rlNormal = null;
        target.ivBack = null;
        target.ivShareDetails = null;
        target.ivDownload = null;
        target.mActionBarRead = null;
        target.ivLocation = null;
        target.rlLocation = null;
        target.ivScroll = null;
        target.rlScroll = null;
        target.mFloatButtom = null;
        target.ivBackColor = null;
        target.mLoadingTitle = null;
        target.tvDownloaded = null;
        target.rlActionbar = null;
        target.mLoading = null;
        target.tvLoading = null;
        target.ivError = null;
        target.mRLloading = null;
        target.llCatalogTop = null;
        target.llCatalogBottom = null;
        target.tvCatalogOne = null;
        target.ivLockOne = null;
        target.tvCatalogTwo = null;
        target.ivLockTwo = null;
        target.tvCatalogThree = null;
        target.ivLockThree = null;
        target.tvCatalogFour = null;
        target.ivLockFour = null;
        target.tvCatalogFive = null;
        target.ivLockFive = null;
        target.tvCatalogSix = null;
        target.ivLockSix = null;
        target.tvCatalogSeven = null;
        target.ivLockSeven = null;
        target.tvCatalogEight = null;
        target.ivLockEight = null;
        target.rlCatalogOne = null;
        target.rlCatalogTwo = null;
        target.rlCatalogThree = null;
        target.rlCatalogFour = null;
        target.rlCatalogFive = null;
        target.rlCatalogSix = null;
        target.rlCatalogSeven = null;
        target.rlCatalogEight = null;
        target.tvMore = null;

        // Each listener must be removed because the anonymous listeners capture the target.
        // Otherwise a view that outlives the binding would keep the activity reachable and could
        // still call onViewClicked on it.
        ivCollectView.setOnClickListener(null);
        ivCollectView = null;
        btnReadView.setOnClickListener(null);
        btnReadView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivShareDetailsView.setOnClickListener(null);
        ivShareDetailsView = null;
        tvActionbarReadView.setOnClickListener(null);
        tvActionbarReadView = null;
        rlCatalogOneView.setOnClickListener(null);
        rlCatalogOneView = null;
        rlCatalogTwoView.setOnClickListener(null);
        rlCatalogTwoView = null;
        rlCatalogThreeView.setOnClickListener(null);
        rlCatalogThreeView = null;
        rlCatalogFourView.setOnClickListener(null);
        rlCatalogFourView = null;
        rlCatalogFiveView.setOnClickListener(null);
        rlCatalogFiveView = null;
        rlCatalogSixView.setOnClickListener(null);
        rlCatalogSixView = null;
        rlCatalogSevenView.setOnClickListener(null);
        rlCatalogSevenView = null;
        rlCatalogEightView.setOnClickListener(null);
        rlCatalogEightView = null;
        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
        // These five views have no field on the target, so this object's reference is the only way
        // to reach them and detach their listeners.
        tvShowAllView.setOnClickListener(null);
        tvShowAllView = null;
        ivShowAllView.setOnClickListener(null);
        ivShowAllView = null;
        ivSendCommentsView.setOnClickListener(null);
        ivSendCommentsView = null;
        tvTosendCommentsView.setOnClickListener(null);
        tvTosendCommentsView = null;
        tvTolookCommentsView.setOnClickListener(null);
        tvTolookCommentsView = null;

        // Setting this last arms the guard above, so any later unbind call throws. The local copy
        // keeps the target reachable only until this method returns.
        this.target = null;
    }
}
