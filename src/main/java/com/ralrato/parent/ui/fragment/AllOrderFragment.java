/*
 * Shows a paged, pull-to-refresh list of book orders and lets the parent approve a child's
 * purchase request from a dialog. Each load sends the page, page size, orderType and userId to the
 * presenter. The presenter answers through showOrderList for page 1, showMoreOrders for later
 * pages, showOrder after an approval and showError on failure. The page counter, the swipe
 * layout's enabled flag and the adapter's load-more flag are shared by these callbacks, which
 * keeps a refresh and a load-more from running at the same time. setOrderType should be called
 * before the fragment resumes, because onResume sends orderType with the first request.
 */
package com.ralrato.parent.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.OrderBean;
import com.ralrato.parent.bean.OrderListBean;
import com.ralrato.parent.ui.activity.BuyBookDetailsActivity;
import com.ralrato.parent.ui.activity.OrderActivity;
import com.ralrato.parent.ui.contract.OrderContract;
import com.ralrato.parent.ui.presenter.OrderPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.BaseDialog;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;

/**
 * Description: 全部订单界面
 */
public class AllOrderFragment extends BaseFragment<OrderContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, OrderContract.View2 {
    @BindView(R.id.sr_all_order)
    SwipeRefreshLayout sr_order;
    @BindView(R.id.rv_all_order)
    RecyclerView rv_oder;
    private OrderAdapter adapter;
    /**
     * Number of the last requested page; it starts at 1, goes up before each load-more request and
     * is rolled back in showError if that request fails.
     */
    private int page = 1;
    private int pageSize = 10;
    private int orderType;
    private String userId;
    /**
     * Row of the last tapped approve button, read by showOrder to update that row once the
     * presenter responds.
     */
    private int selectedPosition;
    /**
     * Kept as a field so showOrder can close the dialog if it is still open when the result
     * arrives.
     */
    private BaseDialog confirmDialog;

