/*
 * Connects ShowWebViewActivity to its layout. The constructor looks up the required BridgeWebView
 * into target.web_main. It also routes clicks on the back image to target.onViewClick through a
 * debouncing listener, and keeps that image so unbind can detach it. unbind clears everything it
 * set, and a second call throws because target is already null.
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

public class ShowWebViewActivity_ViewBinding<T extends ShowWebViewActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public ShowWebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no view with this id or if that view is not a
    // BridgeWebView, so a missing web view fails immediately and not on first use.
    target.web_main = Utils.findRequiredViewAsType(source, R.id.web_main, "field 'web_main'", BridgeWebView.class);
    view = Utils.findRequiredView(source, R.id.img_show_web_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // The null target marks an earlier unbind, so the binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.web_main = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
