/*
 * Wires the category browsing screen: four header controls (grade, category, popularity, screen),
 * each with a text and an icon, plus the result list, its swipe-refresh wrapper, and the main and
 * title containers. Four header containers forward taps to the activity's single onViewClicked,
 * but only grade and category are also stored as fields. The constructor needs the inflated
 * layout. unbind clears the fields and listeners and can run only once, leaving the target null.
 */
package com.ralrato.parent.ui.activity;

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

public class CategoryActivity_ViewBinding<T extends CategoryActivity> implements Unbinder {
  protected T target;

  /**
   * The four container references below exist only so unbind can remove their click listeners; the
   * popularity and screen containers have no field on the activity.
   */
  private View gradeView;

  private View categoryView;

  private View popularityView;

  private View screenView;

  @UiThread
  public CategoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The text and icon of each header are bound as separate fields, so the activity can update
    // each one on its own.
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_category_grade, "field 'tv_grade'", TextView.class);
    target.img_grade = Utils.findRequiredViewAsType(source, R.id.img_category_grade, "field 'img_grade'", ImageView.class);
    target.tv_popularity = Utils.findRequiredViewAsType(source, R.id.tv_category_popularity, "field 'tv_popularity'", TextView.class);
    target.img_popularity = Utils.findRequiredViewAsType(source, R.id.img_category_popularity, "field 'img_popularity'", ImageView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category_list, "field 'tv_category'", TextView.class);
    target.img_category = Utils.findRequiredViewAsType(source, R.id.img_category_list, "field 'img_category'", ImageView.class);
    target.tv_screen = Utils.findRequiredViewAsType(source, R.id.tv_category_screen, "field 'tv_screen'", TextView.class);
    target.img_screen = Utils.findRequiredViewAsType(source, R.id.img_category_screen, "field 'img_screen'", ImageView.class);
    target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv_category'", RecyclerView.class);
    target.sr_category = Utils.findRequiredViewAsType(source, R.id.sr_category, "field 'sr_category'", SwipeRefreshLayout.class);
    // cl_main and cl_title use ids without the category prefix, so this layout must define those
    // shared ids too, or binding throws here.
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'cl_main'", ConstraintLayout.class);
    target.cl_title = Utils.findRequiredViewAsType(source, R.id.cl_title_bar, "field 'cl_title'", ConstraintLayout.class);
    // The view is found once, with a description naming both the field and the method, and then
    // cast; a wrong view type fails with the field name.
    view = Utils.findRequiredView(source, R.id.cl_category_grade, "field 'cl_grade' and method 'onViewClicked'");
    target.cl_grade = Utils.castView(view, R.id.cl_category_grade, "field 'cl_grade'", ConstraintLayout.class);
    gradeView = view;
    // All four listeners call the same onViewClicked, so the activity tells grade, category,
    // popularity and screen taps apart by the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.view_line = Utils.findRequiredView(source, R.id.view_category_line, "field 'view_line'");
    view = Utils.findRequiredView(source, R.id.cl_category_list, "field 'cl_category' and method 'onViewClicked'");
    target.cl_category = Utils.castView(view, R.id.cl_category_list, "field 'cl_category'", ConstraintLayout.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Click-only binding: the container is required but not stored on the activity, and its
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.cl_category_popularity, "method 'onViewClicked'");
    popularityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_category_screen, "method 'onViewClicked'");
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, so a cleared binding is never treated as live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_grade = null;
    target.img_grade = null;
    target.tv_popularity = null;
    target.img_popularity = null;
    target.tv_category = null;
    target.img_category = null;
    target.tv_screen = null;
    target.img_screen = null;
    target.rv_category = null;
    target.sr_category = null;
    target.cl_main = null;
    target.cl_title = null;
    target.cl_grade = null;
    target.view_line = null;
    target.cl_category = null;

    // Listeners are detached from all four containers, including the two the activity never held
    // as fields.
    gradeView.setOnClickListener(null);
    gradeView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    popularityView.setOnClickListener(null);
    popularityView = null;
    screenView.setOnClickListener(null);
    screenView = null;

    this.target = null;
  }
}
