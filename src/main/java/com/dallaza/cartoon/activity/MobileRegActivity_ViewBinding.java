/*
 * Connects MobileRegActivity's annotated fields and click methods to the views inside a given
 * source view, and undoes that on unbind. The constructor looks up each view by id, casts it into
 * the target's field and attaches debounced click listeners. unbind nulls the fields and removes
 * the listeners, and it may run only once.
 */
package com.dallaza.cartoon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallaza.cartoon.R;

public class MobileRegActivity_ViewBinding<T extends MobileRegActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View verifyCodeButtonView;

  private View regBackView;

  @UiThread
  public MobileRegActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field or
    // method in that error.
    view = Utils.findRequiredView(source, R.id.regmobile, "field 'regMobile'");
    target.regMobile = Utils.castView(view, R.id.regmobile, "field 'regMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reghintinfo, "field 'regHintInfo'");
    target.regHintInfo = Utils.castView(view, R.id.reghintinfo, "field 'regHintInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.verifyCodeButton, "field 'verifyButton' and method 'getVerifyCode'");
    target.verifyButton = Utils.castView(view, R.id.verifyCodeButton, "field 'verifyButton'", Button.class);
    // Views with listeners are kept so unbind can remove those listeners later.
    verifyCodeButtonView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has handled the
    // previous one, so a fast double tap does not start two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.regback, "method 'onBack'");
    regBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.regMobile = null;
    target.regHintInfo = null;
    target.verifyButton = null;

    verifyCodeButtonView.setOnClickListener(null);
    verifyCodeButtonView = null;
    regBackView.setOnClickListener(null);
    regBackView = null;

    this.target = null;
  }
}
