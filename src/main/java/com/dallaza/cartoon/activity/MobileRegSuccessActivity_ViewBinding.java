/*
 * Binds MobileRegSuccessActivity's nickname, password and error views, and its back and register
 * handlers, to views found in a source view. The constructor fills the target's fields and
 * attaches debounced listeners that call onBack and regUser. unbind reverses that once and throws
 * if it is called again.
 */
package com.dallaza.cartoon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallaza.cartoon.R;

public class MobileRegSuccessActivity_ViewBinding<T extends MobileRegSuccessActivity> implements Unbinder {
  protected T target;

  private View regSuccessBackView;

  private View registerView;

  @UiThread
  public MobileRegSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if its id is missing, so a layout
    // without regnickname fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.regnickname, "field 'nickName'");
    target.nickName = Utils.castView(view, R.id.regnickname, "field 'nickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regmypass, "field 'myPass'");
    target.myPass = Utils.castView(view, R.id.regmypass, "field 'myPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regsuccesserror, "field 'errorinfo'");
    target.errorinfo = Utils.castView(view, R.id.regsuccesserror, "field 'errorinfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.regsuccessback, "method 'onBack'");
    regSuccessBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.r_register, "method 'regUser'");
    // registerView is kept only so unbind can remove its listener.
    registerView = view;
    // Debouncing drops clicks that arrive before the main thread has handled the previous one,
    // which keeps a fast double tap from calling regUser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks a finished unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nickName = null;
    target.myPass = null;
    target.errorinfo = null;

    regSuccessBackView.setOnClickListener(null);
    regSuccessBackView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    // Nulling the target drops this binding's reference to the activity.
    this.target = null;
  }
}
