/*
 * Connects the three course info sections to CourseInfoFragment.onViewClicked, which tells them
 * apart by view id. The constructor finds each view in the given root and attaches a click
 * listener. unbind removes the listeners and drops the references, and it may run only once per
 * binding.
 */
package com.ralrato.parent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class CourseInfoFragment_ViewBinding<T extends CourseInfoFragment> implements Unbinder {
  protected T target;

  private View guideView;

  private View endingView;

  private View reportView;

  @UiThread
  public CourseInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks this id, and its message names the bound method.
    view = Utils.findRequiredView(source, R.id.cl_course_info_guide, "method 'onViewClicked'");
    guideView = view;
    // Butter Knife's debouncing listener ignores repeat taps until the main thread re-enables
    // clicks, so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_course_info_ending, "method 'onViewClicked'");
    endingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_course_info_report, "method 'onViewClicked'");
    reportView = view;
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
    // A second unbind call fails here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    guideView.setOnClickListener(null);
    guideView = null;
    endingView.setOnClickListener(null);
    endingView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
