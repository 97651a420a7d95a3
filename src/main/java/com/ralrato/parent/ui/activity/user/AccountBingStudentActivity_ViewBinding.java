/*
 * Binds AccountBingStudentActivity's fields to views in the inflated layout and routes clicks on
 * the clear icon, the visibility icon and the submit text to its single onViewClicked handler. The
 * constructor fills the target's fields and installs the listeners. unbind later nulls those
 * fields and removes the listeners, so the view tree and the activity are no longer held through
 * them. unbind may run once per binding.
 */
package com.ralrato.parent.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class AccountBingStudentActivity_ViewBinding<T extends AccountBingStudentActivity> implements Unbinder {
  /**
   * Cleared by unbind. Its null value marks the binding as already released.
   */
  protected T target;

  private View viewClearPhone;

  private View viewVisibilityPwd;

  private View viewSubmit;

  @UiThread
  public AccountBingStudentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, so a layout change fails loudly here instead of later with a null field.
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_account_bing_phone, "field 'edt_phone'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.img_account_bing_clear_phone, "field 'img_clear_phone' and method 'onViewClicked'");
    target.img_clear_phone = Utils.castView(view, R.id.img_account_bing_clear_phone, "field 'img_clear_phone'", ImageView.class);
    viewClearPhone = view;
    // The debouncing listener drops a second click that arrives before the first has finished, so
    // a double tap on submit does not send two bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_account_bing_pwd, "field 'edt_pwd'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.img_account_bing_visibility_pwd, "field 'img_visibility_pwd' and method 'onViewClicked'");
    target.img_visibility_pwd = Utils.castView(view, R.id.img_account_bing_visibility_pwd, "field 'img_visibility_pwd'", ImageView.class);
    viewVisibilityPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_bing_submit, "field 'tv_bing' and method 'onViewClicked'");
    target.tv_bing = Utils.castView(view, R.id.tv_account_bing_submit, "field 'tv_bing'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // view_title is kept as a plain View because the activity only toggles its visibility.
    target.view_title = Utils.findRequiredView(source, R.id.view_title, "field 'view_title'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws rather than dereferencing listener views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edt_phone = null;
    target.img_clear_phone = null;
    target.edt_pwd = null;
    target.img_visibility_pwd = null;
    target.tv_bing = null;
    target.view_title = null;

    // The click listeners are removed as well as the fields, because each anonymous listener holds
    // the target and would otherwise keep the activity reachable from the views.
    viewClearPhone.setOnClickListener(null);
    viewClearPhone = null;
    viewVisibilityPwd.setOnClickListener(null);
    viewVisibilityPwd = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
