/*
 * Binds BookDetailsActivity's views to its fields and wires its three action buttons, then undoes
 * all of it in unbind. The constructor looks up each view in the source tree by id and casts it
 * into the target's field. It also keeps the three clickable views in private fields so that
 * unbind can remove their listeners. unbind may succeed only once, and only after the constructor
 * has run.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class BookDetailsActivity_ViewBinding<T extends BookDetailsActivity> implements Unbinder {
  /**
   * Held until unbind clears it; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this view's listener; the target's own field is nulled
   * separately.
   */
  private View viewAddBookShelf;

  private View viewTrialRead;

  private View viewBuy;

  @UiThread
  public BookDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing from the layout or its
    // view has the wrong type.
    target.sr_details = Utils.findRequiredViewAsType(source, R.id.sr_book_details, "field 'sr_details'", SwipeRefreshLayout.class);
    target.rv_details = Utils.findRequiredViewAsType(source, R.id.rv_book_details, "field 'rv_details'", RecyclerView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_book_details_add_book_shelf, "field 'tv_add_book_shelf' and method 'onViewClicked'");
    target.tv_add_book_shelf = Utils.castView(view, R.id.tv_book_details_add_book_shelf, "field 'tv_add_book_shelf'", TextView.class);
    viewAddBookShelf = view;
    // All three buttons call the same target.onViewClicked, which must tell them apart by view id;
    // the debouncing listener collapses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_details_trial_read, "field 'tv_read' and method 'onViewClicked'");
    target.tv_read = Utils.castView(view, R.id.tv_book_details_trial_read, "field 'tv_read'", TextView.class);
    viewTrialRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_details_buy, "field 'tv_buy' and method 'onViewClicked'");
    target.tv_buy = Utils.castView(view, R.id.tv_book_details_buy, "field 'tv_buy'", TextView.class);
    viewBuy = view;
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
    // A second call lands here, because the first call nulls this.target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sr_details = null;
    target.rv_details = null;
    target.ll_main = null;
    target.tv_add_book_shelf = null;
    target.tv_read = null;
    target.tv_buy = null;

    viewAddBookShelf.setOnClickListener(null);
    viewAddBookShelf = null;
    viewTrialRead.setOnClickListener(null);
    viewTrialRead = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;

    this.target = null;
  }
}
