/*
 * Connects LoginActivity's annotated fields and click handler to the views under a given source
 * view. The constructor looks up each required view, casts it to the field's type, and attaches a
 * listener that forwards clicks to onViewClicked. It keeps its own reference to each of the six
 * clickable views so unbind can detach their listeners, then unbind nulls the target's fields and
 * its own target; calling unbind twice throws.
 */
package com.ralrato.parent.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held here only so unbind can remove their listeners.
   */
  private View viewLogin;

  private View viewClearAccount;

  private View viewGetCode;

  private View viewRegister;

  private View viewHelp;

  private View viewUserRule;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequiredView variants fail when the id is absent; the description string names the
    // field or method in that error.
    target.edt_account = Utils.findRequiredViewAsType(source, R.id.edt_login_account, "field 'edt_account'", TextInputEditText.class);
    target.edt_passwd = Utils.findRequiredViewAsType(source, R.id.edt_login_pwd, "field 'edt_passwd'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    viewLogin = view;
    // The debouncing listener filters rapid repeat clicks before calling the shared handler, which
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_login_clear_accout, "field 'img_clear_account' and method 'onViewClicked'");
    target.img_clear_account = Utils.castView(view, R.id.img_login_clear_accout, "field 'img_clear_account'", ImageView.class);
    viewClearAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_get_code, "field 'tv_code' and method 'onViewClicked'");
    target.tv_code = Utils.castView(view, R.id.tv_login_get_code, "field 'tv_code'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'tv_title' and method 'onViewClicked'");
    target.tv_title = Utils.castView(view, R.id.tv_login_register, "field 'tv_title'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_urlType = Utils.findRequiredViewAsType(source, R.id.tv_login_show_server_type, "field 'tv_urlType'", TextView.class);
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'cl_main'", ConstraintLayout.class);
    // The help and user-rule views are bound only for clicks, so the target gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_login_help, "method 'onViewClicked'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_user_rule, "method 'onViewClicked'");
    viewUserRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that are already cleared, so a second unbind fails instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields is what makes LoginActivity's timer callbacks see a null tv_code and
    // skip their updates.
    target.edt_account = null;
    target.edt_passwd = null;
    target.tv_login = null;
    target.img_clear_account = null;
    target.tv_code = null;
    target.tv_title = null;
    target.tv_urlType = null;
    target.cl_main = null;

    // Each listener is removed before the reference is dropped, so the views no longer hold
    // handlers that point back at the activity.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewClearAccount.setOnClickListener(null);
    viewClearAccount = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewUserRule.setOnClickListener(null);
    viewUserRule = null;

    this.target = null;
  }
}
