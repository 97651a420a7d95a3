/*
 * Binds the feedback screen's input field, counter and submit button to the activity, and forwards
 * submit taps to onViewClicked. unbind clears those fields and the listener, and throws if it is
 * called twice.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class OpinionFeedActivity_ViewBinding<T extends OpinionFeedActivity> implements Unbinder {
  protected T target;

  private View submitClickView;

  @UiThread
  public OpinionFeedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_opinion_feed, "field 'edt_input'", TextInputEditText.class);
    target.tv_inputNum = Utils.findRequiredViewAsType(source, R.id.tv_opinion_feed_input_num, "field 'tv_inputNum'", TextView.class);
    // One lookup serves both the tv_submit field and the click handler. castView checks that it is
    // a TextView before assigning it.
    submitClickView = Utils.findRequiredView(source, R.id.tv_opinion_feed_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = Utils.castView(submitClickView, R.id.tv_opinion_feed_submit, "field 'tv_submit'", TextView.class);
    submitClickView.setOnClickListener(new DebouncingOnClickListener() {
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

    target.edt_input = null;
    target.tv_inputNum = null;
    target.tv_submit = null;

    // Detaching the listener releases its reference to the activity.
    submitClickView.setOnClickListener(null);
    submitClickView = null;

    // Nulling target last makes a repeated unbind throw at the check above.
    this.target = null;
  }
}
