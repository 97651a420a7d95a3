/*
 * Shows a paged list of books the user has read, with swipe-to-refresh that reloads page one and
 * load-more that asks for the next page. Both go through the presenter's loadReadedBooks with the
 * shared pageIndex and pageSize. showReadedBook replaces the adapter's data, showReadedBookDetail
 * appends to it, and showError rolls back a failed page. Refresh and load-more each switch the
 * other off until a result arrives, so the two do not overlap. Tapping a book opens its details
 * unless its id is zero.
 */
package com.ralrato.parent.ui.activity;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.bean.ReadedBookBean;
import com.ralrato.parent.ui.contract.ReadedBookContract;
import com.ralrato.parent.ui.presenter.ReadedBookPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;

public class ReadedBookActivity extends BaseActivity<ReadedBookContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ReadedBookContract.View2 {

    @BindView(R.id.rv_readed_books)
    RecyclerView rv_books;
    @BindView(R.id.sr_readed_book)
    SwipeRefreshLayout sr_readed;
    private ReadedBookAdapter adapter;
    /**
     * Read once in onFinish2 and reused for every page request.
     */
    private String token = "";
    /**
     * 1-based number of the last requested page. It is incremented before each load-more request
     * and decremented again in showError if that request fails.
     */
    private int pageIndex = 1;
    /**
     * Also the last-page threshold: a page with fewer rows than this ends load-more.
     */
    private int pageSize = 10;

    @Override
    public void onFinish2() {
        presenter = new ReadedBookPresenter(this, this);
        setTitle(R.string.readed_books);
        sr_readed.setColorSchemeResources(R.color.colorPrimary);
        sr_readed.setOnRefreshListener(this);
        adapter = new ReadedBookAdapter();
        CommonUtils.setupStaggeredList(rv_books, 1, 2);
        rv_books.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rv_books);
        // Keeps load-more from triggering when the first page does not fill the list.
        adapter.disableLoadMoreIfNotFullPage(rv_books);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            BookBean item = (BookBean) baseAdapter.getData().get(position);
            // A zero bookId counts as bad data; any other id is passed to BookDetailsActivity
            // under the "parent_id" key.
            if(item.bookId == 0 ){
                ToastUtils.showStringRes(R.string.error_data);
            } else {
                ActivityNavigator.startActivityWithInt(getSelf(), BookDetailsActivity.class, "parent_id", item.bookId);
            }
        });
        token = SpUtils.getToken(this);
        presenter.loadReadedBooks(pageIndex, pageSize, token);
    }

    @Override
    public int showEmpty() {
        return R.layout.activity_readed_books;
    }

    @Override
    public void showReadedBook(ReadedBookBean bean) {
        Logger.e("获取读过的书列表成功");
        // Stops the refresh spinner, and load-more is turned back on at the end, undoing
        // onRefresh. A missing or empty row list sets the empty layout instead of replacing the
        // data.
        if (sr_readed != null) {
            if (sr_readed.isRefreshing()) {
                sr_readed.setRefreshing(false);
            }
        }
        if (bean != null && bean.rows != null && bean.rows.size() >= 1) {
            adapter.setNewData(bean.rows);
        } else {
            adapter.setEmptyView(R.layout.layout_empty_layout);
        }
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void showReadedBookDetail(ReadedBookBean bean) {
        if (sr_readed != null) {
            // Turns swipe refresh back on, after onLoadMoreRequested turned it off.
            sr_readed.setEnabled(true);
        }
        if (bean != null && bean.rows != null && bean.rows.size() >= 1) {
            // With pageSize 10, a full page of 10 calls loadMoreComplete so another request can
            // follow, while 7 rows or none call loadMoreEnd.
            adapter.addData(bean.rows);
            if (bean.rows.size() < pageSize)
                adapter.loadMoreEnd();
            else
                adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }


    @Override
    public void showError(int errCode, String msg) {
        if (sr_readed != null) {
            if (sr_readed.isRefreshing()) {
                sr_readed.setRefreshing(false);
            }
            sr_readed.setEnabled(true);
        }
        // If the failure came from a load-more, pageIndex steps back so the retry asks for the
        // same page: a failed page 3 leaves pageIndex at 2, and the next request is for 3 again.
        if(adapter!=null){
            if (adapter.isLoading()) {
                pageIndex -= 1;
                adapter.loadMoreFail();
            }
            adapter.setEnableLoadMore(true);
        }
        ToastUtils.showStringRes(R.string.net_error);
    }

    @Override
    public void onRefresh() {
        // Load-more is off during a refresh so reaching the bottom cannot advance pageIndex while
        // page 1 reloads; showReadedBook and showError turn it back on.
        adapter.setEnableLoadMore(false);
        pageIndex = 1;
        presenter.loadReadedBooks(pageIndex, pageSize, token);
    }

    @Override
    public void onLoadMoreRequested() {
        if (sr_readed != null) {
            sr_readed.setEnabled(false);
        }
        pageIndex += 1;
        presenter.loadReadedBooks(pageIndex, pageSize, token);
    }

    /**
     * Binds one BookBean per item_readed_books row, starting from an empty list that the activity
     * fills through setNewData and addData.
     */
    private class ReadedBookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

        public ReadedBookAdapter() {
            super(R.layout.item_readed_books, new ArrayList<>());
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder helper, BookBean item) {
            ImageView book = helper.getView(R.id.img_readed_books);
            TextView progress = helper.getView(R.id.tv_readed_book_progress);
            // An empty URL or name leaves that view untouched rather than clearing it.
            if (!TextUtils.isEmpty(item.coverUrl)) {
                ImageLoader.getInstance().loadUrl(item.coverUrl, book);
            }
            if (!TextUtils.isEmpty(item.bookName)) {
                helper.setText(R.id.tv_readed_book_name, item.bookName);
            }

            helper.setText(R.id.tv_readed_book_speed, "速度:" + CommonUtils.formatCountShort((int) item.readSpeed) + "字/分")
                    .setText(R.id.tv_readed_book_time, "时长:" + CommonUtils.formatMillisToMinuteSecond(item.readingTime));

            // Progress text by range: 1 or more is shown as formatted; between 0.01 and 1 gets a 0
            // placed before the formatted value; above 0 up to 0.01, such as 0.004, shows the
            // fixed text 0.01%; zero or below shows 0%.
            if (item.percent >= 1) {
                progress.setText("进度:" + CommonUtils.formatTwoDecimal(item.percent) + "%");
            } else if (item.percent < 1 && item.percent > 0.01) {
                progress.setText("进度:0" + CommonUtils.formatTwoDecimal(item.percent) + "%");
            } else if (item.percent > 0.0 && item.percent <= 0.01) {
                progress.setText("进度:0.01%");
            } else {
                progress.setText("进度:0%");
            }

        }
    }
}
