/*
 * Shows one book-purchase order and lets the parent agree to it or refuse it. onFinish2 reads the
 * order id and user id and loads the order through payOrder. showOrder fills the header, picks the
 * bottom bar's state from isOwn and status, and shows the order as a one-row list. The agree and
 * refuse buttons open a confirmation dialog whose confirm button calls cancelOrder.
 * showOrderStatus then gives feedback, dismisses the dialog and calls payOrder again, so the
 * screen redraws in the order's new state.
 */
package com.ralrato.parent.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.OrderBean;
import com.ralrato.parent.ui.contract.OrderDetailContract;
import com.ralrato.parent.ui.presenter.OrderPresenter2;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.BaseDialog;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyBookDetailsActivity extends BaseActivity<OrderDetailContract.Presenter> implements OrderDetailContract.View2 {
    @BindView(R.id.cl_buy_book_details_bottom)
    ConstraintLayout cl_bottom;
    @BindView(R.id.tv_buy_book_details_book_child)
    TextView tv_child;
    @BindView(R.id.tv_buy_book_details_total_money)
    TextView tv_money;
    @BindView(R.id.tv_buy_book_details_total_coin)
    TextView tv_coin;
    @BindView(R.id.tv_buy_book_details_book_status)
    TextView tv_status;
    @BindView(R.id.rv_buy_book_details)
    RecyclerView rv_details;
    @BindView(R.id.tv_buy_book_details_time)
    TextView tv_time;
    @BindView(R.id.tv_buy_book_details_agree)
    TextView tv_agree;
    @BindView(R.id.tv_buy_book_details_not_agree)
    TextView tv_refused;

    /**
     * Read from the intent in onFinish2 and sent with every presenter call.
     */
    private int orderId;
    private OrderDetailAdapter adapter;
    private String userId;
    /**
     * Kept so that showOrderStatus can dismiss the dialog once the presenter answers.
     */
    private BaseDialog confirmDialog;
    /**
     * The order last shown by showOrder. The dialog builders read its name, author and coin
     * fields.
     */
    private OrderBean order;

    @Override
    public int showEmpty() {
        return R.layout.activity_buy_book_details;
    }

    @Override
    public void onFinish2() {
        setTitle(R.string.order_details);
        presenter = new OrderPresenter2(this, this);
        CommonUtils.setupLinearList(this, 1, rv_details);
        adapter = new OrderDetailAdapter();
        rv_details.setAdapter(adapter);
        // Opens the book's details, passing bookId under the same "parent_id" key that this screen
        // reads its own id from.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            OrderBean item = (OrderBean) adapter.getData().get(position);
            ActivityNavigator.startActivityWithInt(getSelf(), BookDetailsActivity.class, "parent_id", item.bookId);
        });
        // A missing extra gives order id 0.
        orderId = getIntent().getIntExtra("parent_id", 0);
        userId = SpUtils.getUserId(this);
        presenter.payOrder(userId, orderId);
    }


    @Override
    public void showOrder(OrderBean order) {
        Logger.log("获取购书详情成功");
        if (order != null) {
            this.order = order;
            // An empty createtime leaves the time blank. Otherwise the time is shown after a
            // label.
            tv_time.setText(TextUtils.isEmpty(order.createtime) ? "" : "下单时间：" + order.createtime);
            // A coin value of 0 shows nothing. A value of 25 shows "25" followed by the coin-unit
            // suffix.
            tv_money.setText(order.coin == 0 ? "" : order.coin + "柠檬币");

            // When isOwn is 0 the agree and refuse bar is shown and its state follows the status.
            // A status outside 0–3 falls through the switch and leaves the views as they were.
            if (order.isOwn == 0) {
                cl_bottom.setVisibility(View.VISIBLE);
                switch (order.status) {
                    case 0://等待
                        // Only the waiting state enables both buttons, so a decided order cannot
                        // be answered again.
                        tv_agree.setEnabled(true);
                        tv_refused.setEnabled(true);
                        tv_status.setEnabled(true);
                        tv_status.setText(R.string.wait_confirm);
                        tv_child.setText(TextUtils.isEmpty(order.studentName) ? "购书请求" : order.studentName + "的购书请求");
                        break;
                    case 1://同意
                        tv_agree.setEnabled(false);
                        tv_agree.setText(R.string.have_agree);
                        tv_refused.setEnabled(false);

                        // The finished states mark the status view as selected, while the waiting
                        // state only enables it.
                        tv_status.setSelected(true);
                        tv_status.setText(R.string.task_complete);
                        tv_child.setText(order.familyName + "已同意" + order.studentName + "购书请求");
                        break;
                    case 2://取消
                        tv_agree.setEnabled(false);
                        tv_refused.setEnabled(false);
                        tv_status.setSelected(true);
                        tv_status.setText(R.string.cancelled);
                        tv_child.setText(TextUtils.isEmpty(order.studentName) ? "购书请求" : order.studentName + "的购书请求");
                        break;
                    case 3://不同意
                        tv_agree.setEnabled(false);
                        tv_refused.setEnabled(false);
                        tv_refused.setText(R.string.have_refused);
                        tv_status.setSelected(true);
                        tv_status.setText(R.string.have_refused);
                        tv_child.setText(order.familyName + "已拒绝" + order.studentName + "购书请求");
                        break;
                }
            } else {
                // Otherwise the bar is hidden, and only status 1 changes the status text. Any
                // other status keeps the layout's defaults.
                cl_bottom.setVisibility(View.GONE);
                if (order.status == 1) {
                    tv_status.setSelected(true);
                    tv_status.setText(R.string.task_complete);
                    tv_child.setText(  "你已完成支付");
                }
            }
            // The single order is wrapped in a list so that the adapter renders it as one row.
            List<OrderBean> datas = new ArrayList<>();
            datas.add(order);
            adapter.setNewData(datas);
        } else {
            // A null order only shows a toast and leaves the previous views unchanged.
            ToastUtils.showStringRes(R.string.error_data);
        }
    }

    /**
     * Both buttons build the same confirmation dialog. They differ only in the confirm label and
     * in the decision passed to cancelOrder: 1 to agree, 0 to refuse.
     */
    @OnClick({R.id.tv_buy_book_details_agree, R.id.tv_buy_book_details_not_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_buy_book_details_agree:
                // The close button and the "think a moment" button just dismiss the dialog.
                // Confirm leaves the dialog open until showOrderStatus closes it.
                confirmDialog = new BaseDialog.BaseDialogBuilder(this)
                        .setMessage(TextUtils.isEmpty(order.studentName) ? "请求购买以下书籍" : order.studentName + "请求购买以下书籍")
                        .setBookName(TextUtils.isEmpty(order.bookName) ? "" : order.bookName)
                        .setAuthor(TextUtils.isEmpty(order.author) ? "作者" : "作者：" + order.author)
                        .setPrice(order.coin + "柠檬币")
                        .setCloseListener(dialog -> dialog.dismiss())
                        .setCancelButton(R.string.think_moment, dialog -> dialog.dismiss())
                        .setConfirmButton(R.string.confirm_agree, dialog -> presenter.cancelOrder(orderId, userId, 1))
                        .setCancelable(true)
                        .build();
                confirmDialog.show();
                break;

            case R.id.tv_buy_book_details_not_agree:
                // Same dialog as for agreeing, but confirming sends decision 0.
                confirmDialog = new BaseDialog.BaseDialogBuilder(this)
                        .setMessage(TextUtils.isEmpty(order.studentName) ? "请求购买以下书籍" : order.studentName + "请求购买以下书籍")
                        .setBookName(TextUtils.isEmpty(order.bookName) ? "" : order.bookName)
                        .setAuthor(TextUtils.isEmpty(order.author) ? "作者" : "作者：" + order.author)
                        .setPrice(order.coin + "柠檬币")
                        .setCloseListener(dialog -> dialog.dismiss())
                        .setCancelButton(R.string.think_moment, dialog -> dialog.dismiss())
                        .setConfirmButton(R.string.confirm_refusal, dialog -> presenter.cancelOrder(orderId, userId, 0))
                        .setCancelable(true)
                        .build();
                confirmDialog.show();
                break;

        }
    }

    @Override
    public void showOrderStatus(OrderBean order) {
        Logger.e("同意/拒绝成功");

        // The toast follows the returned status: 1 agreed, 2 agreed but not enough, 3 refused. Any
        // other status, or a null order, gives no toast.
        if (order != null) {
            if (order.status == 1) {
                ToastUtils.showStringRes(R.string.agree_success);
            } else if (order.status == 2) {
                ToastUtils.showStringRes(R.string.agree_but_not_enough);
            } else if (order.status == 3) {
                ToastUtils.showStringRes(R.string.refusal_success);
            }
        }
        // The dialog is dismissed only if it is still showing, since the user may already have
        // closed it.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        // The order is reloaded instead of being patched locally, so showOrder redraws every view
        // from the server state.
        presenter.payOrder(userId, orderId);
    }

    /**
     * Renders the one-row order list, showing the cover, name, author and price.
     */
    private class OrderDetailAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
        public OrderDetailAdapter() {
            super(R.layout.item_buy_book_details_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, OrderBean bean) {
            ImageView bookView = holder.getView(R.id.img_buy_book_details_book);

            // An empty cover URL skips the load and leaves the image view as it was.
            if (!TextUtils.isEmpty(bean.coverUrl)) {
                ImageLoader.getInstance().loadBookCoverAlt(bean.coverUrl, bookView);
            }
            // Empty names and authors show blank. A coin value of 0 shows no price.
            holder.setText(R.id.tv_buy_book_details_book_name, TextUtils.isEmpty(bean.bookName) ? "" : bean.bookName)
                    .setText(R.id.tv_buy_book_details_book_author, TextUtils.isEmpty(bean.author) ? "" : bean.author)
                    .setText(R.id.tv_buy_book_details_book_money, bean.coin == 0 ? "" : bean.coin + "柠檬币");
        }
    }
}
