/*
 * Shows a paged list of circle messages for the current user, with pull-to-refresh, load-more on
 * scroll, and a tap that opens a comment detail screen. onFinish2 builds the list and asks the
 * presenter for page 1. onRefresh resets to page 1, and onLoadMoreRequested moves on to the next
 * page. Results come back through showMessages, showMoreMessages or showError, which update the
 * adapter and end the refresh or load-more state. Swipe-refresh and load-more are each switched
 * off while the other runs, and the callbacks switch them back on.
 */
package com.ralrato.parent.ui.activity;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.ralrato.parent.bean.CircleMessageBean;
import com.ralrato.parent.bean.CircleMessageListBean;
import com.ralrato.parent.ui.contract.CircleMessageContract;
import com.ralrato.parent.ui.presenter.CircleMessagePresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.DateUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;

public class CircleMessageActivity extends BaseActivity<CircleMessageContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, CircleMessageContract.View2 {


    @BindView(R.id.rv_circle_message)
    RecyclerView rv_message;

    @BindView(R.id.sr_circle_message_list)
    SwipeRefreshLayout sr_message;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Number of the last page requested, starting at 1; showError steps it back when a load-more
     * fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;//每页显示条数
    private String userId;
    private MessageAdapter adapter;


    @Override
    public int showEmpty() {
        return R.layout.activity_circle_message;
    }



    @Override
    public void onFinish2() {
        tv_title.setText(R.string.message);
        tv_right.setText(R.string.clear);
        presenter = new CircleMessagePresenter(this, this);
        sr_message.setColorSchemeResources(R.color.colorPrimary);/** 设置刷新的进度条颜色 **/
        sr_message.setOnRefreshListener(this);
        tv_right.setTextColor(ContextCompat.getColor(this,R.color.color_login_user_rule_selector));
        adapter = new MessageAdapter();
        CommonUtils.setupVerticalListWithSpacing(this, rv_message, R.color.translucent, 0);
        rv_message.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rv_message);
        // Keeps load-more from firing when the first page does not fill the list's height.
        adapter.disableLoadMoreIfNotFullPage(rv_message);
        // Opens the comment detail screen for the tapped row, passing its postId under the key
        // "parent_id".
        adapter.setOnItemClickListener((adapter, view, i) -> {
            CircleMessageBean bean= (CircleMessageBean) adapter.getData().get(i);
            ActivityNavigator.startActivityWithInt(getSelf(),CommentDetailsActivity.class,"parent_id",bean.postId);
        });
        // Every later page request reuses this userId.
        userId = SpUtils.getUserId(this);
        presenter.loadMessages(pageIndex, pageSize,userId);
    }

    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Empties only the rows on screen and shows the empty layout; no presenter request
                // is made.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(R.layout.layout_empty_layout);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessages(CircleMessageListBean bean) {
        Logger.e("获取未读消息列表成功");
        if (sr_message != null && sr_message.isRefreshing()) {
            sr_message.setRefreshing(false);
        }
        // Turns load-more back on after onRefresh switched it off.
        adapter.setEnableLoadMore(true);
        // A null bean, null rows and an empty list all clear the current rows and set the empty
        // layout.
        if (bean == null || bean.rows == null || bean.rows.size() < 1) {
            adapter.setNewData(new ArrayList<>());
            adapter.setEmptyView(R.layout.layout_empty_layout);
            return;
        }
        adapter.setNewData(bean.rows);
    }

    @Override
    public void showMoreMessages(CircleMessageListBean bean) {
        Logger.e("获取未读消息列表更多成功");
        if (sr_message != null) {
            // Re-enables pull-to-refresh, which onLoadMoreRequested switched off.
            sr_message.setEnabled(true);
        }
        if (bean == null || bean.rows == null || bean.rows.size() < 1) {
            adapter.loadMoreEnd();
        } else {
            adapter.addData(bean.rows);
            // A short page marks the end. With pageSize 10, a page of 7 rows is appended and
            // loading stops, while a page of 10 rows leaves load-more open for the next page.
            if (bean.rows.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showError(int code, String message) {
        if (sr_message != null) {
            if (sr_message.isRefreshing()) {
                sr_message.setRefreshing(false);
            }
            sr_message.setEnabled(true);
        }

        if (adapter != null) {
            // Only a failed load-more rolls the page back; a failed refresh leaves pageIndex at 1.
            if (adapter.isLoading()) {
                // The failed page is requested again on retry.
                pageIndex--;
                adapter.loadMoreFail();
            }
            // Load-more is re-enabled in both cases, undoing the switch-off in onRefresh.
            adapter.setEnableLoadMore(true);
        }
        ToastUtils.showStringRes(R.string.net_error);
    }


    @Override
    public void onRefresh() {
        // Load-more stays off during a refresh, so scrolling cannot ask for a later page while
        // page 1 is loading.
        adapter.setEnableLoadMore(false);
        pageIndex = 1;
        presenter.loadMessages(pageIndex, pageSize,userId);
    }

    @Override
    public void onLoadMoreRequested() {
        if (sr_message != null) {
            // Pull-to-refresh stays off while the next page loads; showMoreMessages or showError
            // turns it back on.
            sr_message.setEnabled(false);
        }
        pageIndex++;
        presenter.loadMessages(pageIndex, pageSize,userId);

    }


    /**
     * Adapter over CircleMessageBean rows; it starts with an empty list and draws each row through
     * bindMessage.
     */
    private  class MessageAdapter extends BaseQuickAdapter<CircleMessageBean, BaseViewHolder> {

        public MessageAdapter() {
            super(R.layout.item_circle_message_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, CircleMessageBean item) {
            bindMessage(helper, item);
        }

        /**
         * Fills one message row; long comment and title texts are shortened with "...".
         */
        protected void bindMessage(BaseViewHolder helper, CircleMessageBean bean) {
            TextView content = helper.getView(R.id.tv_item_circle_message_content);
            TextView title = helper.getView(R.id.tv_item_circle_message_title);
            ImageView head = helper.getView(R.id.img_item_circle_message_head);
            ImageLoader.getInstance().loadChildHead(bean.fromUserHeadImgUrl, head);
            // A createTime of 0 shows no time, and any other value is formatted by
            // DateUtils.formatTimeAgo; a missing sender name also shows an empty string.
            helper.setText(R.id.tv_item_circle_message_time, bean.createTime == 0 ? "" : DateUtils.formatTimeAgo(bean.createTime))
                    .setText(R.id.tv_item_circle_message_name, TextUtils.isEmpty(bean.fromUserRealName) ? "" : bean.fromUserRealName);
            if (!TextUtils.isEmpty(bean.subCommentContent)) {
                // A nonzero isDeleted replaces the comment with the deleted-message string. With
                // isDeleted 0, a 45-character comment shows its first 30 characters plus "...".
                if (bean.isDeleted==0) {
                    if (bean.subCommentContent.length() <= 30) {
                        content.setText(bean.subCommentContent);
                    } else {
                        content.setText(bean.subCommentContent.substring(0, 30) + "...");
                    }
                }else {
                    content.setText(R.string.delete_message);
                }

            } else {
                content.setText("");
            }

            if (!TextUtils.isEmpty(bean.subContent)) {
                // Titles are cut at 4 characters: "abcdef" shows as "abcd...", while "abcd" stays
                // whole.
                if (bean.subContent.length() <= 4) {
                    title.setText(bean.subContent);
                } else {
                    title.setText(bean.subContent.substring(0, 4) + "...");
                }

            } else {
                title.setText("");
            }
        }
    }
}
