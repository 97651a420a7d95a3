/*
 * Binds ChoiceIdentityActivity's name label, next button and role list, and sends clicks on the
 * next button to onViewClicked through a debouncing listener. unbind nulls the fields and detaches
 * the listener, and it works only once.
 */
package com.ralrato.parent.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class ChoiceIdentityActivity_ViewBinding<T extends ChoiceIdentityActivity> implements Unbinder {
  protected T target;

  private View viewNext;

  @UiThread
  public ChoiceIdentityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
    // The next button is both a field and a click source, so one lookup serves both and it is then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_choice_identity_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = Utils.castView(view, R.id.tv_choice_identity_next, "field 'tv_next'", TextView.class);
    viewNext = view;
    // Debouncing keeps a fast double tap from submitting the role twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rv_choice = Utils.findRequiredViewAsType(source, R.id.rv_choice_identity, "field 'rv_choice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind because the listener view is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_child_name = null;
    target.tv_next = null;
    target.rv_choice = null;

    viewNext.setOnClickListener(null);
    viewNext = null;

    this.target = null;
  }
}
