/*
 * Binds the title, clear button, list and refresh layout of the message screen into a
 * CircleMessageActivity, and sends taps on the clear button to onViewClicked. unbind nulls those
 * fields, detaches the listener and clears the target, and it throws if called a second time.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class CircleMessageActivity_ViewBinding<T extends CircleMessageActivity> implements Unbinder {
  protected T target;

  private View viewTvRight;

  @UiThread
  public CircleMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // tv_right is both a field and a click target. It is found once, cast for the field, and kept
    // in viewTvRight so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    viewTvRight = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv_message = Utils.findRequiredViewAsType(source, R.id.rv_circle_message, "field 'rv_message'", RecyclerView.class);
    target.sr_message = Utils.findRequiredViewAsType(source, R.id.sr_circle_message_list, "field 'sr_message'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_right = null;
    target.rv_message = null;
    target.sr_message = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}
