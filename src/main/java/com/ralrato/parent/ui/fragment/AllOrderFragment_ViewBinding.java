/*
 * Connects AllOrderFragment's two view fields to views found by id in the inflated layout, and
 * clears them again in unbind. The lookup throws if a view is missing or has the wrong type, and a
 * second unbind throws because target is already null.
 */
package com.ralrato.parent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class AllOrderFragment_ViewBinding<T extends AllOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AllOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.sr_order = Utils.findRequiredViewAsType(source, R.id.sr_all_order, "field 'sr_order'", SwipeRefreshLayout.class);
    target.rv_oder = Utils.findRequiredViewAsType(source, R.id.rv_all_order, "field 'rv_oder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sr_order = null;
    target.rv_oder = null;

    this.target = null;
  }
}
