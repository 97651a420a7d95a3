/*
 * Shows the user's blacklisted books page by page. Page 1 is reloaded on every resume and on
 * pull-to-refresh, and later pages are appended as the user scrolls. Every request goes through
 * presenter.loadMustReadList. showMustRead replaces the list, showMustReadDetail appends to it and
 * advances pageIndex, hideLoading drops a removed row, and showError restores the controls. A long
 * press, once confirmed, passes the book id to presenter.loadMustReadTag and keeps the row in
 * removePosition until hideLoading runs.
 */
package com.ralrato.parent.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.bean.MustReadBean;
import com.ralrato.parent.ui.contract.MustReadListContract;
import com.ralrato.parent.ui.presenter.MustReadPresenter2;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.PromptDialog;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;

/**
 * 书籍黑名单列表界面
 */

public class BookBlackListActivity extends BaseActivity<MustReadListContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MustReadListContract.View2 {

    @BindView(R.id.cl_title_bar)
    ConstraintLayout cl_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.rv_book_black_list)
    RecyclerView rv_list;
    @BindView(R.id.sr_book_black_list)
    SwipeRefreshLayout sr_list;
    private BookBlackListAdapter adapter;

    /**
     * Last page shown, counted from 1. Load-more asks for pageIndex + 1 and advances this only in
     * showMustReadDetail, so a page that fails is requested again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Row waiting for removal to be reported; -1 means no removal is pending.
     */
    private int removePosition = -1;
    private String userId;

    @Override
    public int showEmpty() {
        return R.layout.activity_book_blacklist;
    }

    @Override
    public void onFinish2() {
        setTitle(R.string.book_black_list);
        cl_title.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
        tv_right.setText(R.string.add);
        tv_right.setTextSize(18);
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.color_333244));
        presenter = new MustReadPresenter2(this, this);
        sr_list.setColorSchemeResources(R.color.color_3794ff);
        sr_list.setOnRefreshListener(this);
        adapter = new BookBlackListAdapter();
        CommonUtils.setupLinearList(this, LinearLayoutManager.VERTICAL, rv_list);
        rv_list.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rv_list);
        adapter.disableLoadMoreIfNotFullPage(rv_list);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BookBean bean = (BookBean) adapter.getData().get(position);
            // Ids of zero or below are treated as bad data and only show an error toast.
            if (bean.bookId > 0) {
                ActivityNavigator.startActivityWithInt(getSelf(), BookDetailsActivity.class, "parent_id", bean.bookId);
            } else {
                ToastUtils.showStringRes(R.string.error_data);
            }
        });
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            PromptDialog.PromptDialogBuilder builder = new PromptDialog.PromptDialogBuilder(getSelf());
            builder.setMessage("确定移除黑名单吗？")
                    .setFirstButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                    .setSecondButton(R.string.confirm, (dialog, which) -> {
                        // The position is stored before the request so hideLoading knows which row
                        // to drop. On bad data the dialog is left open.
                        BookBean bean = ((BookBean) adapter.getData().get(position));
                        if (bean != null && bean.bookId != 0) {
                            removePosition = position;
                            presenter.loadMustReadTag(userId, bean.bookId);
                            dialog.dismiss();
                        } else {
                            ToastUtils.showStringRes(R.string.error_data);
                        }
                    })
                    .setCancelable(true).create().show();
            // Returning true consumes the long press, so the item click listener does not also
            // fire.
            return true;
        });

        // Read last here, but first used in onResume, which runs only after onCreate has finished.
        userId = SpUtils.getUserId(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so changes made on other screens show up when this
        // one comes back to the front.
        pageIndex = 1;
        presenter.loadMustReadList(pageIndex, pageSize, userId);
    }

    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                ActivityNavigator.startActivityWithInt(this, SearchBookActivity.class, "parent_type", 1);
                break;
        }
    }


    @Override
    public void onRefresh() {
        if (adapter != null) {
            // Load-more is switched off during a refresh and the swipe during a load-more so the
            // two do not overlap. showMustRead turns load-more back on, and showMustReadDetail or
            // showError turn the swipe back on.
            adapter.setEnableLoadMore(false);
        }
        pageIndex = 1;
        presenter.loadMustReadList(pageIndex, pageSize, userId);
    }

    @Override
    public void onLoadMoreRequested() {
        if (sr_list != null) {
            sr_list.setEnabled(false);
        }
        presenter.loadMustReadList(pageIndex + 1, pageSize, userId);
    }

    @Override
    public void showMustRead(MustReadBean mustReadBean) {
        Logger.e("获取黑名单书籍列表成功");
        if (sr_list != null && sr_list.isRefreshing()) {
            sr_list.setRefreshing(false);
        }
        adapter.setEnableLoadMore(true);
        // A null or empty first page clears the list and shows the empty layout.
        if (mustReadBean == null || mustReadBean.rows == null || mustReadBean.rows.size() <= 0) {
            adapter.setNewData(new ArrayList<>());
            adapter.setEmptyView(R.layout.layout_empty_layout);
        } else {
            adapter.setNewData(mustReadBean.rows);
        }
    }

    @Override
    public void showMustReadDetail(MustReadBean mustReadBean) {
        Logger.e("获取黑名单书籍列表更多成功");
        pageIndex++;
        if (sr_list != null) {
            sr_list.setEnabled(true);
        }
        if (mustReadBean != null && mustReadBean.rows != null && mustReadBean.rows.size() > 0) {
            adapter.addData(mustReadBean.rows);
            // A short page is treated as the last one: with pageSize 10, a page of 7 rows ends
            // load-more, while 10 rows keep it available.
            if (mustReadBean.rows.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void hideLoading() {
        Logger.e("删除黑名单书籍成功");
        // Reads the book name before removing its row; the -1 guard ignores calls made while no
        // removal is pending.
        if (removePosition != -1) {
            ToastUtils.showMessage(((BookBean) adapter.getData().get(removePosition)).bookName + "已移除黑名单");
            adapter.remove(removePosition);
            removePosition = -1;
        }
    }

    @Override
    public void showError(int errorCode, String msg) {
        if (sr_list != null) {
            if (sr_list.isRefreshing()) {
                sr_list.setRefreshing(false);
            }
            sr_list.setEnabled(true);
        }
        if (adapter != null) {
            // Marks any pending load-more as failed so it can be tried again.
            adapter.loadMoreFail();
        }
        ToastUtils.showStringRes(R.string.net_error);
    }

    private class BookBlackListAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

        public BookBlackListAdapter() {
            // Rows show only the name and author, and empty values become blank text.
            super(R.layout.item_book_black_list_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, BookBean item) {
            helper.setText(R.id.tv_item_book_black_list_name, TextUtils.isEmpty(item.bookName) ? "" : item.bookName)
                    .setText(R.id.tv_item_book_black_list_author, TextUtils.isEmpty(item.author) ? "" : item.author);
        }
    }

}
