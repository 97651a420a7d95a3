/*
 * Connects WeekReadSummaryActivity's annotated fields and click handler to views in a given root
 * view. The constructor looks up every required view by id, type-checks it and stores it in the
 * target's field. The save and share views also get debounced listeners that both forward to
 * onViewClicked. unbind, allowed once, clears every field and detaches both listeners so the
 * activity's views are no longer referenced.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class WeekReadSummaryActivity_ViewBinding<T extends WeekReadSummaryActivity> implements Unbinder {
  /**
   * Cleared in unbind; a null value means the binding has already been released.
   */
  protected T target;

  /**
   * Kept so the save button's listener can be removed in unbind.
   */
  private View viewSave;

  /**
   * Kept so the share button's listener can be removed in unbind.
   */
  private View viewShare;

  @UiThread
  public WeekReadSummaryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View because the activity only toggles its visibility.
    target.view_line = Utils.findRequiredView(source, R.id.view_title, "field 'view_line'");
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_week_read_summary_head, "field 'img_head'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_week_read_summary_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_week_read_summary_name, "field 'tv_name'", TextView.class);
    target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_week_read_summary_word, "field 'tv_word'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_week_read_summary_author, "field 'tv_author'", TextView.class);
    target.tv_readNum = Utils.findRequiredViewAsType(source, R.id.tv_week_read_summary_read_num, "field 'tv_readNum'", TextView.class);
    target.tv_readTime = Utils.findRequiredViewAsType(source, R.id.tv_week_read_summary_read_time, "field 'tv_readTime'", TextView.class);
    target.tv_moreThan = Utils.findRequiredViewAsType(source, R.id.tv_week_read_summary_more_than, "field 'tv_moreThan'", TextView.class);
    // This lookup fills img_save and also attaches the click handler, hence the combined
    // description.
    view = Utils.findRequiredView(source, R.id.img_week_read_summary_save, "field 'img_save' and method 'onViewClicked'");
    target.img_save = Utils.castView(view, R.id.img_week_read_summary_save, "field 'img_save'", ImageView.class);
    viewSave = view;
    // Debouncing drops rapid repeat taps, so one quick double tap does not save or open the share
    // panel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The share button is bound the same way, with the same handler.
    view = Utils.findRequiredView(source, R.id.img_week_read_summary_share, "field 'img_share' and method 'onViewClicked'");
    target.img_share = Utils.castView(view, R.id.img_week_read_summary_share, "field 'img_share'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // cl_content is the view whose drawing cache becomes the saved and shared bitmap, so this id
    // must wrap the whole summary card.
    target.cl_content = Utils.findRequiredViewAsType(source, R.id.cl_week_read_summary_content, "field 'cl_content'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails instead of quietly touching a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.view_line = null;
    target.img_head = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_word = null;
    target.tv_author = null;
    target.tv_readNum = null;
    target.tv_readTime = null;
    target.tv_moreThan = null;
    target.img_save = null;
    target.img_share = null;
    target.cl_content = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // into the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    this.target = null;
  }
}
