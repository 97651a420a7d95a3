/*
 * Binds the book shelf fragment's list, pull-to-refresh layout and root layout into its fields
 * with ButterKnife. The constructor fails if any of the three ids is missing or holds another view
 * type. unbind nulls the fields and the target, so a second call throws.
 */
package com.ralrato.parent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class BookShelfFragment_ViewBinding<T extends BookShelfFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BookShelfFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the layout lacks the id.
    target.rv_shelf = Utils.findRequiredViewAsType(source, R.id.rv_book_shelf, "field 'rv_shelf'", RecyclerView.class);
    target.sr_bookShelf = Utils.findRequiredViewAsType(source, R.id.sr_book_shelf, "field 'sr_bookShelf'", SwipeRefreshLayout.class);
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'cl_main'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_shelf = null;
    target.sr_bookShelf = null;
    target.cl_main = null;

    this.target = null;
  }
}
