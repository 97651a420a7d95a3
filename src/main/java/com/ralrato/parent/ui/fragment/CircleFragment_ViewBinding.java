/*
 * Binds the circle fragment's list, pull-to-refresh layout and root layout into its fields with
 * ButterKnife. Each lookup fails if the inflated view lacks the id or holds another view type.
 */
package com.ralrato.parent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_circle = Utils.findRequiredViewAsType(source, R.id.rv_circle, "field 'rv_circle'", RecyclerView.class);
    target.sr_circle = Utils.findRequiredViewAsType(source, R.id.sr_circle, "field 'sr_circle'", SwipeRefreshLayout.class);
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'cl_main'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_circle = null;
    target.sr_circle = null;
    target.cl_main = null;

    this.target = null;
  }
}
