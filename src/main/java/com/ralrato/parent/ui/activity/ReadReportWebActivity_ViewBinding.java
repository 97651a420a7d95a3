/*
 * Binds the report screen's BridgeWebView to the activity and sends taps on the back image to
 * onViewClick. unbind clears the field and listener, and throws if called twice.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralrato.parent.R;

public class ReadReportWebActivity_ViewBinding<T extends ReadReportWebActivity> implements Unbinder {
  protected T target;

  private View backClickView;

  @UiThread
  public ReadReportWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.web_main = Utils.findRequiredViewAsType(source, R.id.web_main, "field 'web_main'", BridgeWebView.class);
    // The back image has no activity field. It is bound only to forward clicks.
    backClickView = Utils.findRequiredView(source, R.id.img_show_web_back, "method 'onViewClick'");
    backClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.web_main = null;

    // Detaching the listener releases its reference to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;

    this.target = null;
  }
}
