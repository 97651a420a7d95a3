/*
 * Fills AppListActivity's list, refresh layout and title bar fields from the inflated view with
 * ButterKnife, and clears them on unbind. No click handlers are wired here; row clicks go through
 * the adapter the activity sets up.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class AppListActivity_ViewBinding<T extends AppListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AppListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has the wrong type.
    target.rv_app = Utils.findRequiredViewAsType(source, R.id.rv_child_permission, "field 'rv_app'", RecyclerView.class);
    target.sr_app = Utils.findRequiredViewAsType(source, R.id.sr_child_permission, "field 'sr_app'", SwipeRefreshLayout.class);
    target.cl_title = Utils.findRequiredViewAsType(source, R.id.cl_title_bar, "field 'cl_title'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_app = null;
    target.sr_app = null;
    target.cl_title = null;

    this.target = null;
  }
}
