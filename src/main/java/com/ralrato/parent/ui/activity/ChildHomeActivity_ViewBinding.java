/*
 * Binds the child home screen's comment list, its swipe-refresh wrapper and a main container to
 * the activity, with no click handling. unbind clears the three fields and nulls the target; a
 * second call throws.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class ChildHomeActivity_ViewBinding<T extends ChildHomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChildHomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_child_home_comment, "field 'rv_comment'", RecyclerView.class);
    target.sr_home = Utils.findRequiredViewAsType(source, R.id.sr_child_home, "field 'sr_home'", SwipeRefreshLayout.class);
    // The shared cl_main id must be a LinearLayout in this layout, whereas the category screen
    // binds the same id as a ConstraintLayout.
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'cl_main'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_comment = null;
    target.sr_home = null;
    target.cl_main = null;

    this.target = null;
  }
}
