/*
 * Binds the two background layouts of a ListConsumeFragment to views looked up by id in a source
 * view, and nulls those fields again on unbind.
 */
package com.dallaza.cartoon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallaza.cartoon.R;

public class ListConsumeFragment_ViewBinding<T extends ListConsumeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ListConsumeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the source view or the view
    // found is not a RelativeLayout.
    target.rlRechargeExitBg = Utils.findRequiredViewAsType(source, R.id.rl_recharge_exit_bg, "field 'rlRechargeExitBg'", RelativeLayout.class);
    target.rlRechargeNullBg = Utils.findRequiredViewAsType(source, R.id.rl_recharge_null_bg, "field 'rlRechargeNullBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRechargeExitBg = null;
    target.rlRechargeNullBg = null;

    this.target = null;
  }
}
