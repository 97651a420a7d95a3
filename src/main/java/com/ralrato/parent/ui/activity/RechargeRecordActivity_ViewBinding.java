/*
 * Binds RechargeRecordActivity's two views, the list and its swipe-refresh container, by required
 * typed lookups with no click listeners. unbind nulls both fields and clears target, so a second
 * unbind throws IllegalStateException.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class RechargeRecordActivity_ViewBinding<T extends RechargeRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RechargeRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv_recharge_record, "field 'rv_record'", RecyclerView.class);
    target.sr_record = Utils.findRequiredViewAsType(source, R.id.sr_recharge_record, "field 'sr_record'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_record = null;
    target.sr_record = null;

    this.target = null;
  }
}
