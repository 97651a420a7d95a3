/*
 * Order list screen with tab headers. Three AllOrderFragment instances with order types -1, 0 and
 * 1 go, in that order, into a FragmentSwitcher hosted in the cl_my_order_fragment container. Each
 * tab header is a text plus an underline view. A tap resets every header to unselected at 15sp
 * with the underline gone, then highlights the tapped one at 16sp and shows the matching fragment
 * by index. setPointVisible toggles a dot next to the unpaid tab.
 */
package com.ralrato.parent.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrato.parent.R;
import com.ralrato.parent.ui.adapter.FragmentSwitcher;
import com.ralrato.parent.ui.fragment.AllOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单
 */

public class OrderActivity extends BaseActivity {


    @BindView(R.id.tv_my_order_all)
    TextView tv_all;
    @BindView(R.id.view_my_order_all)
    View view_all;
    @BindView(R.id.tv_my_order_no_pay)
    TextView tv_noPay;
    @BindView(R.id.view_my_order_no_pay)
    View view_noPay;
    @BindView(R.id.tv_my_order_cancelled)
    TextView tv_cancelled;
    @BindView(R.id.view_my_order_cancelled)
    View view_cancelled;
    @BindView(R.id.tv_my_order_completed)
    TextView tv_completed;
    @BindView(R.id.view_my_order_completed)
    View view_completed;
    @BindView(R.id.img_my_order_no_pay_point)
    ImageView img_point;

    /**
     * Index 0 holds type -1, index 1 holds type 0, index 2 holds type 1. onViewClicked depends on
     * this order.
     */
    private FragmentSwitcher pagerAdapter;


    @Override
    public int showEmpty() {
        return R.layout.activity_my_order;
    }

    @Override
    public void onFinish2() {
        setTitle(R.string.all_order);
        AllOrderFragment allOrderFragment = new AllOrderFragment();
        AllOrderFragment noPayFragment = new AllOrderFragment();
        AllOrderFragment completedFragment = new AllOrderFragment();
        // The meaning of each type value is defined by AllOrderFragment. This screen only passes
        // it in.
        allOrderFragment.setOrderType(-1);
        noPayFragment.setOrderType(0);
        completedFragment.setOrderType(1);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(allOrderFragment);
        fragmentList.add(noPayFragment);
        fragmentList.add(completedFragment);
        pagerAdapter = new FragmentSwitcher(this, fragmentList, R.id.cl_my_order_fragment);
        setSkipPageStat(true);
        // Sets the starting header state to match the "all" branch of onViewClicked.
        tv_all.setSelected(true);
        view_all.setVisibility(View.VISIBLE);
        tv_all.setTextSize(16);
    }

    @OnClick({R.id.tv_my_order_all,
            R.id.tv_my_order_cancelled,
            R.id.tv_my_order_completed, R.id.cl_my_order_no_pay})
    public void onViewClicked(View view) {
        // Resetting all four headers first means exactly one ends up highlighted, whichever tab
        // was active before.
        tv_all.setSelected(false);
        tv_all.setTextSize(15);
        view_all.setVisibility(View.GONE);
        tv_noPay.setSelected(false);
        tv_noPay.setTextSize(15);
        view_noPay.setVisibility(View.GONE);
        tv_completed.setSelected(false);
        tv_completed.setTextSize(15);
        view_completed.setVisibility(View.GONE);
        tv_cancelled.setSelected(false);
        tv_cancelled.setTextSize(15);
        view_cancelled.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.tv_my_order_all:
                tv_all.setSelected(true);
                tv_all.setTextSize(16);
                view_all.setVisibility(View.VISIBLE);

                pagerAdapter.showFragment(0);
                break;
            // The unpaid tab is clicked through its container view, not through tv_noPay, but the
            // highlight still goes on tv_noPay.
            case R.id.cl_my_order_no_pay:
                tv_noPay.setSelected(true);
                tv_noPay.setTextSize(16);
                view_noPay.setVisibility(View.VISIBLE);
                pagerAdapter.showFragment(1);
                break;
            case R.id.tv_my_order_completed:
                tv_completed.setSelected(true);
                tv_completed.setTextSize(16);
                view_completed.setVisibility(View.VISIBLE);
                pagerAdapter.showFragment(2);
                break;
            // Cancelled shows index 2, the same fragment as completed (type 1). The list holds
            // only indices 0 to 2.
            case R.id.tv_my_order_cancelled:
                tv_cancelled.setSelected(true);
                tv_cancelled.setTextSize(16);
                view_cancelled.setVisibility(View.VISIBLE);
                pagerAdapter.showFragment(2);
                break;

        }
    }

    /**
     * 设置未付款红点
     */
    public void setPointVisible(boolean isShow) {
        // A caller outside this class decides when the dot shows. GONE also frees the space the
        // dot took.
        if (isShow) {
            img_point.setVisibility(View.VISIBLE);
        } else {
            img_point.setVisibility(View.GONE);
        }
    }
}
