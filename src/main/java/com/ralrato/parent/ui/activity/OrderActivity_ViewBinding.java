/*
 * Binds the order screen's four tab texts, their underline views and the unpaid dot to the
 * activity. Four views are wired to onViewClicked: the all, cancelled and completed texts, and the
 * unpaid container. Each click view is kept in its own field because unbind must detach each
 * listener before it clears everything. unbind throws if called twice.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  protected T target;

  private View allClickView;

  private View completedClickView;

  private View cancelledClickView;

  private View noPayClickView;

  @UiThread
  public OrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a scratch variable for each lookup. The per-tab click fields keep the view that
    // unbind needs.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_my_order_all, "field 'tv_all' and method 'onViewClicked'");
    // castView checks the looked-up view is a TextView before it fills the field that the click
    // wiring shares.
    target.tv_all = Utils.castView(view, R.id.tv_my_order_all, "field 'tv_all'", TextView.class);
    allClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Underline fields are plain View, so no cast is needed.
    target.view_all = Utils.findRequiredView(source, R.id.view_my_order_all, "field 'view_all'");
    target.tv_noPay = Utils.findRequiredViewAsType(source, R.id.tv_my_order_no_pay, "field 'tv_noPay'", TextView.class);
    target.view_noPay = Utils.findRequiredView(source, R.id.view_my_order_no_pay, "field 'view_noPay'");
    view = Utils.findRequiredView(source, R.id.tv_my_order_cancelled, "field 'tv_cancelled' and method 'onViewClicked'");
    target.tv_cancelled = Utils.castView(view, R.id.tv_my_order_cancelled, "field 'tv_cancelled'", TextView.class);
    cancelledClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.view_cancelled = Utils.findRequiredView(source, R.id.view_my_order_cancelled, "field 'view_cancelled'");
    view = Utils.findRequiredView(source, R.id.tv_my_order_completed, "field 'tv_completed' and method 'onViewClicked'");
    target.tv_completed = Utils.castView(view, R.id.tv_my_order_completed, "field 'tv_completed'", TextView.class);
    completedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.view_completed = Utils.findRequiredView(source, R.id.view_my_order_completed, "field 'view_completed'");
    target.img_point = Utils.findRequiredViewAsType(source, R.id.img_my_order_no_pay_point, "field 'img_point'", ImageView.class);
    // The unpaid container is bound for clicks only and has no activity field, unlike the other
    // three tab texts.
    view = Utils.findRequiredView(source, R.id.cl_my_order_no_pay, "method 'onViewClicked'");
    noPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_all = null;
    target.view_all = null;
    target.tv_noPay = null;
    target.view_noPay = null;
    target.tv_cancelled = null;
    target.view_cancelled = null;
    target.tv_completed = null;
    target.view_completed = null;
    target.img_point = null;

    // Detaching each listener drops its reference to the activity. It must happen before the field
    // is nulled, or the view can no longer be reached.
    allClickView.setOnClickListener(null);
    allClickView = null;
    cancelledClickView.setOnClickListener(null);
    cancelledClickView = null;
    completedClickView.setOnClickListener(null);
    completedClickView = null;
    noPayClickView.setOnClickListener(null);
    noPayClickView = null;

    // Cleared last so a repeated unbind fails the null check.
    this.target = null;
  }
}
