/*
 * Binds BingParentActivity's root layout and wires its three action texts (scan, account, exit) to
 * onViewClicked through debouncing listeners. The action views are kept only so that unbind can
 * detach their listeners. unbind nulls everything and throws if called again.
 */
package com.ralrato.parent.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class BingParentActivity_ViewBinding<T extends BingParentActivity> implements Unbinder {
  protected T target;

  private View viewUseScan;

  private View viewUseAccount;

  private View viewExit;

  @UiThread
  public BingParentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // cl_main is the only field filled on the target, and it must exist with ConstraintLayout type
    // or the lookup throws.
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'cl_main'", ConstraintLayout.class);
    // The description names only the method, because these views are not stored on the activity. A
    // missing id still throws with this text.
    view = Utils.findRequiredView(source, R.id.tv_bing_student_use_scan, "method 'onViewClicked'");
    viewUseScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bing_student_use_account, "method 'onViewClicked'");
    viewUseAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bing_student_exit, "method 'onViewClicked'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target doubles as the released flag, so unbind can run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cl_main = null;

    // Detaching the listeners drops the views' references to the activity captured in each
    // anonymous listener.
    viewUseScan.setOnClickListener(null);
    viewUseScan = null;
    viewUseAccount.setOnClickListener(null);
    viewUseAccount = null;
    viewExit.setOnClickListener(null);
    viewExit = null;

    this.target = null;
  }
}
