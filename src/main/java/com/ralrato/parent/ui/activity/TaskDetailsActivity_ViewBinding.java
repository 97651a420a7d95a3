/*
 * Connects TaskDetailsActivity to its layout. It fills the two tab titles and their underline
 * views on the target. Three clickable views, the two titles and the share icon, all call
 * target.onViewClicked through debouncing listeners. Each is kept in a field so unbind can remove
 * its listener, and unbind throws if the bindings are already cleared.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class TaskDetailsActivity_ViewBinding<T extends TaskDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the clickable views only so unbind can detach their listeners.
   */
  private View doingTabView;

  private View finishTabView;

  private View shareView;

  @UiThread
  public TaskDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the tv_doing field and the click handler; castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_task_details_doing, "field 'tv_doing' and method 'onViewClicked'");
    target.tv_doing = Utils.castView(view, R.id.tv_task_details_doing, "field 'tv_doing'", TextView.class);
    doingTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.view_doing = Utils.findRequiredView(source, R.id.view_task_details_doing, "field 'view_doing'");
    view = Utils.findRequiredView(source, R.id.tv_task_details_finish, "field 'tv_finish' and method 'onViewClicked'");
    target.tv_finish = Utils.castView(view, R.id.tv_task_details_finish, "field 'tv_finish'", TextView.class);
    finishTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.view_finish = Utils.findRequiredView(source, R.id.view_task_details_finish, "field 'view_finish'");
    // The share icon has no field on the target; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.img_task_details_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows the bindings were already cleared, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_doing = null;
    target.view_doing = null;
    target.tv_finish = null;
    target.view_finish = null;

    // All three listeners are removed before the references are dropped, so no click reaches the
    // target after unbind.
    doingTabView.setOnClickListener(null);
    doingTabView = null;
    finishTabView.setOnClickListener(null);
    finishTabView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
