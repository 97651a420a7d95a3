/*
 * Shows a paged list of a child's books for one read type, with pull-to-refresh and loading more
 * when the list is scrolled to its end. initViews sets up the list and the swipe layout, then asks
 * the presenter for page 1. onRefresh and onLoadMoreRequested send further requests. Results come
 * back through showNewRead, which replaces the list, showNewReadDetail, which appends to it, or
 * showError. pageIndex is the shared cursor: a refresh resets it to 1, a load-more adds one, and a
 * failed load-more takes one back. setReadType must be called before the views are set up, because
 * the first request already uses readType.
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
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.bean.ChildNewReadBean;
import com.ralrato.parent.ui.activity.BookDetailsActivity;
import com.ralrato.parent.ui.activity.ChildBookShelfActivity;
import com.ralrato.parent.ui.contract.ChildNewReadContract;
import com.ralrato.parent.ui.presenter.ChildNewReadPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;

/**
 * 孩子书架中的书籍列表，支持下拉刷新和加载更多
 */

public class NewReadFragment extends BaseFragment<ChildNewReadContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ChildNewReadContract.View2 {

    @BindView(R.id.rv_read_book)
    RecyclerView rv_book;
    @BindView(R.id.sr_read_book)
    SwipeRefreshLayout sr_book;
    /**
     * Created with the fragment, so it exists before initViews attaches it and is never null in
     * the callbacks below.
     */
    private  BookAdapter bookAdapter = new BookAdapter();

    /**
     * Page cursor starting at 1 and sent with every request; only onRefresh, onLoadMoreRequested
     * and showError change it.
     */
    private int pageIndex = 1;
    /**
     * Sent with every request, and also the size showNewReadDetail compares a page against to
     * decide that the last page was reached.
     */
    private int pageSize = 15;
    /**
     * Set from outside through setReadType. Every request sends readType - 1, so the default 0
     * sends -1. Only readType 1 shows reading progress in the items.
     */
    private int readType;
    private String userId;
    private String userToken;

    @Override
    protected int showEmpty() {
        return R.layout.fragment_new_read;
    }

    @Override
    protected void initViews(View view, ViewGroup container, Bundle savedInstanceState) {
        presenter = new ChildNewReadPresenter(getActivity(), this);
        sr_book.setColorSchemeResources(R.color.colorPrimary);
        sr_book.setOnRefreshListener(this);
        CommonUtils.setupStaggeredList(rv_book, 1, 3);
        rv_book.setAdapter(bookAdapter);
        bookAdapter.setOnLoadMoreListener(this, rv_book);
        // Stops the load-more footer from firing while the first page does not fill the list.
        bookAdapter.disableLoadMoreIfNotFullPage(rv_book);
        // Opens the book detail screen with the clicked row's bookId under the key parent_id.
        bookAdapter.setOnItemClickListener((adapter, view1, position) -> {
            ActivityNavigator.startActivityWithInt(getActivity(), BookDetailsActivity.class,
                    "parent_id", ((BookBean) adapter.getData().get(position)).bookId);
        });

        // User id and token are read once here and reused for every later page request.
        userId = SpUtils.getUserId(getActivity());
        userToken = SpUtils.getToken(getActivity());
        presenter.loadNewReadDetail(pageIndex, pageSize, readType - 1, userId, userToken);


    }

    /**
     * Changing it later affects only later requests and later item bindings; rows already loaded
     * are not fetched again.
     */
    public void setReadType(int readType) {
        this.readType = readType;
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while a refresh is running, so a scroll to the end cannot send
        // a page request against the reset cursor. showNewRead or showError turns it back on.
        bookAdapter.setEnableLoadMore(false);
        pageIndex = 1;
        presenter.loadNewReadDetail(pageIndex, pageSize, readType - 1, userId, userToken);

    }

    @Override
    public void onLoadMoreRequested() {
        if (sr_book != null) {
            // Pull-to-refresh is disabled during a page load, so a refresh cannot reset pageIndex
            // underneath it. showNewReadDetail or showError enables it again.
            sr_book.setEnabled(false);
        }
        // Example: right after page 1 has loaded, the first load-more asks for page 2.
        pageIndex++;
        presenter.loadNewReadDetail(pageIndex, pageSize, readType - 1, userId, userToken);
    }

    @Override
    public void showNewRead(ChildNewReadBean beanList) {
        Logger.e("获取书籍列表成功");
        if (sr_book != null && sr_book.isRefreshing()) {
            sr_book.setRefreshing(false);
        }
        bookAdapter.setEnableLoadMore(true);
        // Any non-null reply also updates the counts in the host activity, which must be a
        // ChildBookShelfActivity for the cast to work.
        if (beanList != null) {
            if(beanList.rows!=null&&beanList.rows.size()>=1){
                // If the reply has no rows, the adapter's current data is cleared and the empty
                // view is set.
                bookAdapter.setNewData(beanList.rows);
            }else {
                bookAdapter.setEmptyView(R.layout.layout_empty_layout);
                bookAdapter.setNewData(new ArrayList<>());
            }

            ((ChildBookShelfActivity) getActivity()).updateCounts(beanList.haveBeenReadBooksNum, beanList.theSameReadingBooksNum);

        }else{
            // A null reply sets the empty view but leaves the rows already in the adapter in
            // place.
            bookAdapter.setEmptyView(R.layout.layout_empty_layout);

        }



    }