    @Override
    protected int showEmpty() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected void initViews(View v, ViewGroup container, Bundle savedInstanceState) {
        presenter = new OrderPresenter(getActivity(), this);
        sr_order.setColorSchemeResources(R.color.color_3794ff);
        sr_order.setOnRefreshListener(this);
        adapter = new OrderAdapter();
        CommonUtils.setupVerticalListWithSpacing(getActivity(), rv_oder, R.color.translucent, 0);
        rv_oder.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rv_oder);
        // When the rows do not fill the list, load-more is turned off so the footer does not fire
        // a second request right away.
        adapter.disableLoadMoreIfNotFullPage(rv_oder);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            OrderBean data = (OrderBean) adapter1.getData().get(position);
            // An orderId of 0 is treated as missing data: the details screen is not opened and an
            // error toast is shown instead.
            if (data.orderId != 0) {
                ActivityNavigator.startActivityWithInt(getActivity(), BuyBookDetailsActivity.class, "parent_id", data.orderId);
            } else {
                ToastUtils.showStringRes(R.string.error_data);
            }
        });
        //订单处理：确认同意
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Only the buy-status button is registered as a clickable child in bindItem, so this
            // runs when that button is tapped.
            OrderBean data = (OrderBean) adapter1.getData().get(position);
            selectedPosition = position;
            // Empty fields get fallbacks: with no student name the message has no name prefix, and
            // with no author the bare label is shown.
            confirmDialog = new BaseDialog.BaseDialogBuilder(getActivity())
                    .setMessage(TextUtils.isEmpty(data.studentName) ? "请求购买以下书籍" : data.studentName + "请求购买以下书籍")
                    .setBookName(TextUtils.isEmpty(data.bookName) ? "" : data.bookName)
                    .setAuthor(TextUtils.isEmpty(data.author) ? "作者" : "作者：" + data.author)
                    .setPrice(data.coin + "柠檬币")
                    .setCloseListener(dialog -> dialog.dismiss())
                    .setCancelButton(R.string.think_moment, dialog -> dialog.dismiss())
                    .setConfirmButton(R.string.confirm_agree, dialog -> {
                        // The order id, the user id and the value 1 are sent; the outcome comes
                        // back through showOrder or showError.
                        presenter.cancelOrder(data.orderId, userId, 1);
                        dialog.dismiss();
                    }).setCancelable(true)
                    .build();
            confirmDialog.show();
        });
        // userId is read after the listeners are set, which is fine because they only read it when
        // tapped.
        userId = SpUtils.getUserId(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the fragment marked visible to the user reloads, so tabs kept in the background do
        // not each send a request; every such resume restarts at page 1 and replaces the list.
        if (getUserVisibleHint()) {
            page = 1;
            presenter.createOrder(page, pageSize, orderType, userId);
        }
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public void onRefresh() {
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Load-more stays off until showOrderList or showError turns it back on.
        page = 1;
        presenter.createOrder(page, pageSize, orderType, userId);
    }

    @Override
    public void onLoadMoreRequested() {
        if (sr_order != null) {
            // Pull-to-refresh is off while the load-more request runs; showMoreOrders or showError
            // turns it back on.
            sr_order.setEnabled(false);
        }
        page++;
        presenter.createOrder(page, pageSize, orderType, userId);
    }

    //获取订单列表
    @Override
    public void showOrderList(OrderListBean data) {
        Logger.e("获取订单列表成功");
        if (sr_order != null && sr_order.isRefreshing()) {
            sr_order.setRefreshing(false);
        }
        // Turns load-more back on after onRefresh switched it off.
        adapter.setEnableLoadMore(true);
        if (data != null && data.rows != null && data.rows.size() >= 1) {
            // A redPoint of 0 hides the marker on the host screen and any other value shows it;
            // the cast requires the host to be OrderActivity. An empty page leaves the marker
            // unchanged.
            if (data.redPoint == 0) {
                ((OrderActivity) getActivity()).setPointVisible(false);
            } else {
                ((OrderActivity) getActivity()).setPointVisible(true);
            }
            adapter.setNewData(data.rows);
        } else {
            // An empty or null first page clears the old rows and shows an empty-state view with
            // the no-order text.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_layout, null);
            ImageView iv_emptyView = emptyView.findViewById(R.id.img_empty_layout);
            TextView tv_emptyView = emptyView.findViewById(R.id.tv_layout_empty_content);
            iv_emptyView.setSelected(false);
            iv_emptyView.setVisibility(View.VISIBLE);
            tv_emptyView.setText(R.string.no_order);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void showMoreOrders(OrderListBean data) {
        Logger.e("获取订单列表更多成功");
        if (sr_order != null) {
            sr_order.setEnabled(true);
        }
        if (data != null && data.rows != null && data.rows.size() >= 1) {
            adapter.addData(data.rows);
            // A page shorter than pageSize is the last one: with pageSize 10, a page of 7 rows
            // ends loading, while a full page of 10 allows another request.
            if (data.rows.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreEnd();
        }
    }

    //操作订单
    @Override
    public void showOrder(OrderBean data) {
        Logger.e("同意/拒绝成功");
        if (data != null) {
            // Only statuses 0 and 1 update the stored row, but the row is redrawn in every case so
            // bindItem shows the current button state.
            if (data.status == 0) {
                adapter.getData().get(selectedPosition).status = 0;
                ToastUtils.showStringRes(R.string.refusal_success);
            } else if (data.status == 1) {
                ToastUtils.showStringRes(R.string.agree_success);
                adapter.getData().get(selectedPosition).status = 1;
            }
            adapter.notifyItemChanged(selectedPosition);
        }
        // The confirm button already dismisses the dialog, so this only closes it if it is still
        // open.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void showError(int flag, String msg) {
        if (sr_order != null) {
            sr_order.setEnabled(true);//一般是在showmore后面使用
            if (sr_order.isRefreshing()) {
                sr_order.setRefreshing(false);
            }
        }
        // If a load-more was in flight, the page counter is rolled back so the next attempt asks
        // for the same page.
        if (adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
        }
        // Load-more is turned back on whether the failed request was a refresh or a load-more.
        adapter.setEnableLoadMore(true);
        ToastUtils.showMessage(msg);
    }

    /**
     * 订单列表：成员变量，适配器
     */
    private class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

        public OrderAdapter() {
            // Starts with no rows; they arrive through setNewData and addData.
            super(R.layout.item_all_order_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, OrderBean data) {
            ImageView iv_book = helper.getView(R.id.img_item_all_order_book);
            TextView tv_describe = helper.getView(R.id.tv_item_all_order_describe);
            TextView tv_agree = helper.getView(R.id.tv_item_all_order_buy_status);
            TextView tv_have_complete = helper.getView(R.id.tv_item_all_order_complete);
            // Registering the button as a child click target sends its taps to the child-click
            // listener set in initViews.
            helper.addOnClickListener(R.id.tv_item_all_order_buy_status)
                    .setText(R.id.tv_item_all_order_book_money, data.coin + "柠檬币");
            if (!TextUtils.isEmpty(data.coverUrl)) {
                ImageLoader.getInstance().loadBookCoverAlt(data.coverUrl, iv_book);
            }
            if (!TextUtils.isEmpty(data.bookName)) {
                helper.setText(R.id.tv_item_all_order_book_name, data.bookName);
            }
            if (!TextUtils.isEmpty(data.author)) {
                helper.setText(R.id.tv_item_all_order_book_author, data.author);
            }
            if (!TextUtils.isEmpty(data.createtime)) {
                helper.setText(R.id.tv_item_all_order_time, data.createtime);
            }
            // An isOwn of 1 hides the approve button, and status 1 then shows the paid text and
            // completed label. Otherwise the button is shown: it can be pressed at status 0 and is
            // disabled with its own label at statuses 1, 2 and 3.
            if (data.isOwn == 1) {
                tv_agree.setVisibility(View.GONE);
                if (data.status == 1) {
                    tv_describe.setText("您已完成支付");
                    tv_have_complete.setVisibility(View.VISIBLE);
                } else {
                    tv_describe.setText("");
                    tv_have_complete.setVisibility(View.GONE);
                }
            } else {
                tv_have_complete.setVisibility(View.GONE);
                tv_agree.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.studentName)) {
                    tv_describe.setText(data.studentName + "的购书请求");
                }
                switch (data.status) {
                    case 0:
                        tv_agree.setText(R.string.agree_buy);
                        tv_agree.setEnabled(true);
                        break;
                    case 1:
                        tv_agree.setText(R.string.have_agree);
                        tv_agree.setEnabled(false);
                        break;
                    case 2:
                        tv_agree.setText(R.string.cancelled);
                        tv_agree.setEnabled(false);
                        break;
                    case 3:
                        tv_agree.setText(R.string.have_refused);
                        tv_agree.setEnabled(false);
                        break;
                }
            }
        }
    }
}
