/*
 * Connects a MySettingsActivity to its layout. The constructor stores five views into fields of
 * the target and attaches click listeners to thirteen views, each forwarding to one no-argument
 * method of the target. Every clickable view is also kept in a private field of this object, which
 * is the only way unbind reaches it again. The binding is valid from construction until a single
 * unbind call, which clears the target's fields, removes all listeners and drops the target; any
 * later unbind throws.
 */
package com.dallaza.cartoon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallaza.cartoon.R;

public class MySettingsActivity_ViewBinding<T extends MySettingsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect that it
   * already ran.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can remove the listener set on each view; nothing else
   * reads them.
   */
  private View view2131755723;

  private View view2131755715;

  private View view2131755214;

  private View view2131755721;

  private View view2131755719;

  private View view2131755711;

  private View view2131755718;

  private View view2131755720;

  private View view2131755717;

  private View view2131755697;

  private View view2131755703;

  private View view2131755707;

  private View view2131755713;

  /**
   * Every lookup here is a required one: if the layout under source lacks any of these ids,
   * construction fails with an exception whose message includes the quoted description, so the
   * layout and these ids must change together.
   */
  @UiThread
  public MySettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imageCacheSize = Utils.findRequiredViewAsType(source, R.id.image_cache_size, "field 'imageCacheSize'", TextView.class);
    target.lowSwitch = Utils.findRequiredViewAsType(source, R.id.low_traffic_switch, "field 'lowSwitch'", ImageView.class);
    target.replySwitch = Utils.findRequiredViewAsType(source, R.id.reply_msg_push_switch, "field 'replySwitch'", ImageView.class);
    target.pushSwitch = Utils.findRequiredViewAsType(source, R.id.push_switch, "field 'pushSwitch'", ImageView.class);
    // more_logout is both a field and a click target, so it is looked up once and the same view is
    // cast into target.logout and given the listener; a view that is not a TextView makes the cast
    // fail.
    view = Utils.findRequiredView(source, R.id.more_logout, "field 'logout' and method 'logOut'");
    target.logout = Utils.castView(view, R.id.more_logout, "field 'logout'", TextView.class);
    view2131755723 = view;
    // The debouncing listener drops further clicks until the main thread has processed the first
    // one, so a quick double tap calls logOut once; every listener below behaves the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
    // Views bound only for a method are not written to the target; the reference stored here is
    // what unbind needs later.
    view = Utils.findRequiredView(source, R.id.clean_cache_layout, "method 'clean'");
    view2131755715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clean();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'return_back'");
    view2131755214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "method 'userAgreement'");
    view2131755721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_xm, "method 'aboutXM'");
    view2131755719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutXM();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_feedback, "method 'sendFeedback'");
    view2131755711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.faq, "method 'help'");
    view2131755718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_check_update, "method 'more_check_update'");
    view2131755720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more_check_update();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_appraise, "method 'more_appraise'");
    view2131755717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more_appraise();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_low, "method 'setting_low'");
    view2131755697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting_low();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_reply, "method 'setting_reply'");
    view2131755703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting_reply();
      }
    });
    view = Utils.findRequiredView(source, R.id.push_layout, "method 'push_layout'");
    view2131755707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.push_layout();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_app, "method 'shareApp'");
    view2131755713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareApp();
      }
    });
  }

  /**
   * Must be called at most once per binding: it clears the target's view fields, then removes
   * every listener, then drops the target itself.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageCacheSize = null;
    target.lowSwitch = null;
    target.replySwitch = null;
    target.pushSwitch = null;
    target.logout = null;

    // Removing each listener cuts the link from the view to its anonymous listener, which holds
    // the target, so views that outlive the binding no longer keep the activity reachable.
    view2131755723.setOnClickListener(null);
    view2131755723 = null;
    view2131755715.setOnClickListener(null);
    view2131755715 = null;
    view2131755214.setOnClickListener(null);
    view2131755214 = null;
    view2131755721.setOnClickListener(null);
    view2131755721 = null;
    view2131755719.setOnClickListener(null);
    view2131755719 = null;
    view2131755711.setOnClickListener(null);
    view2131755711 = null;
    view2131755718.setOnClickListener(null);
    view2131755718 = null;
    view2131755720.setOnClickListener(null);
    view2131755720 = null;
    view2131755717.setOnClickListener(null);
    view2131755717 = null;
    view2131755697.setOnClickListener(null);
    view2131755697 = null;
    view2131755703.setOnClickListener(null);
    view2131755703 = null;
    view2131755707.setOnClickListener(null);
    view2131755707 = null;
    view2131755713.setOnClickListener(null);
    view2131755713 = null;

    // Clearing the target last makes a repeated unbind hit the check above and throw.
    this.target = null;
  }
}
