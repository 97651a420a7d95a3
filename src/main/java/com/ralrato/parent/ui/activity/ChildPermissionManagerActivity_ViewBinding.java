/*
 * Binds the views of the child-permission screen into fields of a ChildPermissionManagerActivity
 * and connects one click target to its onViewClick method. The constructor looks up each view by
 * id in the source view and stores it on the target. unbind reverses this: it nulls those fields,
 * detaches the click listener and drops the target, so it can succeed only once.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class ChildPermissionManagerActivity_ViewBinding<T extends ChildPermissionManagerActivity> implements Unbinder {
  protected T target;

  private View viewClRight;

  @UiThread
  public ChildPermissionManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error.
    target.sr_permission = Utils.findRequiredViewAsType(source, R.id.sr_child_permission, "field 'sr_permission'", SwipeRefreshLayout.class);
    target.rv_permisson = Utils.findRequiredViewAsType(source, R.id.rv_child_permission, "field 'rv_permisson'", RecyclerView.class);
    target.cl_title = Utils.findRequiredViewAsType(source, R.id.cl_title_bar, "field 'cl_title'", ConstraintLayout.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
    // This view is only clicked, never read, so it is held in this binding rather than on the
    // target, where unbind can still reach it to remove the listener.
    viewClRight = Utils.findRequiredView(source, R.id.cl_right, "method 'onViewClick'");
    viewClRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sr_permission = null;
    target.rv_permisson = null;
    target.cl_title = null;
    target.img_right = null;

    viewClRight.setOnClickListener(null);
    viewClRight = null;

    this.target = null;
  }
}
