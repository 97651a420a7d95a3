/*
 * Connects the activity's annotated view fields to views found in a given root view and routes
 * clicks on the two edit controls to onViewClicked. The constructor looks up each view by id and
 * fails when a required one is missing. It keeps the two clickable views so unbind can remove
 * their listeners. unbind nulls every bound field, detaches both listeners and drops the target,
 * and a second call throws IllegalStateException.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class CourseEvaluateDetailsActivity_ViewBinding<T extends CourseEvaluateDetailsActivity> implements Unbinder {
  /**
   * Stays non-null until unbind, where setting it to null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept separately because unbind nulls the target's fields but still has to detach this view's
   * listener.
   */
  private View updateTextView;

  private View updateImageView;

  @UiThread
  public CourseEvaluateDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.img_star1 = Utils.findRequiredViewAsType(source, R.id.img_my_course_evaluate_star1, "field 'img_star1'", ImageView.class);
    target.img_star2 = Utils.findRequiredViewAsType(source, R.id.img_my_course_evaluate_star2, "field 'img_star2'", ImageView.class);
    target.img_star3 = Utils.findRequiredViewAsType(source, R.id.img_my_course_evaluate_star3, "field 'img_star3'", ImageView.class);
    target.img_star4 = Utils.findRequiredViewAsType(source, R.id.img_my_course_evaluate_star4, "field 'img_star4'", ImageView.class);
    target.img_star5 = Utils.findRequiredViewAsType(source, R.id.img_my_course_evaluate_star5, "field 'img_star5'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_my_course_evaluate_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_my_course_evaluate_content, "field 'tv_content'", TextView.class);
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_my_course_evaluate_img, "field 'rv_img'", RecyclerView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_my_course_evaluate_time, "field 'tv_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_my_course_evaluate_status, "field 'tv_status'", TextView.class);
    // The description names both the field and the click method, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_course_evaluate_details_update, "field 'tv_update' and method 'onViewClicked'");
    target.tv_update = Utils.castView(view, R.id.tv_course_evaluate_details_update, "field 'tv_update'", TextView.class);
    updateTextView = view;
    // Butter Knife's debouncing listener shares one enabled flag that is re-enabled by a posted
    // message. A second click arriving before that message runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_course_evaluate_details_update, "field 'img_update' and method 'onViewClicked'");
    target.img_update = Utils.castView(view, R.id.img_course_evaluate_details_update, "field 'img_update'", ImageView.class);
    updateImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cl_img = Utils.findRequiredViewAsType(source, R.id.cl_my_course_evaluate_img, "field 'cl_img'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, which would otherwise fail on the nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_star1 = null;
    target.img_star2 = null;
    target.img_star3 = null;
    target.img_star4 = null;
    target.img_star5 = null;
    target.tv_title = null;
    target.tv_content = null;
    target.rv_img = null;
    target.tv_time = null;
    target.tv_status = null;
    target.tv_update = null;
    target.img_update = null;
    target.cl_img = null;

    // The anonymous listeners capture the target, so removing them stops the views from keeping
    // the activity reachable after unbind.
    updateTextView.setOnClickListener(null);
    updateTextView = null;
    updateImageView.setOnClickListener(null);
    updateImageView = null;

    this.target = null;
  }
}
