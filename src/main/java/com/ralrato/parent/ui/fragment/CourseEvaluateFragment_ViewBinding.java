/*
 * Assigns the fragment's three bound fields from the given root view at construction, fails if any
 * is missing, and sets them back to null on unbind.
 */
package com.ralrato.parent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class CourseEvaluateFragment_ViewBinding<T extends CourseEvaluateFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseEvaluateFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type; the quoted
    // field name is used only in that error.
    target.rv_evaluate = Utils.findRequiredViewAsType(source, R.id.rv_course_evaluate, "field 'rv_evaluate'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_course_evaluate_empty_message, "field 'tv_empty'", TextView.class);
    target.nsv_evaluate = Utils.findRequiredViewAsType(source, R.id.sr_course_evaluate, "field 'nsv_evaluate'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_evaluate = null;
    target.tv_empty = null;
    target.nsv_evaluate = null;

    this.target = null;
  }
}
