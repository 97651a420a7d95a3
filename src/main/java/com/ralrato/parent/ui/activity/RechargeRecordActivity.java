/*
 * Shows the recharge history as a paged list. The first page is loaded on start, pull-to-refresh
 * reloads page 1, and load-more requests the next page. The presenter answers through showRecords
 * for a fresh page, showMoreRecords for an appended page, or showError. Refresh and load-more are
 * kept from overlapping: refresh disables load-more until showRecords re-enables it, and load-more
 * disables the swipe gesture until the result or an error re-enables it.
 */
package com.ralrato.parent.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.RechargeRecordBean;
import com.ralrato.parent.bean.RechargeRecordListBean;
import com.ralrato.parent.ui.contract.RechargeRecordContract;
import com.ralrato.parent.ui.presenter.RechargeRecordPresenter;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;

public class RechargeRecordActivity extends BaseActivity<RechargeRecordContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, RechargeRecordContract.View2 {


    @BindView(R.id.rv_recharge_record)
    RecyclerView rv_record;

    @BindView(R.id.sr_recharge_record)
    SwipeRefreshLayout sr_record;

    private RechargeRecordAdapter recordAdapter;

    /**
     * One-based page number. It is reset by refresh, incremented by load-more, and stepped back on
     * error.
     */
    private int pageNum = 1;

    /**
     * Also the threshold for the last page: a load-more page shorter than this ends paging.
     */
    private int pageSize = 10;

    private String deviceId;


    @Override
    public int showEmpty() {
        return R.layout.activity_recharge_record;
    }

    @Override
    public void onFinish2() {
        // 充值记录
        setTitle(R.string.recharge_record);
        presenter = new RechargeRecordPresenter(this, this);
        sr_record.setColorSchemeResources(R.color.colorPrimary);
        sr_record.setOnRefreshListener(this);
        recordAdapter = new RechargeRecordAdapter();
        CommonUtils.setupVerticalListWithSpacing(this, rv_record, R.color.translucent, 0);
        rv_record.setAdapter(recordAdapter);
        recordAdapter.setOnLoadMoreListener(this, rv_record);
        // Stops load-more from firing immediately when the first page does not fill the screen.
        recordAdapter.disableLoadMoreIfNotFullPage(rv_record);
        deviceId = SpUtils.getDeviceId(this);
        presenter.loadRechargeRecords(pageNum, pageSize, deviceId);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Load-more stays off during a refresh and is turned back on in showRecords.
        recordAdapter.setEnableLoadMore(false);
        presenter.loadRechargeRecords(pageNum, pageSize, deviceId);
    }

    @Override
    public void onLoadMoreRequested() {
        if (sr_record != null) {
            // Pull-to-refresh is blocked while a load-more request is running; it is re-enabled in
            // showMoreRecords or showError.
            sr_record.setEnabled(false);
        }
        pageNum++;
        presenter.loadRechargeRecords(pageNum, pageSize, deviceId);
    }

    @Override
    public void showRecords(RechargeRecordListBean list) {
        Logger.e("获取充值列表成功");
        if (sr_record != null) {
            if (sr_record.isRefreshing()) {
                sr_record.setRefreshing(false);
            }
        }
        // A non-empty result replaces the data. An empty or null result only sets the empty view
        // and keeps the existing rows.
        if (list != null && list.rows != null && list.rows.size() >= 1) {
            recordAdapter.setNewData(list.rows);
        } else {
            recordAdapter.setEmptyView(R.layout.layout_empty_layout);
        }
        recordAdapter.setEnableLoadMore(true);
    }

    @Override
    public void showMoreRecords(RechargeRecordListBean list) {
        Logger.e("获取充值列表更多成功");
        if (sr_record != null) {
            sr_record.setEnabled(true);
        }
        if (list != null && list.rows != null && list.rows.size() >= 1) {
            recordAdapter.addData(list.rows);
            // For example, with pageSize 10, a page of 7 rows ends paging, while a page of 10 rows
            // allows another request.
            if (list.rows.size() < pageSize) {
                recordAdapter.loadMoreEnd();
            } else {
                recordAdapter.loadMoreComplete();
            }
        } else {
            recordAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showError(int code, String msg) {
        // Resets both gestures so either can be retried after a failure.
        if (sr_record != null) {
            sr_record.setEnabled(true);
            if (sr_record.isRefreshing()) {
                sr_record.setRefreshing(false);
            }
        }
        if (pageNum > 1) {
            // The failed load-more page is requested again on retry.
            pageNum--;
        }
        if (recordAdapter != null) {
            // Marks load-more as failed so the adapter shows its retry state.
            recordAdapter.loadMoreFail();
        }
        ToastUtils.showStringRes(R.string.net_error);
    }


    private class RechargeRecordAdapter extends BaseQuickAdapter<RechargeRecordBean, BaseViewHolder> {

        public RechargeRecordAdapter() {
            super(R.layout.item_rechaege_record_layout, new ArrayList<RechargeRecordBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, RechargeRecordBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, RechargeRecordBean item) {
            // A null or empty createtime is shown as an empty string.
            helper.setText(R.id.tv_item_recharge_record_time, TextUtils.isEmpty(item.createtime) ? "" : item.createtime);
            helper.setText(R.id.tv_item_recharge_record_coin, "+" + item.coin);
        }


    }


}
