/*
 * Connects BookBlackListActivity's four @BindView fields and its onViewClicked handler to views
 * found under the given source view, and clears them again in unbind.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class BookBlackListActivity_ViewBinding<T extends BookBlackListActivity> implements Unbinder {
  protected T target;

  private View viewTvRight;

  @UiThread
  public BookBlackListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type, and
    // the error message names the field.
    target.cl_title = Utils.findRequiredViewAsType(source, R.id.cl_title_bar, "field 'cl_title'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    viewTvRight = view;
    // tv_right both fills the field and forwards debounced taps to onViewClicked; the view is kept
    // so unbind can remove the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_book_black_list, "field 'rv_list'", RecyclerView.class);
    target.sr_list = Utils.findRequiredViewAsType(source, R.id.sr_book_black_list, "field 'sr_list'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cl_title = null;
    target.tv_right = null;
    target.rv_list = null;
    target.sr_list = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}
