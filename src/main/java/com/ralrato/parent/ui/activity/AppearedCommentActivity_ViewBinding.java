/*
 * Binds AppearedCommentActivity's title bar texts, five star images, comment input and counter
 * with ButterKnife, and routes clicks on tv_right to onViewClicked. Only tv_right gets a listener
 * here, so it is the only view kept in a field for unbind. The stars get their touch listeners
 * from the activity itself. unbind nulls every bound field and detaches the click listener, and a
 * second call throws.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class AppearedCommentActivity_ViewBinding<T extends AppearedCommentActivity> implements Unbinder {
  protected T target;

  private View view;

  @UiThread
  public AppearedCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This local shadows the field of the same name, so this.view is used to keep the reference.
    View view;
    // findRequiredView throws if tv_right is missing, and castView throws if it is not a TextView.
    // The description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    this.view = view;
    // The debounced listener drops clicks that land before the main thread re-enables debounced
    // listeners, which keeps a rapid repeat tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_start1 = Utils.findRequiredViewAsType(source, R.id.img_appeared_comment_start1, "field 'img_start1'", ImageView.class);
    target.img_start2 = Utils.findRequiredViewAsType(source, R.id.img_appeared_comment_start2, "field 'img_start2'", ImageView.class);
    target.img_start3 = Utils.findRequiredViewAsType(source, R.id.img_appeared_comment_start3, "field 'img_start3'", ImageView.class);
    target.img_start4 = Utils.findRequiredViewAsType(source, R.id.img_appeared_comment_start4, "field 'img_start4'", ImageView.class);
    target.img_start5 = Utils.findRequiredViewAsType(source, R.id.img_appeared_comment_start5, "field 'img_start5'", ImageView.class);
    target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_appeared_comment_input, "field 'edt_input'", TextInputEditText.class);
    target.tv_inputNum = Utils.findRequiredViewAsType(source, R.id.tv_appeared_comment_num, "field 'tv_inputNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_right = null;
    target.tv_title = null;
    target.img_start1 = null;
    target.img_start2 = null;
    target.img_start3 = null;
    target.img_start4 = null;
    target.img_start5 = null;
    target.edt_input = null;
    target.tv_inputNum = null;

    // Here view is the field again; detaching its listener stops clicks from reaching the unbound
    // activity.
    view.setOnClickListener(null);
    this.view = null;

    this.target = null;
  }
}
