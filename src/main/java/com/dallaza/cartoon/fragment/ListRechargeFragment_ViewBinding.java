/*
 * Fills the two background RelativeLayout fields of a ListRechargeFragment from a source view, and
 * on unbind nulls them and drops the target.
 */
package com.dallaza.cartoon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallaza.cartoon.R;

public class ListRechargeFragment_ViewBinding<T extends ListRechargeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ListRechargeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from the source view or the view
    // found is not a RelativeLayout.
    target.rlRechargeExitBg = Utils.findRequiredViewAsType(source, R.id.rl_recharge_exit_bg, "field 'rlRechargeExitBg'", RelativeLayout.class);
    target.rlRechargeNullBg = Utils.findRequiredViewAsType(source, R.id.rl_recharge_null_bg, "field 'rlRechargeNullBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null below, so calling it twice ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRechargeExitBg = null;
    target.rlRechargeNullBg = null;

    this.target = null;
  }
}
