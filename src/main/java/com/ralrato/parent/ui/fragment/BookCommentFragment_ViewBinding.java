/*
 * Binds the book comment fragment's views into its fields with ButterKnife and routes taps on the
 * appeared text view to the fragment's onViewClicked. The constructor looks up all five views in
 * the inflated source view and fails if any id is missing or has another view type. unbind clears
 * those fields and the click listener, and works only once.
 */
package com.ralrato.parent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class BookCommentFragment_ViewBinding<T extends BookCommentFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the clickable view and detach its listener after the fragment's
   * field has been nulled.
   */
  private View appearedView;

  @UiThread
  public BookCommentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBookCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_book_comment_num, "field 'tvBookCommentNum'", TextView.class);
    // Found as a plain View first because this one view both fills a field and carries the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_book_comment_appeared, "field 'tvBookCommentAppeared' and method 'onViewClicked'");
    target.tvBookCommentAppeared = Utils.castView(view, R.id.tv_book_comment_appeared, "field 'tvBookCommentAppeared'", TextView.class);
    appearedView = view;
    // The debounced listener drops rapid repeat taps before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.rv_book_comment_empty, "field 'tv_empty'", TextView.class);
    target.clBookComment = Utils.findRequiredViewAsType(source, R.id.cl_book_comment, "field 'clBookComment'", ConstraintLayout.class);
    target.rvBookComment = Utils.findRequiredViewAsType(source, R.id.rv_book_comment, "field 'rvBookComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBookCommentNum = null;
    target.tvBookCommentAppeared = null;
    target.tv_empty = null;
    target.clBookComment = null;
    target.rvBookComment = null;

    // The listener is removed before the reference is dropped, so later taps no longer call into
    // the fragment.
    appearedView.setOnClickListener(null);
    appearedView = null;

    this.target = null;
  }
}
