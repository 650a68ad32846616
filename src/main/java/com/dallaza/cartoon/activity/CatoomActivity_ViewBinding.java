/*
 * ButterKnife view binding for CatoomActivity. The constructor looks up each required view in the
 * source view and assigns it to the target's fields. It also registers debounced click listeners
 * on the sort-reverse text and the mulu image, both forwarding to the target's onViewClicked.
 * unbind clears those fields and listeners, and any second call throws.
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

public class CatoomActivity_ViewBinding<T extends CatoomActivity> implements Unbinder {
  protected T target;

  /**
   * Clicked views are kept here so unbind can remove their listeners later.
   */
  private View tvSortReverseView;

  private View muluView;

  @UiThread
  public CatoomActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the given field description if the id is missing from
    // the layout or the view has another type.
    target.tvComicTitle = Utils.findRequiredViewAsType(source, R.id.tv_comic_title, "field 'tvComicTitle'", TextView.class);
    target.tvSectionNum = Utils.findRequiredViewAsType(source, R.id.tv_section_num, "field 'tvSectionNum'", TextView.class);
    target.tvComicStatus = Utils.findRequiredViewAsType(source, R.id.tv_comic_status, "field 'tvComicStatus'", TextView.class);
    target.ivSortDaoxu = Utils.findRequiredViewAsType(source, R.id.iv_sort_daoxu, "field 'ivSortDaoxu'", ImageView.class);
    target.ivSortZhengxu = Utils.findRequiredViewAsType(source, R.id.iv_sort_zhengxu, "field 'ivSortZhengxu'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sort_reverse, "field 'tvSortReverse' and method 'onViewClicked'");
    target.tvSortReverse = Utils.castView(view, R.id.tv_sort_reverse, "field 'tvSortReverse'", TextView.class);
    tvSortReverseView = view;
    // The debouncing listener drops repeated clicks that arrive before the main thread re-enables
    // it, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one handler method serves both the sort-reverse text
        // and the mulu image.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mulu, "method 'onViewClicked'");
    muluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference is cleared at the end of unbind, which is what makes a repeated call
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvComicTitle = null;
    target.tvSectionNum = null;
    target.tvComicStatus = null;
    target.ivSortDaoxu = null;
    target.ivSortZhengxu = null;
    target.tvSortReverse = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // back into the unbound activity.
    tvSortReverseView.setOnClickListener(null);
    tvSortReverseView = null;
    muluView.setOnClickListener(null);
    muluView = null;

    this.target = null;
  }
}
