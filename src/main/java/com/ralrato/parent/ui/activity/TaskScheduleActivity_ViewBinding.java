/*
 * Connects TaskScheduleActivity's annotated fields and click handler to views in a given root
 * view. The constructor looks up each required view by id and stores it in the target's field,
 * with a type check. It attaches debounced click listeners to the report and details views, and
 * both forward to the single onViewClicked method. unbind reverses all of this exactly once,
 * clearing the target's view fields and the listeners so the activity's views are no longer
 * referenced.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class TaskScheduleActivity_ViewBinding<T extends TaskScheduleActivity> implements Unbinder {
  /**
   * Kept only so unbind can null its fields; set to null afterwards to mark the binding as
   * cleared.
   */
  protected T target;

  /**
   * Remembered separately because the report view's listener must be removed in unbind.
   */
  private View viewSeeReport;

  /**
   * The details view has no field on the target, so this reference is the only way to detach its
   * listener later.
   */
  private View viewSeeDetails;

  @UiThread
  public TaskScheduleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent from the layout or the view has a different
    // class, so layout and field types must stay in step.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_task_schedule_title, "field 'tv_title'", TextView.class);
    target.tv_teacher = Utils.findRequiredViewAsType(source, R.id.tv_task_schedule_teacher, "field 'tv_teacher'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_task_schedule_time, "field 'tv_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_task_schedule_status, "field 'tv_status'", TextView.class);
    target.progress_read = Utils.findRequiredViewAsType(source, R.id.progress_task_schedule_read, "field 'progress_read'", ProgressBar.class);
    target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_task_schedule_read, "field 'tv_read'", TextView.class);
    target.progress_evaluating = Utils.findRequiredViewAsType(source, R.id.progress_task_schedule_evaluating, "field 'progress_evaluating'", ProgressBar.class);
    target.tv_evaluating = Utils.findRequiredViewAsType(source, R.id.tv_task_schedule_evaluating, "field 'tv_evaluating'", TextView.class);
    target.progress_topic = Utils.findRequiredViewAsType(source, R.id.progress_task_schedule_topic, "field 'progress_topic'", ProgressBar.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_task_schedule_topic, "field 'tv_topic'", TextView.class);
    // One lookup serves both the tv_report field and the click handler, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.tv_task_schedule_see_report, "field 'tv_report' and method 'onViewClicked'");
    target.tv_report = Utils.castView(view, R.id.tv_task_schedule_see_report, "field 'tv_report'", TextView.class);
    viewSeeReport = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the report page only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Only a listener is needed here because the activity declares no field for the details view.
    view = Utils.findRequiredView(source, R.id.tv_task_schedule_see_details, "method 'onViewClicked'");
    viewSeeDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails fast instead of silently nulling fields of an already released
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_title = null;
    target.tv_teacher = null;
    target.tv_time = null;
    target.tv_status = null;
    target.progress_read = null;
    target.tv_read = null;
    target.progress_evaluating = null;
    target.tv_evaluating = null;
    target.progress_topic = null;
    target.tv_topic = null;
    target.tv_report = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // activity.
    viewSeeReport.setOnClickListener(null);
    viewSeeReport = null;
    viewSeeDetails.setOnClickListener(null);
    viewSeeDetails = null;

    this.target = null;
  }
}
