/*
 * Connects SetActivity's annotated fields and its onViewClicked method to views in the inflated
 * layout. The constructor fills the cache-size label and the main layout field, then routes clicks
 * on the clear-cache row, delete-child, about-us and logout views to onViewClicked through
 * debouncing listeners. unbind nulls those fields, removes the four listeners and drops the
 * target; calling it twice throws.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  protected T target;

  /**
   * These four views have no fields on the activity, so they are kept here only so unbind can
   * remove their click listeners.
   */
  private View clearCacheView;

  private View deleteChildView;

  private View aboutUsView;

  private View exitLoginView;

  @UiThread
  public SetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_cacheNum = Utils.findRequiredViewAsType(source, R.id.tv_set_clear_cache_num, "field 'tv_cacheNum'", TextView.class);
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'cl_main'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_set_clear_cache, "method 'onViewClicked'");
    clearCacheView = view;
    // Each listener is a debouncing one, so a quick double tap on a row calls onViewClicked once,
    // not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_delete_child, "method 'onViewClicked'");
    deleteChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_about_us, "method 'onViewClicked'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_exit_login, "method 'onViewClicked'");
    exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails loudly
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_cacheNum = null;
    target.cl_main = null;

    // Listeners are removed before the references are dropped so the views keep no handlers that
    // point back at the activity.
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    deleteChildView.setOnClickListener(null);
    deleteChildView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    exitLoginView.setOnClickListener(null);
    exitLoginView = null;

    this.target = null;
  }
}
