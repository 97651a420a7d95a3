/*
 * Binds TaskDetailsFragment's task list, refresh layout and one plain view from the source layout
 * into the fragment's fields. unbind nulls all three fields and then the target reference.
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

public class TaskDetailsFragment_ViewBinding<T extends TaskDetailsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TaskDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_task = Utils.findRequiredViewAsType(source, R.id.rv_task_details, "field 'rv_task'", RecyclerView.class);
    target.sr_task = Utils.findRequiredViewAsType(source, R.id.sr_task_details, "field 'sr_task'", SwipeRefreshLayout.class);
    // This view is stored as a plain View with no type check, unlike the two lookups above it,
    // which cast to a specific class.
    target.view_task = Utils.findRequiredView(source, R.id.view_task_details, "field 'view_task'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind call fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_task = null;
    target.sr_task = null;
    target.view_task = null;

    this.target = null;
  }
}
