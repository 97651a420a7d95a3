/*
 * Shows a paged list of messages with pull-to-refresh and load-more, and lets the user open, mark
 * as read or delete a message. initViews builds the presenter and the adapter and then requests
 * page 1. The presenter answers through showMessage (a fresh first page), showMoreMessage (an
 * appended page), showError, onRefreshStart (after a mark-read request succeeds) and onRefreshEnd
 * (after a delete succeeds). pageNo is the shared paging cursor. clickedPosition and
 * deletePosition carry the touched row from the click handlers to the matching callback. parentId
 * is read in initViews, so setParentId has to be called before that.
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

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.MessageBean;
import com.ralrato.parent.bean.SystemMessageBean;
import com.ralrato.parent.ui.contract.SystemMessageContract;
import com.ralrato.parent.ui.activity.MessageDetailsActivity;
import com.ralrato.parent.ui.presenter.SystemMessagePresenter;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.widget.PromptDialog;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;

public class SystemMessageFragment extends BaseFragment<SystemMessageContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, SystemMessageContract.View2 {
    @BindView(R.id.rv_system_message)
    RecyclerView rv_message;
    @BindView(R.id.sr_system_message)
    SwipeRefreshLayout sr_message;

    private MessageAdapter messageAdapter;
    /**
     * Passed to every load request and to the details screen. The adapter also uses it to choose
     * the row layout, where 1 shows both title and content.
     */
    private int parentId;

    /**
     * 1-based page index. onRefresh resets it to 1, onLoadMoreRequested increments it before the
     * request, and showError steps it back when a load-more request fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String userId = "";
    private String token = "";

    /**
     * 已点击消息的position，用于点击某一项后角标变化
     */
    private int clickedPosition = -1;
    /**
     * Adapter index of the row whose deletion was confirmed, read by onRefreshEnd. The value -1
     * means no row has been chosen.
     */
    private int deletePosition = -1;

    @Override
    protected int showEmpty() {
        return R.layout.fragment_system_message;
    }

    @Override
    protected void initViews(View v, ViewGroup container, Bundle savedInstanceState) {
        presenter = new SystemMessagePresenter(getActivity(), this);

        sr_message.setColorSchemeResources(R.color.colorPrimary);
        sr_message.setOnRefreshListener(this);

        messageAdapter = new MessageAdapter();
        CommonUtils.setupVerticalListWithSpacing(getActivity(), rv_message, R.color.translucent, 0);
        rv_message.setAdapter(messageAdapter);
        messageAdapter.setOnLoadMoreListener(this, rv_message);
        // Keeps load-more from firing when the first page does not fill the screen.
        messageAdapter.disableLoadMoreIfNotFullPage(rv_message);

        //未读消息先设置已读，已读消息直接打开详情
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageBean mes = (MessageBean) adapter.getData().get(position);
            // isReading 0 marks an unread row. Its details screen is not opened here but in
            // onRefreshStart, once the presenter reports that the read mark succeeded.
            if (mes.isReading == 0) {
                clickedPosition = position;
                presenter.markRead(mes.bulletinId, userId);
            } else {
                // The message is passed to the details screen as a JSON string, together with
                // parentId.
                ActivityNavigator.startActivityWithStringAndInt(getActivity(), MessageDetailsActivity.class, "parent_bean", JSON.toJSONString(mes), "parent_id", parentId);
            }
        });

        //删除消息
        messageAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            MessageBean mes = (MessageBean) adapter.getData().get(position);
            new PromptDialog.PromptDialogBuilder(getActivity())
                    .setMessage("您是否确定要删除这条消息？")
                    .setCancelable(true)
                    .setFirstButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                    .setSecondButton(R.string.confirm, (dialog, which) -> {
                        // Only the position is recorded here. The row stays in the list until
                        // onRefreshEnd confirms the deletion.
                        deletePosition = position;
                        presenter.deleteMessage(mes.bulletinId, userId);
                        dialog.dismiss();
                    })
                    .create()
                    .show();
            // Reports the long press as handled.
            return true;
        });

        // userId and token are loaded before the first request. The listeners registered above
        // read userId only when a row is touched, which happens later.
        userId = SpUtils.getUserId(getActivity());
        token = SpUtils.getToken(getActivity());
        presenter.loadSystemMessage(parentId, pageNo, pageSize, userId, token, 0);
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Load-more is switched off while a refresh runs so that the two requests do not overlap.
        // showMessage or showError switches it back on.
        messageAdapter.setEnableLoadMore(false);
        pageNo = 1;

        presenter.loadSystemMessage(parentId, pageNo, pageSize, userId, token, 1);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a page is loading. showMoreMessage or showError
        // re-enables it.
        if (sr_message != null) sr_message.setEnabled(false);
        pageNo++;

        presenter.loadSystemMessage(parentId, pageNo, pageSize, userId, token, 1);
    }

    /**
     * 成功返回数据后更新UI
     */
    @Override
    public void showMessage(SystemMessageBean mes) {
        Logger.e("获取消息列表成功");
        if (sr_message != null) {
            if (sr_message.isRefreshing()) sr_message.setRefreshing(false);
        }
        // A null result or an empty page clears the list and shows an empty view with the
        // no-notice text instead of leaving old rows.
        if (mes == null || mes.rows == null || mes.rows.size() < 1) {
            View view = getLayoutInflater().inflate(R.layout.layout_empty_layout, null);
            ImageView img_empty = (ImageView) view.findViewById(R.id.img_empty_layout);
            TextView tv_empty = (TextView) view.findViewById(R.id.tv_layout_empty_content);

            img_empty.setSelected(false);
            img_empty.setVisibility(View.VISIBLE);
            tv_empty.setText(R.string.no_notice);
            messageAdapter.setNewData(new ArrayList<>());
            messageAdapter.setEmptyView(view);
        } else {
            messageAdapter.setNewData(mes.rows);
        }
        messageAdapter.setEnableLoadMore(true);
    }

    /**
     * 加载完后更新UI
     */
    @Override
    public void showMoreMessage(SystemMessageBean mes) {
        if (mes == null || mes.rows == null || mes.rows.size() < 1) {
            messageAdapter.loadMoreEnd();
        } else {
            messageAdapter.addData(mes.rows);

            // A short page means there are no more pages. With pageSize 10, a page of 7 rows ends
            // load-more, while a page of 10 rows completes it so another page can be requested.
            if (mes.rows.size() < pageSize) {
                messageAdapter.loadMoreEnd();
            } else {
                messageAdapter.loadMoreComplete();
            }
        }
        if (sr_message != null) sr_message.setEnabled(true);
    }

    /**
     * 出错后
     */
    @Override
    public void showError(int failStatus, String msg) {
        if (sr_message != null) {
            if (sr_message.isRefreshing()) sr_message.setRefreshing(false);
            sr_message.setEnabled(true);
        }
        if (messageAdapter != null) {
            // Only a failed load-more rolls the cursor back, so the retry asks for the same page.
            // For example, if page 3 fails, pageNo returns to 2, and the next request increments
            // it to 3 again.
            if (messageAdapter.isLoading()) {
                pageNo--;
                messageAdapter.loadMoreFail();
            }
            messageAdapter.setEnableLoadMore(true);
        }
        ToastUtils.showStringRes(R.string.net_error);
    }

    /**
     * 设置已读
     */
    @Override
    public void onRefreshStart() {
        Logger.e("设置消息已读成功");
        // The details screen opens from the saved position. The row is then flagged as read
        // locally, so its dot hides without reloading the list.
        if (clickedPosition != -1) {
            ActivityNavigator.startActivityWithStringAndInt(getActivity(), MessageDetailsActivity.class, "parent_bean", JSON.toJSONString(messageAdapter.getData().get(clickedPosition)), "parent_id", parentId);

            ((MessageBean) messageAdapter.getData().get(clickedPosition)).isReading = 1;
            messageAdapter.notifyItemChanged(clickedPosition);
        }
    }

    /**
     * 删除消息
     */
    @Override
    public void onRefreshEnd() {
        Logger.e("删除消息成功");
        // The confirmed row is removed from the adapter's data and animated out, with no reload.
        if (deletePosition != -1) {
            messageAdapter.getData().remove(deletePosition);
            messageAdapter.notifyItemRemoved(deletePosition);
        }
    }

    /**
     * The adapter starts with an empty list. showMessage replaces its data and showMoreMessage
     * appends to it.
     */
    private class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

        public MessageAdapter() {
            super(R.layout.item_system_message_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, MessageBean item) {
            TextView tv_title = helper.getView(R.id.tv_item_system_message_title);
            TextView tv_content = helper.getView(R.id.tv_item_system_message_content);
            ImageView img_point = helper.getView(R.id.img_item_system_message_point);

            // When parentId is 1, the row shows the title (or a default label if the title is
            // empty) above the content. Otherwise the content fills the title slot and the content
            // view is hidden.
            if (parentId == 1) {
                tv_title.setText(TextUtils.isEmpty(item.title) ? "系统消息" : item.title);
                tv_content.setText(TextUtils.isEmpty(item.content) ? "" : item.content);
                tv_content.setVisibility(View.VISIBLE);
            } else {
                tv_title.setText(TextUtils.isEmpty(item.content) ? "" : item.content);
                tv_content.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_item_system_message_time, TextUtils.isEmpty(item.createtime) ? "" : item.createtime);

            // The dot is shown only for unread rows, which is why onRefreshStart refreshes the row
            // after marking it read.
            img_point.setVisibility(item.isReading == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
