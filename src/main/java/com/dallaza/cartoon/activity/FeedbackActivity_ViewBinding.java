/*
 * Binds FeedbackActivity's two text fields and two click handlers to the views under a given root,
 * and unbind undoes all of it.
 */
package com.dallaza.cartoon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallaza.cartoon.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can detach the listeners set on them.
   */
  private View view2131755214;

  private View view2131755623;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, and names the field in the
    // message.
    target.content = Utils.findRequiredViewAsType(source, R.id.suggestion_content_edittext, "field 'content'", EditText.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.suggestion_contact_edittext, "field 'contact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'return_back'");
    view2131755214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'feedBack'");
    view2131755623 = view;
    // DebouncingOnClickListener ignores clicks until its reset is posted, so a fast double tap
    // runs feedBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.contact = null;

    view2131755214.setOnClickListener(null);
    view2131755214 = null;
    view2131755623.setOnClickListener(null);
    view2131755623 = null;

    this.target = null;
  }
}
