/*
 * Binds the three shelf tab texts and their indicator views to the activity and sends taps on each
 * tab text to its onViewClicked. Each text is looked up once and used for both the field and the
 * listener, while indicators are fields only. unbind clears the six fields, detaches the three
 * listeners, drops the target and may run only once.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class ChildBookShelfActivity_ViewBinding<T extends ChildBookShelfActivity> implements Unbinder {
  protected T target;

  /**
   * Tab text references kept only so unbind can detach their listeners.
   */
  private View finishView;

  private View newView;

  private View togetherView;

  @UiThread
  public ChildBookShelfActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The binding order follows the layout, not the tab index; onViewClicked switches on ids, so
    // the order here does not change behaviour.
    view = Utils.findRequiredView(source, R.id.tv_child_book_shelf_new_read, "field 'tv_new' and method 'onViewClicked'");
    target.tv_new = Utils.castView(view, R.id.tv_child_book_shelf_new_read, "field 'tv_new'", TextView.class);
    newView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Indicators are bound as plain Views, with no type cast.
    target.view_new = Utils.findRequiredView(source, R.id.view_child_book_shelf_new_read, "field 'view_new'");
    view = Utils.findRequiredView(source, R.id.tv_child_book_shelf_finish_read, "field 'tv_finish' and method 'onViewClicked'");
    target.tv_finish = Utils.castView(view, R.id.tv_child_book_shelf_finish_read, "field 'tv_finish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.view_finish = Utils.findRequiredView(source, R.id.view_child_book_shelf_finish_read, "field 'view_finish'");
    // The together tab's id carries a child-home prefix, unlike the other two tabs, so this layout
    // must define it under that exact name.
    view = Utils.findRequiredView(source, R.id.tv_child_home_together_read, "field 'tv_together' and method 'onViewClicked'");
    target.tv_together = Utils.castView(view, R.id.tv_child_home_together_read, "field 'tv_together'", TextView.class);
    togetherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.view_together = Utils.findRequiredView(source, R.id.view_child_book_shelf_together_read, "field 'view_together'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second call instead of calling through listener references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_new = null;
    target.view_new = null;
    target.tv_finish = null;
    target.view_finish = null;
    target.tv_together = null;
    target.view_together = null;

    newView.setOnClickListener(null);
    newView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    togetherView.setOnClickListener(null);
    togetherView = null;

    this.target = null;
  }
}
