/*
 * Binds AdPageActivity's image and skip label with ButterKnife. Each view is found once, cast into
 * the activity field and given a debounced listener that calls onViewClick. The views are also
 * held in this object's own fields so unbind can detach their listeners, and unbind throws if
 * called a second time.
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

public class AdPageActivity_ViewBinding<T extends AdPageActivity> implements Unbinder {
  protected T target;

  private View imageView;

  private View passView;

  @UiThread
  public AdPageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This local shadows the field of the same name and is reused for the skip label, so the field
    // assignments use this. to stay distinct.
    View imageView;
    imageView = Utils.findRequiredView(source, R.id.img_ad_page_main, "field 'img_mian' and method 'onViewClick'");
    // castView throws if the found view is not an ImageView, naming the field in its message.
    target.img_mian = Utils.castView(imageView, R.id.img_ad_page_main, "field 'img_mian'", ImageView.class);
    this.imageView = imageView;
    imageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    imageView = Utils.findRequiredView(source, R.id.tv_ad_page_pass, "field 'tv_pass' and method 'onViewClick'");
    target.tv_pass = Utils.castView(imageView, R.id.tv_ad_page_pass, "field 'tv_pass'", TextView.class);
    this.passView = imageView;
    imageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_mian = null;
    target.tv_pass = null;

    // Here imageView means the field, since the constructor's local no longer exists.
    imageView.setOnClickListener(null);
    this.imageView = null;
    passView.setOnClickListener(null);
    this.passView = null;

    this.target = null;
  }
}
