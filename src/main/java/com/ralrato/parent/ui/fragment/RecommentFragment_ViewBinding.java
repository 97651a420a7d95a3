/*
 * Connects a RecommentFragment to its layout. The constructor looks up each required view by id in
 * the source view, stores eleven of them in the target's fields, and attaches a debounced listener
 * to six views. Each of those listeners forwards the click to the target's single onViewClicked
 * method. Only two of the six clickable views also have a field on the target; all six are held
 * here so that unbind can detach their listeners. unbind must run once: it nulls the target's view
 * fields and the held views, and a second call throws IllegalStateException.
 */
package com.ralrato.parent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

/**
 * Holds the bound fragment and the six clickable views. These references are needed until unbind
 * clears the listeners and releases them.
 */
public class RecommentFragment_ViewBinding<T extends RecommentFragment> implements Unbinder {
  protected T target;

  /**
   * The last four of these six fields are the only reference this class keeps to click-only views,
   * because the target has no field for them.
   */
  private View childHeadView;

  private View choiceChildView;

  private View messageView;

  private View taskMoreView;

  private View weekReadTimeMoreView;

  private View readAbilityDetailsView;

  @UiThread
  public RecommentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_messageCount = Utils.findRequiredViewAsType(source, R.id.tv_report_message_count, "field 'tv_messageCount'", TextView.class);
    // The view is found once as a plain View and then cast. It serves both as the img_childHead
    // field and as a click source, and the description names both uses.
    view = Utils.findRequiredView(source, R.id.img_report_child_head, "field 'img_childHead' and method 'onViewClicked'");
    target.img_childHead = Utils.castView(view, R.id.img_report_child_head, "field 'img_childHead'", ImageView.class);
    childHeadView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a rapid double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method, so onViewClicked has to tell the sources apart
        // from the clicked view it receives.
        target.onViewClicked(v);
      }
    });
    target.tv_childName = Utils.findRequiredViewAsType(source, R.id.tv_report_child_name, "field 'tv_childName'", TextView.class);
    target.tv_childInfo = Utils.findRequiredViewAsType(source, R.id.tv_report_child_info, "field 'tv_childInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_report_choice_child, "field 'tv_choice_child' and method 'onViewClicked'");
    target.tv_choice_child = Utils.castView(view, R.id.tv_report_choice_child, "field 'tv_choice_child'", TextView.class);
    choiceChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv_task = Utils.findRequiredViewAsType(source, R.id.rv_report_task, "field 'rv_task'", RecyclerView.class);
    target.sr_report = Utils.findRequiredViewAsType(source, R.id.sr_report, "field 'sr_report'", SwipeRefreshLayout.class);
    target.tv_testScore = Utils.findRequiredViewAsType(source, R.id.tv_fragment_report_read_ability_num, "field 'tv_testScore'", TextView.class);
    target.cl_score = Utils.findRequiredViewAsType(source, R.id.cl_fragment_report_score, "field 'cl_score'", ConstraintLayout.class);
    target.tv_readNum = Utils.findRequiredViewAsType(source, R.id.tv_fragment_report_read_num, "field 'tv_readNum'", TextView.class);
    target.tv_readTime = Utils.findRequiredViewAsType(source, R.id.tv_fragment_report_read_time, "field 'tv_readTime'", TextView.class);
    // Click-only view: no cast is needed because it is never stored on the target.
    view = Utils.findRequiredView(source, R.id.img_report_message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_child_task_more, "method 'onViewClicked'");
    taskMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_child_week_read_time_more, "method 'onViewClicked'");
    weekReadTimeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_report_read_ability_details, "method 'onViewClicked'");
    readAbilityDetailsView = view;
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
    // this.target is nulled at the end of unbind, so a repeated call is rejected here instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_messageCount = null;
    target.img_childHead = null;
    target.tv_childName = null;
    target.tv_childInfo = null;
    target.tv_choice_child = null;
    target.rv_task = null;
    target.sr_report = null;
    target.tv_testScore = null;
    target.cl_score = null;
    target.tv_readNum = null;
    target.tv_readTime = null;

    // Removing each listener drops the anonymous listener objects, which capture the target, so
    // the views no longer keep the fragment reachable.
    childHeadView.setOnClickListener(null);
    childHeadView = null;
    choiceChildView.setOnClickListener(null);
    choiceChildView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    taskMoreView.setOnClickListener(null);
    taskMoreView = null;
    weekReadTimeMoreView.setOnClickListener(null);
    weekReadTimeMoreView = null;
    readAbilityDetailsView.setOnClickListener(null);
    readAbilityDetailsView = null;

    this.target = null;
  }
}
