/*
 * Connects MainActivity's eleven bound fields to views found by id in source, and routes clicks on
 * the four tab containers to its onViewClicked. The constructor must run on the UI thread and
 * throws through ButterKnife's Utils if any required view is missing or of the wrong type. unbind
 * nulls the fields, detaches the four listeners and clears target, so it may be called only once.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * The tab containers have no field on MainActivity, so these references exist only so that
   * unbind can remove their click listeners.
   */
  private View viewRecomment;

  private View viewRead;

  private View viewCircle;

  private View viewMe;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup searches source by id, and the quoted description is used only in the error
    // message when the view is absent.
    target.img_recomment = Utils.findRequiredViewAsType(source, R.id.img_main_recomment, "field 'img_recomment'", ImageView.class);
    target.tv_recomment = Utils.findRequiredViewAsType(source, R.id.tv_main_recomment, "field 'tv_recomment'", TextView.class);
    target.img_read = Utils.findRequiredViewAsType(source, R.id.img_main_read, "field 'img_read'", ImageView.class);
    target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_main_read, "field 'tv_read'", TextView.class);
    target.img_circle = Utils.findRequiredViewAsType(source, R.id.img_main_circle, "field 'img_circle'", ImageView.class);
    target.tv_circle = Utils.findRequiredViewAsType(source, R.id.tv_main_circle, "field 'tv_circle'", TextView.class);
    target.img_me = Utils.findRequiredViewAsType(source, R.id.img_main_me, "field 'img_me'", ImageView.class);
    target.tv_me = Utils.findRequiredViewAsType(source, R.id.tv_main_me, "field 'tv_me'", TextView.class);
    target.img_me_point = Utils.findRequiredViewAsType(source, R.id.img_main_me_point, "field 'img_me_point'", ImageView.class);
    // img_me_point and img_circle_point are the dot views that MainActivity shows or hides from
    // the fragments' count callbacks.
    target.img_circle_point = Utils.findRequiredViewAsType(source, R.id.img_main_circle_point, "field 'img_circle_point'", ImageView.class);
    target.fl_main = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
    // From here on each tab container is bound only for its click, with no field assignment.
    view = Utils.findRequiredView(source, R.id.cl_main_recomment, "method 'onViewClicked'");
    viewRecomment = view;
    // Each listener passes the tapped container itself, so onViewClicked can switch on its id to
    // choose the tab index.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_main_read, "method 'onViewClicked'");
    viewRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_main_circle, "method 'onViewClicked'");
    viewCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_main_me, "method 'onViewClicked'");
    viewMe = view;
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
    // A second unbind hits this guard because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the activity's references to views that belong to the layout
    // being torn down.
    target.img_recomment = null;
    target.tv_recomment = null;
    target.img_read = null;
    target.tv_read = null;
    target.img_circle = null;
    target.tv_circle = null;
    target.img_me = null;
    target.tv_me = null;
    target.img_me_point = null;
    target.img_circle_point = null;
    target.fl_main = null;

    // Each container's listener is cleared before its reference is dropped, so the views stop
    // calling into the activity.
    viewRecomment.setOnClickListener(null);
    viewRecomment = null;
    viewRead.setOnClickListener(null);
    viewRead = null;
    viewCircle.setOnClickListener(null);
    viewCircle = null;
    viewMe.setOnClickListener(null);
    viewMe = null;

    // Cleared last, so the guard above rejects any further unbind.
    this.target = null;
  }
}
