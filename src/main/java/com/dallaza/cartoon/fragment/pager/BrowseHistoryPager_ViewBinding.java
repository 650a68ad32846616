/*
 * Butter Knife binding for BrowseHistoryPager: the constructor finds the two state layouts in the
 * source view and stores them in the target's fields, and unbind clears them once.
 */
package com.dallaza.cartoon.fragment.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallaza.cartoon.R;

public class BrowseHistoryPager_ViewBinding<T extends BrowseHistoryPager> implements Unbinder {
    protected T target;

    @UiThread
    public BrowseHistoryPager_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not a
        // RelativeLayout.
        target.rlHistoryexitBg = Utils.findRequiredViewAsType(source, R.id.rl_historyexit_bg, "field 'rlHistoryexitBg'", RelativeLayout.class);
        target.rlHistorynullBg = Utils.findRequiredViewAsType(source, R.id.rl_historynull_bg, "field 'rlHistorynullBg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlHistoryexitBg = null;
        target.rlHistorynullBg = null;

        this.target = null;
    }
}
