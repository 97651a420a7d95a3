/*
 * Connects CourseEvaluateUpdateActivity to its layout. The constructor looks up each required view
 * by id, casts it into the matching activity field, and attaches debouncing click listeners that
 * forward back, add-picture and submit taps to onViewClicked. It keeps the three clickable views
 * so unbind can detach their listeners, and unbind nulls every field it set and can run only once
 * per binding.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

/**
 * The type parameter lets any subclass of the activity serve as the target.
 */
public class CourseEvaluateUpdateActivity_ViewBinding<T extends CourseEvaluateUpdateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view; viewAddImage and viewBack serve
   * the same purpose.
   */
  private View viewSubmit;

  private View viewAddImage;

  private View viewBack;

  @UiThread
  public CourseEvaluateUpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_my_course_evaluate_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = Utils.castView(view, R.id.tv_my_course_evaluate_submit, "field 'tv_submit'", TextView.class);
    viewSubmit = view;
    // Each listener forwards the clicked view, so onViewClicked chooses its action by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.img_star1 = Utils.findRequiredViewAsType(source, R.id.img_my_course_evaluate_star1, "field 'img_star1'", ImageView.class);
    target.img_star2 = Utils.findRequiredViewAsType(source, R.id.img_my_course_evaluate_star2, "field 'img_star2'", ImageView.class);
    target.img_star3 = Utils.findRequiredViewAsType(source, R.id.img_my_course_evaluate_star3, "field 'img_star3'", ImageView.class);
    target.img_star4 = Utils.findRequiredViewAsType(source, R.id.img_my_course_evaluate_star4, "field 'img_star4'", ImageView.class);
    target.img_star5 = Utils.findRequiredViewAsType(source, R.id.img_my_course_evaluate_star5, "field 'img_star5'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_my_course_evaluate_title, "field 'tv_title'", TextView.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_my_course_evaluate_content, "field 'edt_content'", TextInputEditText.class);
    target.tv_inputNum = Utils.findRequiredViewAsType(source, R.id.tv_my_course_evaluate_content_input_num, "field 'tv_inputNum'", TextView.class);
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_my_course_evaluate_img, "field 'rv_img'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_my_course_evaluate_add_img, "field 'img_add' and method 'onViewClicked'");
    target.img_add = Utils.castView(view, R.id.img_my_course_evaluate_add_img, "field 'img_add'", ImageView.class);
    viewAddImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back view fills no field; it only routes clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_course_back, "method 'onViewClicked'");
    viewBack = view;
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
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_submit = null;
    target.img_star1 = null;
    target.img_star2 = null;
    target.img_star3 = null;
    target.img_star4 = null;
    target.img_star5 = null;
    target.tv_title = null;
    target.edt_content = null;
    target.tv_inputNum = null;
    target.rv_img = null;
    target.img_add = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewAddImage.setOnClickListener(null);
    viewAddImage = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Clearing target marks this binding as already unbound.
    this.target = null;
  }
}
