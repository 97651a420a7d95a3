/*
 * Binds the list and the title TextView of BoutiqueBookListActivity by id, with no click handling,
 * and nulls both in unbind. A second unbind throws, because the target has already been cleared.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class BoutiqueBookListActivity_ViewBinding<T extends BoutiqueBookListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BoutiqueBookListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_boutique = Utils.findRequiredViewAsType(source, R.id.rv_boutique_book, "field 'rv_boutique'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rv_boutique = null;
    target.tv_title = null;

    this.target = null;
  }
}
