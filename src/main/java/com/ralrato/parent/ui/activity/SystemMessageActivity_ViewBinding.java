/*
 * Connects SystemMessageActivity to its layout. It fills the two tab titles and their two
 * underline views on the target. Both titles call target.onViewClicked through debouncing
 * listeners, and they are kept in their own fields so unbind can remove those listeners. unbind
 * nulls every field it set and throws if called a second time.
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

public class SystemMessageActivity_ViewBinding<T extends SystemMessageActivity> implements Unbinder {
  protected T target;

  private View systemTabView;

  private View taskTabView;

  @UiThread
  public SystemMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the tv_system field and the click handler; castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_system_message_system, "field 'tv_system' and method 'onViewClicked'");
    target.tv_system = Utils.castView(view, R.id.tv_system_message_system, "field 'tv_system'", TextView.class);
    systemTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The underline views have no click handler, so they are set on the target only and not kept
    // here.
    target.view_system = Utils.findRequiredView(source, R.id.view_system_message_system, "field 'view_system'");
    view = Utils.findRequiredView(source, R.id.tv_system_message_task_notice, "field 'tv_task' and method 'onViewClicked'");
    target.tv_task = Utils.castView(view, R.id.tv_system_message_task_notice, "field 'tv_task'", TextView.class);
    taskTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.view_task = Utils.findRequiredView(source, R.id.view_system_message_task_notice, "field 'view_task'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows the bindings were already cleared, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_system = null;
    target.view_system = null;
    target.tv_task = null;
    target.view_task = null;

    // The listeners are removed before the references are dropped, so the tab views stop calling
    // the target.
    systemTabView.setOnClickListener(null);
    systemTabView = null;
    taskTabView.setOnClickListener(null);
    taskTabView = null;

    this.target = null;
  }
}
