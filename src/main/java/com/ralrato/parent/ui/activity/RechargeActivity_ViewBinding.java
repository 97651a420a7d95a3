/*
 * Binds RechargeActivity's views in the style of Butter Knife. The constructor looks up each
 * required view in source and assigns it to the activity's field. Four of those views also get a
 * debouncing click listener that forwards to onViewClicked. unbind nulls every field, detaches the
 * listeners and clears target, so a second unbind throws IllegalStateException.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields have been nulled.
   */
  private View viewTvRight;

  private View viewImgAlipay;

  private View viewImgWechat;

  private View viewTvPay;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string is used in
    // that exception message.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    viewTvRight = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // handled, which keeps a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_recharge_alipay_selete, "field 'img_alipay' and method 'onViewClicked'");
    target.img_alipay = Utils.castView(view, R.id.img_recharge_alipay_selete, "field 'img_alipay'", ImageView.class);
    viewImgAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_recharge_wechat_selete, "field 'img_wechat' and method 'onViewClicked'");
    target.img_wechat = Utils.castView(view, R.id.img_recharge_wechat_selete, "field 'img_wechat'", ImageView.class);
    viewImgWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers only need a typed lookup and are not kept for unbinding.
    target.rv_recharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'rv_recharge'", RecyclerView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'tv_money'", TextView.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_recharge_message_other, "field 'tv_other'", TextView.class);
    target.tv_no_recharge_message = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money_not_message, "field 'tv_no_recharge_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge_pay, "field 'tv_pay' and method 'onViewClicked'");
    target.tv_pay = Utils.castView(view, R.id.tv_recharge_pay, "field 'tv_pay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_right = null;
    target.img_alipay = null;
    target.img_wechat = null;
    target.rv_recharge = null;
    target.tv_money = null;
    target.tv_other = null;
    target.tv_no_recharge_message = null;
    target.tv_pay = null;
    target.ll_main = null;

    // Removing the listeners drops their references to the activity held by the anonymous classes.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewImgAlipay.setOnClickListener(null);
    viewImgAlipay = null;
    viewImgWechat.setOnClickListener(null);
    viewImgWechat = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;

    this.target = null;
  }
}
