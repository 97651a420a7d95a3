/*
 * Binds the views of a book-group screen into a BookGroupActivity and sends clicks on nine views
 * to the activity's one onViewClicked handler. The constructor looks up each required view by id
 * and casts it into an activity field where the activity keeps one. It also keeps every clickable
 * view in a private field and gives it a DebouncingOnClickListener, which suppresses rapid
 * repeated clicks. unbind nulls the eight activity fields, detaches all nine listeners and drops
 * the target. It may run only once, because a second call finds target already null and throws.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class BookGroupActivity_ViewBinding<T extends BookGroupActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is what marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * Each of these nine fields holds a clickable view only so that unbind can remove its listener.
   * Four of them (modify and delete, image and text) are never stored in activity fields.
   */
  private View imgModifyView;

  private View tvRightView;

  private View imgDeleteBookView;

  private View tvDeleteBookView;

  private View imgMoveView;

  private View tvMoveView;

  private View imgDeleteView;

  private View tvModifyView;

  private View tvDeleteView;

  @UiThread
  public BookGroupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Clickable fields are looked up once through the shared local view, cast into the activity
    // field, kept in the private field and given a listener. A single lookup serves both the field
    // and the click binding.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    // Every listener passes the clicked View itself, so onViewClicked must tell the nine sources
    // apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_book_group_delete_book, "field 'img_deleteBook' and method 'onViewClicked'");
    target.img_deleteBook = Utils.castView(view, R.id.img_book_group_delete_book, "field 'img_deleteBook'", ImageView.class);
    imgDeleteBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_group_delete_book, "field 'tv_deleteBook' and method 'onViewClicked'");
    target.tv_deleteBook = Utils.castView(view, R.id.tv_book_group_delete_book, "field 'tv_deleteBook'", TextView.class);
    tvDeleteBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_book_group_move, "field 'img_move' and method 'onViewClicked'");
    target.img_move = Utils.castView(view, R.id.img_book_group_move, "field 'img_move'", ImageView.class);
    imgMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_group_move, "field 'tv_move' and method 'onViewClicked'");
    target.tv_move = Utils.castView(view, R.id.tv_book_group_move, "field 'tv_move'", TextView.class);
    tvMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The bottom bar and the list are bound as fields only and get no click handling.
    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_book_group_bottom, "field 'cl_bottom'", ConstraintLayout.class);
    target.rv_group = Utils.findRequiredViewAsType(source, R.id.rv_book_group, "field 'rv_group'", RecyclerView.class);
    // The modify and delete views exist only to be clicked, so the description names just the
    // method and no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.img_book_group_modify, "method 'onViewClicked'");
    imgModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_group_modify, "method 'onViewClicked'");
    tvModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_book_group_delete, "method 'onViewClicked'");
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_group_delete, "method 'onViewClicked'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called after the activity's views are no longer used. It first clears the fields, then
   * the listeners, then the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than hitting null views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_title = null;
    target.tv_right = null;
    target.img_deleteBook = null;
    target.tv_deleteBook = null;
    target.img_move = null;
    target.tv_move = null;
    target.cl_bottom = null;
    target.rv_group = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the activity. Setting the field to null then releases the view.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    imgDeleteBookView.setOnClickListener(null);
    imgDeleteBookView = null;
    tvDeleteBookView.setOnClickListener(null);
    tvDeleteBookView = null;
    imgMoveView.setOnClickListener(null);
    imgMoveView = null;
    tvMoveView.setOnClickListener(null);
    tvMoveView = null;
    imgModifyView.setOnClickListener(null);
    imgModifyView = null;
    tvModifyView.setOnClickListener(null);
    tvModifyView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;

    this.target = null;
  }
}
