/*
 * Connects ChildInfoActivity's annotated view fields and its click method to the views inside a
 * given source view. The constructor looks up each required view by id with a type check, stores
 * it in the target's field, and sends clicks on the head container through a
 * DebouncingOnClickListener to onViewClicked. unbind clears those fields, removes the listener and
 * drops the target, so a second call throws.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class ChildInfoActivity_ViewBinding<T extends ChildInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set on the head container.
   */
  private View viewChildInfoHead;

  @UiThread
  public ChildInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has a different type; the quoted
    // text names the field in that failure.
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.cl_child_info, "field 'cl_main'", ConstraintLayout.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_child_info_head, "field 'img_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_child_info_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_child_info_sex, "field 'tv_sex'", TextView.class);
    target.tv_used_day = Utils.findRequiredViewAsType(source, R.id.tv_child_info_used_day, "field 'tv_used_day'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_child_info_bing_phone, "field 'tv_phone'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_child_info_grade, "field 'tv_grade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_child_info_head, "method 'onViewClicked'");
    viewChildInfoHead = view;
    // The debouncing listener passes one click at a time to onViewClicked, which then opens the
    // photo popup.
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
    // A null target means unbind already ran, so calling it again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cl_main = null;
    target.img_head = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_used_day = null;
    target.tv_phone = null;
    target.tv_grade = null;

    // Removing the listener stops clicks reaching the activity once its fields are cleared.
    viewChildInfoHead.setOnClickListener(null);
    viewChildInfoHead = null;

    this.target = null;
  }
}
