/*
 * Connects CourseEvaluateActivity to its layout: it finds each required view by id, assigns it to
 * the activity's matching field, and attaches debouncing click listeners on the submit, add-image
 * and back views that all forward to onViewClicked. It keeps those three clickable views so that
 * unbind can detach their listeners and clear every field, and a second unbind throws.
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

public class CourseEvaluateActivity_ViewBinding<T extends CourseEvaluateActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the views that got click listeners here, so that unbind can detach the
   * listeners later. The star views are not kept because the activity attaches their listeners
   * itself.
   */
  private View view2131232089;

  private View view2131231195;

  private View view2131231101;

  @UiThread
  public CourseEvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_my_course_evaluate_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = Utils.castView(view, R.id.tv_my_course_evaluate_submit, "field 'tv_submit'", TextView.class);
    view2131232089 = view;
    // The debouncing listener swallows rapid repeat clicks, so a double tap on submit reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    view2131231195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is bound only for its click handler and has no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.img_course_back, "method 'onViewClicked'");
    view2131231101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // the cleared views.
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

    // Listeners are removed before the references are dropped, so the views no longer point back
    // into the activity.
    view2131232089.setOnClickListener(null);
    view2131232089 = null;
    view2131231195.setOnClickListener(null);
    view2131231195 = null;
    view2131231101.setOnClickListener(null);
    view2131231101 = null;

    this.target = null;
  }
}
