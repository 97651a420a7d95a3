/*
 * Connects SearchBookActivity's annotated fields and its onViewClicked method to views in the
 * inflated layout. The constructor looks up each view, assigns the fields, and routes clicks on
 * the clear icon, the search field and the cancel text to onViewClicked. unbind reverses this: it
 * nulls the activity's fields, removes the three click listeners and drops the target, so a second
 * call throws.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;
import com.ralrato.parent.widget.flowlayout.TagFlowLayout;

public class SearchBookActivity_ViewBinding<T extends SearchBookActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these three views is kept so that unbind can remove the click listener it set, since
   * the cancel text has no field on the activity.
   */
  private View clearView;

  private View searchEditView;

  private View cancelView;

  @UiThread
  public SearchBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_search_clear, "field 'img_clear' and method 'onViewClicked'");
    target.img_clear = Utils.castView(view, R.id.img_search_clear, "field 'img_clear'", ImageView.class);
    clearView = view;
    // A debouncing listener ignores a second click that arrives before the first has been handled,
    // so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_search_book, "field 'edt_search' and method 'onViewClicked'");
    target.edt_search = Utils.castView(view, R.id.edt_search_book, "field 'edt_search'", TextInputEditText.class);
    searchEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only fill fields and get no click handling, so their references are not kept.
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_history'", RecyclerView.class);
    target.cl_history = Utils.findRequiredViewAsType(source, R.id.cl_search_history, "field 'cl_history'", ConstraintLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.tfl_hot_search, "field 'flowLayout'", TagFlowLayout.class);
    target.cl_hot = Utils.findRequiredViewAsType(source, R.id.cl_hot_search, "field 'cl_hot'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run; the state check turns a second call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_clear = null;
    target.edt_search = null;
    target.rv_history = null;
    target.cl_history = null;
    target.flowLayout = null;
    target.cl_hot = null;

    // Listeners are removed before the references are dropped so the views no longer hold handlers
    // that point back at the activity.
    clearView.setOnClickListener(null);
    clearView = null;
    searchEditView.setOnClickListener(null);
    searchEditView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
