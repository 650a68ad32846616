/*
 * ButterKnife binding for MobileRegVerifyActivity. The constructor looks up the code field, resend
 * button and hint text in the given view tree and stores them into the activity's fields. It also
 * wires click listeners on resend, back and next to verifyCode, onBack and nextStep. It keeps its
 * own references to the three clicked views so unbind can detach their listeners. unbind must run
 * at most once after construction, and a second call throws.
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

public class MobileRegVerifyActivity_ViewBinding<T extends MobileRegVerifyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listeners. Of the three, only regResend is also a field of
   * the activity.
   */
  private View regResendView;

  private View verifyBackView;

  private View regNextButtonView;

  @UiThread
  public MobileRegVerifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view has another type, with the quoted field
    // name in the message.
    target.regVerifyCode = Utils.findRequiredViewAsType(source, R.id.regverifycode, "field 'regVerifyCode'", EditText.class);
    // One lookup serves both the field and the click method, since regresend is bound as both.
    view = Utils.findRequiredView(source, R.id.regresend, "field 'regResend' and method 'verifyCode'");
    target.regResend = Utils.castView(view, R.id.regresend, "field 'regResend'", Button.class);
    regResendView = view;
    // DebouncingOnClickListener ignores clicks that arrive before a reset it posts to the main
    // thread has run, so a fast double tap calls verifyCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyCode();
      }
    });
    target.errorInfo = Utils.findRequiredViewAsType(source, R.id.verifyhintinfo, "field 'errorInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.verifyback, "method 'onBack'");
    verifyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.regnextbutton, "method 'nextStep'");
    regNextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.regVerifyCode = null;
    target.regResend = null;
    target.errorInfo = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    regResendView.setOnClickListener(null);
    regResendView = null;
    verifyBackView.setOnClickListener(null);
    verifyBackView = null;
    regNextButtonView.setOnClickListener(null);
    regNextButtonView = null;

    this.target = null;
  }
}
