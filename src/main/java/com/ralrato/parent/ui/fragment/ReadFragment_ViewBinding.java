/*
 * Connects ReadFragment's seven view fields to views found by id in the given root, and sends
 * clicks on five of them to onViewClicked. Each clickable view is also kept in a private field so
 * that unbind can remove its listener. unbind then clears the fragment's fields and this binding's
 * own references. The views must already exist in source when the constructor runs, and unbind may
 * run only once.
 */
package com.ralrato.parent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class ReadFragment_ViewBinding<T extends ReadFragment> implements Unbinder {
  protected T target;

  /**
   * viewShelf through viewSearch hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View viewShelf;

  private View viewStore;

  private View viewEdit;

  private View viewMenu;

  private View viewSearch;

  @UiThread
  public ReadFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws with the quoted field description if the id is not found in source.
    target.view_shelf = Utils.findRequiredView(source, R.id.view_read_bookshelf, "field 'view_shelf'");
    target.view_store = Utils.findRequiredView(source, R.id.view_read_bookstore, "field 'view_store'");
    View view;
    // The description names both the field and the click method, so an error for a missing view
    // points at both uses; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_read_bookshelf, "field 'tv_shelf' and method 'onViewClicked'");
    target.tv_shelf = Utils.castView(view, R.id.tv_read_bookshelf, "field 'tv_shelf'", TextView.class);
    viewShelf = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once. All five listeners pass on the
    // clicked view, and onViewClicked picks its branch by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read_bookstore, "field 'tv_store' and method 'onViewClicked'");
    target.tv_store = Utils.castView(view, R.id.tv_read_bookstore, "field 'tv_store'", TextView.class);
    viewStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read_edit, "field 'tv_edit' and method 'onViewClicked'");
    target.tv_edit = Utils.castView(view, R.id.tv_read_edit, "field 'tv_edit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_read_menu, "field 'img_menu' and method 'onViewClicked'");
    target.img_menu = Utils.castView(view, R.id.img_read_menu, "field 'img_menu'", ImageView.class);
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_read_search, "field 'img_search' and method 'onViewClicked'");
    target.img_search = Utils.castView(view, R.id.img_read_search, "field 'img_search'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_shelf = null;
    target.view_store = null;
    target.tv_shelf = null;
    target.tv_store = null;
    target.tv_edit = null;
    target.img_menu = null;
    target.img_search = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    viewShelf.setOnClickListener(null);
    viewShelf = null;
    viewStore.setOnClickListener(null);
    viewStore = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;

    this.target = null;
  }
}
