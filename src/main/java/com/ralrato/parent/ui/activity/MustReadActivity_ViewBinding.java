/*
 * Connects the must-read screen's views to the activity's fields and sends taps on two views to
 * the activity's onViewClicked, then undoes all of it in unbind. The constructor looks up each
 * view by id inside source, and the description string names the field or method in ButterKnife's
 * error if an id is absent. Each click-only view is kept in its own field so unbind can detach its
 * listener. unbind must run at most once per binding.
 */
package com.ralrato.parent.ui.activity;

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

public class MustReadActivity_ViewBinding<T extends MustReadActivity> implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: it is null only after unbind.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View gradeRightClickView;

  private View gradeOtherClickView;

  @UiThread
  public MustReadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_must_read_grade, "field 'tv_grade'", TextView.class);
    target.img_grade = Utils.findRequiredViewAsType(source, R.id.img_must_read_grade, "field 'img_grade'", ImageView.class);
    target.sr_read = Utils.findRequiredViewAsType(source, R.id.sr_must_read, "field 'sr_read'", SwipeRefreshLayout.class);
    target.rv_read = Utils.findRequiredViewAsType(source, R.id.rv_must_read, "field 'rv_read'", RecyclerView.class);
    target.rv_grade = Utils.findRequiredViewAsType(source, R.id.rv_must_read_grade, "field 'rv_grade'", RecyclerView.class);
    target.cl_grade = Utils.findRequiredViewAsType(source, R.id.cl_must_read_grade, "field 'cl_grade'", ConstraintLayout.class);
    // Bound for clicks alone, with no activity field. Both click views share onViewClicked, which
    // has to tell them apart by view id.
    gradeRightClickView = Utils.findRequiredView(source, R.id.cl_must_read_grade_right, "method 'onViewClicked'");
    // ButterKnife's debouncing listener drops a second tap that arrives in the same burst as the
    // first.
    gradeRightClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    gradeOtherClickView = Utils.findRequiredView(source, R.id.view_must_read_grade_othero, "method 'onViewClicked'");
    gradeOtherClickView.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_grade = null;
    target.img_grade = null;
    target.sr_read = null;
    target.rv_read = null;
    target.rv_grade = null;
    target.cl_grade = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep it reachable.
    gradeRightClickView.setOnClickListener(null);
    gradeRightClickView = null;
    gradeOtherClickView.setOnClickListener(null);
    gradeOtherClickView = null;

    // Cleared last, so any later unbind fails the null check above.
    this.target = null;
  }
}
