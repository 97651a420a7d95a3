/*
 * Binds the book store fragment's nine views into its fields with ButterKnife and routes taps on
 * five views to the fragment's single onViewClicked, which tells them apart by id. The constructor
 * must run on the UI thread with the fragment's inflated view, and each lookup fails if an id is
 * missing or has another view type. Each clickable view is also held here so unbind can clear its
 * listener after the fragment's fields are nulled; unbind works once, and a second call throws.
 */
package com.ralrato.parent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class BookStoreFragment_ViewBinding<T extends BookStoreFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these five fields holds one view that carries a click listener; only the retry text is
   * also a fragment field.
   */
  private View emptyReferenceView;

  private View boutiqueMoreView;

  private View recommendMoreView;

  private View studentReadChangeView;

  private View storeAllView;

  @UiThread
  public BookStoreFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rv_boutique = Utils.findRequiredViewAsType(source, R.id.rv_bookstore_boutique, "field 'rv_boutique'", RecyclerView.class);
    target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_bookstore_recommend, "field 'rv_recommend'", RecyclerView.class);
    target.rv_studentRead = Utils.findRequiredViewAsType(source, R.id.rv_bookstore_student_read, "field 'rv_studentRead'", RecyclerView.class);
    target.sr_bookStore = Utils.findRequiredViewAsType(source, R.id.sr_book_store, "field 'sr_bookStore'", SwipeRefreshLayout.class);
    target.tv_recommend_message = Utils.findRequiredViewAsType(source, R.id.tv_book_store_recommend_message, "field 'tv_recommend_message'", TextView.class);
    target.cl_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty_layout, "field 'cl_empty'", ConstraintLayout.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty_layout, "field 'img_empty'", ImageView.class);
    target.tv_empty_content = Utils.findRequiredViewAsType(source, R.id.tv_layout_empty_content, "field 'tv_empty_content'", TextView.class);
    // The retry text is both a field and a click source, so it is found as a View and then cast.
    view = Utils.findRequiredView(source, R.id.tv_layout_empty_reference, "field 'tv_empty_reference' and method 'onViewClicked'");
    target.tv_empty_reference = Utils.castView(view, R.id.tv_layout_empty_reference, "field 'tv_empty_reference'", TextView.class);
    emptyReferenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining four views are only click sources and are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.cl_bookstore_boutique_more, "method 'onViewClicked'");
    boutiqueMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_bookstore_recommend_more, "method 'onViewClicked'");
    recommendMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_bookstore_student_read_change, "method 'onViewClicked'");
    studentReadChangeView = view;
    // Taps here advance the fragment's page counter, and the debounced listener drops a rapid
    // second tap instead of passing it on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_store_all, "method 'onViewClicked'");
    storeAllView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields means the fragment no longer holds views after its layout is gone.
    target.rv_boutique = null;
    target.rv_recommend = null;
    target.rv_studentRead = null;
    target.sr_bookStore = null;
    target.tv_recommend_message = null;
    target.cl_empty = null;
    target.img_empty = null;
    target.tv_empty_content = null;
    target.tv_empty_reference = null;

    // Each listener is cleared before its reference is dropped, so later taps cannot call into the
    // fragment.
    emptyReferenceView.setOnClickListener(null);
    emptyReferenceView = null;
    boutiqueMoreView.setOnClickListener(null);
    boutiqueMoreView = null;
    recommendMoreView.setOnClickListener(null);
    recommendMoreView = null;
    studentReadChangeView.setOnClickListener(null);
    studentReadChangeView = null;
    storeAllView.setOnClickListener(null);
    storeAllView = null;

    this.target = null;
  }
}
