/*
 * Connects BlackSearchActivity's @BindView fields and its OnViewClick handler to views found under
 * the given source view, and clears them again in unbind.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class BlackSearchActivity_ViewBinding<T extends BlackSearchActivity> implements Unbinder {
  protected T target;

  private View viewTvRight;

  @UiThread
  public BlackSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rv_black = Utils.findRequiredViewAsType(source, R.id.rv_black_search, "field 'rv_black'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'OnViewClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    viewTvRight = view;
    // Taps on tv_right reach OnViewClick through a debouncing wrapper that filters rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_black = null;
    target.tv_right = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}
