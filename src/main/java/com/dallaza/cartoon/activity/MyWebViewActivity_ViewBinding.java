/*
 * Attaches a click listener to the tv_webreturn view that calls the target's onViewClicked; unbind
 * removes that listener and drops the target.
 */
package com.dallaza.cartoon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallaza.cartoon.R;

public class MyWebViewActivity_ViewBinding<T extends MyWebViewActivity> implements Unbinder {
  protected T target;

  private View view2131755380;

  @UiThread
  public MyWebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the layout lacks tv_webreturn, construction fails with an error
    // quoting this description.
    view = Utils.findRequiredView(source, R.id.tv_webreturn, "method 'onViewClicked'");
    view2131755380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131755380.setOnClickListener(null);
    view2131755380 = null;

    this.target = null;
  }
}