    @Override
    public void showNewReadDetail(ChildNewReadBean beanList) {
        Logger.e("获取书籍列表更多成功");
        if (sr_book != null) {
            sr_book.setEnabled(true);
        }
        // As in showNewRead, any non-null reply refreshes the host activity's counts through the
        // same cast.
        if (beanList != null) {
            if(beanList.rows!=null&&beanList.rows.size()>=1){
                bookAdapter.addData(beanList.rows);
                // A short page marks the end. With pageSize 15, a page of 15 rows calls
                // loadMoreComplete so another load can follow; a page of 7 calls loadMoreEnd and
                // no further page is requested.
                if (beanList.rows.size() < pageSize) {
                    bookAdapter.loadMoreEnd();
                } else {
                    bookAdapter.loadMoreComplete();
                }
            }else {
                // A reply whose rows are empty or null also ends loading.
                bookAdapter.loadMoreEnd();
            }

            ((ChildBookShelfActivity) getActivity()).updateCounts(beanList.haveBeenReadBooksNum, beanList.theSameReadingBooksNum);

        }else{
            bookAdapter.loadMoreEnd();

        }


    }

    @Override
    public void showError(int code, String msg) {
        if (sr_book != null) {
            if (sr_book.isRefreshing()) {
                sr_book.setRefreshing(false);
            }
            sr_book.setEnabled(true);
        }
        if (bookAdapter != null) {
            // Only a failed load-more takes the cursor back, so the retry asks for the same page.
            // If page 3 fails, pageIndex returns to 2 and the next load-more raises it to 3 again.
            // A failed refresh leaves pageIndex at 1.
            if (bookAdapter.isLoading()) {
                pageIndex--;
                bookAdapter.loadMoreFail();
            }
            // Turns load-more back on in case onRefresh switched it off.
            bookAdapter.setEnableLoadMore(true);
        }
        ToastUtils.showStringRes(R.string.net_error);
    }

    /**
     * Binds BookBean rows to item_child_book_shelf, starting from an empty list that setNewData
     * replaces and addData extends.
     */
    private class BookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

        public BookAdapter() {
            super(R.layout.item_child_book_shelf, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, BookBean item) {
            bindItem(helper, item);

        }

        protected void bindItem(BaseViewHolder helper, BookBean item) {
            TextView tv_name = (TextView) helper.getView(R.id.tv_item_child_book_shelf_name);
            TextView tv_process = (TextView) helper.getView(R.id.tv_item_child_book_shelf_progress);
            ImageView img_bookCover = (ImageView) helper.getView(R.id.img_item_child_book_shelf);

            // A cover URL is used first. A non-zero local drawable id is used only when the URL is
            // empty, and with neither one the image view is not touched.
            if (!TextUtils.isEmpty(item.coverUrl))
                ImageLoader.getInstance().loadBookCoverAlt(item.coverUrl, img_bookCover);
            else if (item.img != 0)
                ImageLoader.getInstance().loadResourceId(item.img, img_bookCover);

            // bookName is preferred over name; both branches set the same TextView.
            if (!TextUtils.isEmpty(item.bookName)) {
                helper.setText(R.id.tv_item_child_book_shelf_name, item.bookName);

            } else if (!TextUtils.isEmpty(item.name)) {
                tv_name.setText(item.name);
            }

            // 阅读进度只在 readType 为 1 时显示
            if (readType == 1) {
                // Percent ranges: 1 and above prints the formatted value; from 0.01 up to below 1,
                // a literal 0 is put before the formatted value; above 0 but below 0.01, the fixed
                // text 0.01% is shown so small progress never reads as zero (0.005 shows 已读0.01%);
                // exactly 0 shows 未读; negative values hide the label.
                if (item.percent >= 1) {
                    tv_process.setText("已读" + CommonUtils.formatTwoDecimal((item.percent)) + "%");
                    tv_process.setVisibility(View.VISIBLE);
                } else if (item.percent < 1 && item.percent >= 0.01) {
                    tv_process.setText("已读0" + CommonUtils.formatTwoDecimal((item.percent)) + "%");
                    tv_process.setVisibility(View.VISIBLE);
                } else if (item.percent > 0 && item.percent < 0.01) {
                    tv_process.setText("已读0.01%");
                    tv_process.setVisibility(View.VISIBLE);
                } else if (item.percent == 0) {
                    tv_process.setText("未读");
                    tv_process.setVisibility(View.VISIBLE);
                } else {
                    tv_process.setVisibility(View.GONE);
                }
            } else {
                tv_process.setVisibility(View.GONE);
            }
        }

    }
}
