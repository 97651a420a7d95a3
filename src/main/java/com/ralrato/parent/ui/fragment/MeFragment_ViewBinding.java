/*
 * Binds MeFragment's view fields and click targets from an inflated root, and releases them again.
 * The constructor assigns the seven annotated fields by id and type. It then attaches click
 * listeners to seven menu views, all routed to onViewClicked, which tells them apart by view id.
 * unbind may run once. It nulls the fragment's fields, which MeFragment detects through its sr_me
 * null checks, and detaches every listener.
 */
package com.ralrato.parent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Kept until unbind, and null afterwards to mark the binding as cleared.
   */
  protected T target;

  /**
   * These click-target references are kept only so unbind can remove their listeners.
   */
  private View settingView;

  private View rechargeView;

  private View orderView;

  private View childInfoView;

  private View childPowerView;

  private View familyMemberView;

  private View opinionFeedbackView;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that message.
    target.tv_parent_name = Utils.findRequiredViewAsType(source, R.id.tv_me_child_parent_name, "field 'tv_parent_name'", TextView.class);
    target.tv_child_phone = Utils.findRequiredViewAsType(source, R.id.tv_me_user_phone, "field 'tv_child_phone'", TextView.class);
    target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_me_child, "field 'rv_child'", RecyclerView.class);
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_me_my_account_coin, "field 'tv_coin'", TextView.class);
    target.sr_me = Utils.findRequiredViewAsType(source, R.id.sr_me_fragment, "field 'sr_me'", SwipeRefreshLayout.class);
    target.img_orderPoint = Utils.findRequiredViewAsType(source, R.id.img_me_order_point, "field 'img_orderPoint'", ImageView.class);
    target.img_familyPoint = Utils.findRequiredViewAsType(source, R.id.img_me_family_member_point, "field 'img_familyPoint'", ImageView.class);
    // From here on, the views are only click targets and are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.img_me_setting, "method 'onViewClicked'");
    settingView = view;
    // Each debouncing listener ignores repeat taps until the main thread re-enables clicks, so a
    // quick double tap opens one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_recharge, "method 'onViewClicked'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_me_my_order, "method 'onViewClicked'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_me_child_info, "method 'onViewClicked'");
    childInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_me_child_power, "method 'onViewClicked'");
    childPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_me_family_member, "method 'onViewClicked'");
    familyMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_me_opinion_feedback, "method 'onViewClicked'");
    opinionFeedbackView = view;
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
    // A second call fails here, since the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets late presenter callbacks see that the views are gone, as
    // showUserInfo and showError check.
    target.tv_parent_name = null;
    target.tv_child_phone = null;
    target.rv_child = null;
    target.tv_coin = null;
    target.sr_me = null;
    target.img_orderPoint = null;
    target.img_familyPoint = null;

    // Each listener captures the fragment, so removing it stops the view from keeping the fragment
    // reachable.
    settingView.setOnClickListener(null);
    settingView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    childInfoView.setOnClickListener(null);
    childInfoView = null;
    childPowerView.setOnClickListener(null);
    childPowerView = null;
    familyMemberView.setOnClickListener(null);
    familyMemberView = null;
    opinionFeedbackView.setOnClickListener(null);
    opinionFeedbackView = null;
  }
}
