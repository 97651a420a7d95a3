/*
 * Connects NewReadFragment's rv_book and sr_book fields to the views with ids rv_read_book and
 * sr_read_book inside the given root view, and clears both fields again on unbind.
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

public class NewReadFragment_ViewBinding<T extends NewReadFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewReadFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with an error naming the field if either view is missing from the layout or has a
    // different type.
    target.rv_book = Utils.findRequiredViewAsType(source, R.id.rv_read_book, "field 'rv_book'", RecyclerView.class);
    target.sr_book = Utils.findRequiredViewAsType(source, R.id.sr_read_book, "field 'sr_book'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // unbind may run only once per binding; a second call throws because target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_book = null;
    target.sr_book = null;

    this.target = null;
  }
}
