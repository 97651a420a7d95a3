/*
 * Wires the views of MasterWorkReadActivity's layout into its fields and sends clicks on four of
 * them to onViewClicked. The constructor looks each view up by resource id in the source view and
 * casts it where the field has a specific type. It also keeps the four clickable views in its own
 * fields so unbind can detach their listeners later. unbind nulls every field it set on the
 * target, clears those listeners and then drops the target, so a second call finds it null and
 * throws.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.LemonVideoView;

import com.ralrato.parent.R;

public class MasterWorkReadActivity_ViewBinding<T extends MasterWorkReadActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the details label; the next three fields do
   * the same for the info, evaluate and submit labels.
   */
  private View viewTvDetails;

  private View viewTvInfo;

  private View viewTvEvaluate;

  private View viewTvSubmit;

  @UiThread
  public MasterWorkReadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description string when the id is absent,
    // so a layout missing the view fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_master_work_read_details, "field 'tv_details' and method 'onViewClicked'");
    target.tv_details = Utils.castView(view, R.id.tv_master_work_read_details, "field 'tv_details'", TextView.class);
    viewTvDetails = view;
    // The debouncing listener lets one click through and drops repeats that arrive before it
    // re-arms; all four labels share the one handler, onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.view_details = Utils.findRequiredView(source, R.id.view_master_work_read_details, "field 'view_details'");
    view = Utils.findRequiredView(source, R.id.tv_master_work_read_info, "field 'tv_info' and method 'onViewClicked'");
    target.tv_info = Utils.castView(view, R.id.tv_master_work_read_info, "field 'tv_info'", TextView.class);
    viewTvInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.view_info = Utils.findRequiredView(source, R.id.view_master_work_read_info, "field 'view_info'");
    view = Utils.findRequiredView(source, R.id.tv_master_work_read_evaluate, "field 'tv_evaluate' and method 'onViewClicked'");
    target.tv_evaluate = Utils.castView(view, R.id.tv_master_work_read_evaluate, "field 'tv_evaluate'", TextView.class);
    viewTvEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.view_evaluate = Utils.findRequiredView(source, R.id.view_master_work_read_evaluate, "field 'view_evaluate'");
    // These two views get no click handler, so the lookup and cast happen in one call and no extra
    // reference is kept.
    target.video_master = Utils.findRequiredViewAsType(source, R.id.video_master_work_read, "field 'video_master'", LemonVideoView.class);
    target.abl_master = Utils.findRequiredViewAsType(source, R.id.abl_master_work_read, "field 'abl_master'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_course_evaluate_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = Utils.castView(view, R.id.tv_course_evaluate_submit, "field 'tv_submit'", TextView.class);
    viewTvSubmit = view;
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
    target.tv_details = null;
    target.view_details = null;
    target.tv_info = null;
    target.view_info = null;
    target.tv_evaluate = null;
    target.view_evaluate = null;
    target.video_master = null;
    target.abl_master = null;
    target.tv_submit = null;

    // Listeners are cleared through the saved views because the matching target fields were
    // already nulled above.
    viewTvDetails.setOnClickListener(null);
    viewTvDetails = null;
    viewTvInfo.setOnClickListener(null);
    viewTvInfo = null;
    viewTvEvaluate.setOnClickListener(null);
    viewTvEvaluate = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;

    this.target = null;
  }
}
