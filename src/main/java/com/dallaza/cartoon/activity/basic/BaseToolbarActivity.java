/*
 * Base for activities that have an app bar. Butter Knife binds an AppBarLayout and a Toolbar by
 * view id, initToolbar installs the toolbar as the support action bar, and hideToolBar hides the
 * bar.
 */
package com.dallaza.cartoon.activity.basic;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.dallaza.cartoon.R;

public abstract class BaseToolbarActivity extends BaseToolActivity {
    /**
     * appbar
     */
    @BindView(R.id.app_bar_layout)
    protected AppBarLayout mAppBarLayout;
    /**
     * toolbar
     */
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @Override
    protected void initToolbar(Bundle bundle) {
        // Nothing is set up unless both views are bound. Elevation on views exists only from API
        // 21, so older devices skip that step.
        if (mToolbar != null && mAppBarLayout != null) {
            setSupportActionBar(mToolbar);
            if (Build.VERSION.SDK_INT >= 21) {
                mAppBarLayout.setElevation(6.6f);
            }
        }
    }

    /**
     * 隐藏toolbar
     */
    protected void hideToolBar() {
        // The whole app bar is hidden when it is bound; the toolbar alone is hidden only when no
        // app bar was found.
        if (mAppBarLayout != null) {
            mAppBarLayout.setVisibility(View.GONE);
        } else if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
    }

}
