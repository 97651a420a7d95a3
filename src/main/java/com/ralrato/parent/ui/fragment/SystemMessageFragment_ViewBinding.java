/*
 * Binds SystemMessageFragment's message list and refresh layout from the source view into the
 * fragment's fields, and unbind sets those fields back to null. Both lookups are required, so a
 * layout lacking either id fails at construction.
 */
package com.ralrato.parent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class SystemMessageFragment_ViewBinding<T extends SystemMessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SystemMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_message = Utils.findRequiredViewAsType(source, R.id.rv_system_message, "field 'rv_message'", RecyclerView.class);
    target.sr_message = Utils.findRequiredViewAsType(source, R.id.sr_system_message, "field 'sr_message'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind clears the target reference at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_message = null;
    target.sr_message = null;

    this.target = null;
  }
}
