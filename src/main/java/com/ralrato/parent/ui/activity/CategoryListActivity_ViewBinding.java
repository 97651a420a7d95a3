/*
 * Binds the category list's RecyclerView to the activity; unbind clears it and the target, and
 * throws if called again.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class CategoryListActivity_ViewBinding<T extends CategoryListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks rv_category_list or if that view is not a
    // RecyclerView.
    target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'rv_category'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_category = null;

    this.target = null;
  }
}
