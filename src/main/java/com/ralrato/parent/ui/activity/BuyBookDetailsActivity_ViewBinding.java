/*
 * Binds the views of a buy-book details screen onto the activity's fields and sends taps on its
 * two action texts to the activity's onViewClicked. The constructor needs the inflated layout,
 * since every lookup is required. unbind reverses the work once: it clears the fields, detaches
 * both listeners and drops the target.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class BuyBookDetailsActivity_ViewBinding<T extends BuyBookDetailsActivity> implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the listener from the refuse text without looking the view up again.
   */
  private View refusedView;

  private View agreeView;

  @UiThread
  public BuyBookDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent or the view has
    // another type, so a layout change fails here at bind time rather than later as a null field.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_buy_book_details_time, "field 'tv_time'", TextView.class);
    target.tv_child = Utils.findRequiredViewAsType(source, R.id.tv_buy_book_details_book_child, "field 'tv_child'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_buy_book_details_book_status, "field 'tv_status'", TextView.class);
    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_buy_book_details_bottom, "field 'cl_bottom'", ConstraintLayout.class);
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_buy_book_details_total_coin, "field 'tv_coin'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_buy_book_details_total_money, "field 'tv_money'", TextView.class);
    target.rv_details = Utils.findRequiredViewAsType(source, R.id.rv_buy_book_details, "field 'rv_details'", RecyclerView.class);
    // The view is found once and used both as the field and as the click source, and the
    // description names both uses, so a failure message covers either.
    view = Utils.findRequiredView(source, R.id.tv_buy_book_details_not_agree, "field 'tv_refused' and method 'onViewClicked'");
    target.tv_refused = Utils.castView(view, R.id.tv_buy_book_details_not_agree, "field 'tv_refused'", TextView.class);
    refusedView = view;
    // Both action texts share onViewClicked, which tells them apart by the clicked view's id; the
    // debouncing listener drops repeat taps that arrive before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_book_details_agree, "field 'tv_agree' and method 'onViewClicked'");
    target.tv_agree = Utils.castView(view, R.id.tv_buy_book_details_agree, "field 'tv_agree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_time = null;
    target.tv_child = null;
    target.tv_status = null;
    target.cl_bottom = null;
    target.tv_coin = null;
    target.tv_money = null;
    target.rv_details = null;
    target.tv_refused = null;
    target.tv_agree = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through the anonymous listeners.
    refusedView.setOnClickListener(null);
    refusedView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;

    this.target = null;
  }
}
