/*
 * Binds a LookBigImageMaxActivity's title, right icon, image pager and submit button to its
 * fields, and routes clicks on three views to its single onViewClicked handler. The constructor
 * looks up each view by resource id inside source; ButterKnife's Utils throws if a required view
 * is absent or of the wrong type. References to the clickable views are kept so that unbind can
 * detach their listeners. unbind clears target last, so only the first call succeeds and any later
 * call throws.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;
import com.ralrato.parent.widget.NoScrollViewPager;

public class LookBigImageMaxActivity_ViewBinding<T extends LookBigImageMaxActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here as well as on target because the back view has no field on
   * target, and unbind still needs each one to remove its listener.
   */
  private View viewImgRight;

  private View viewSubmit;

  private View viewBack;

  @UiThread
  public LookBigImageMaxActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The same view serves as a bound field and as a click source, so it is found once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'onViewClicked'");
    target.img_right = Utils.castView(view, R.id.img_right, "field 'img_right'", ImageView.class);
    viewImgRight = view;
    // All three listeners forward the clicked view to the same target.onViewClicked, which must
    // tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vp_lookImage = Utils.findRequiredViewAsType(source, R.id.vp_look_image, "field 'vp_lookImage'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_look_image_again_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = Utils.castView(view, R.id.tv_look_image_again_submit, "field 'tv_submit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view only gets a click handler and no field, so viewBack is its only reference.
    view = Utils.findRequiredView(source, R.id.img_look_image_back, "method 'onViewClicked'");
    viewBack = view;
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
    // This guard turns a second unbind into a clear error instead of a NullPointerException on the
    // already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.img_right = null;
    target.vp_lookImage = null;
    target.tv_submit = null;

    // Listeners are removed before the references are dropped, so the detached views no longer
    // hold callbacks into the activity.
    viewImgRight.setOnClickListener(null);
    viewImgRight = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
