/*
 * Shows a paged list of comments for one book, lets the user like or unlike a comment and opens
 * the screen for writing one. setBookId must be called before the view is created, because
 * initViews requests the first page at once using the stored bookId. The presenter answers with
 * showComments for page 1, showMoreComments for later pages, onRefresh after a like toggle and
 * showError on failure. The page counter and selectedPosition are shared between the requests and
 * these callbacks.
 */
package com.ralrato.parent.ui.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookCommentBean;
import com.ralrato.parent.bean.BookCommentListBean;
import com.ralrato.parent.ui.activity.AppearedCommentActivity;
import com.ralrato.parent.ui.contract.BookCommentContract;
import com.ralrato.parent.ui.presenter.BookCommentPresenter;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ImageLoader;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.SpUtils;

import java.util.ArrayList;

public class BookCommentFragment extends BaseFragment<BookCommentContract.Presenter> implements BaseQuickAdapter.RequestLoadMoreListener, BookCommentContract.View2 {
    @BindView(R.id.rv_book_comment)
    RecyclerView rvBookComment;
    @BindView(R.id.tv_book_comment_appeared)
    TextView tvBookCommentAppeared;
    @BindView(R.id.cl_book_comment)
    ConstraintLayout clBookComment;
    @BindView(R.id.tv_book_comment_num)
    TextView tvBookCommentNum;
    @BindView(R.id.rv_book_comment_empty)
    TextView tv_empty;
    private CommentAdapter adapter;
    private int bookId;
    private String userId;
    private int page = 1;
    private int pageSize = 10;
    /**
     * Sort order sent with every request; nothing in this class changes it from 0.
     */
    private int sortType = 0;
    /**
     * Row of the last tapped like icon, read by onRefresh to update that row.
     */
    private int selectedPosition = 0;
    private int moreHeight;

    @Override
    protected int showEmpty() {
        return R.layout.fragment_book_comment;
    }

    @Override
    protected void initViews(View v, ViewGroup container, Bundle savedInstanceState) {
        presenter = new BookCommentPresenter(getActivity(), this);
        adapter = new CommentAdapter();
        CommonUtils.setupVerticalListWithSpacing(getActivity(), rvBookComment, R.color.translucent, 0);
        rvBookComment.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rvBookComment);
        adapter.disableLoadMoreIfNotFullPage();
        // The like icon is the only child click target registered in bindItem, so taps on it land
        // here and send a like request for that comment.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            BookCommentBean data = (BookCommentBean) adapter1.getData().get(position);
            selectedPosition = position;
            presenter.likeComment(data.id, userId);
        });
        userId = SpUtils.getUserId(getActivity());
        // The first page is requested here, after userId is read, because the request carries it.
        presenter.submitComment(bookId, page, pageSize, sortType, userId);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Starts again at page 1; the response goes to showComments, which replaces the current
        // rows.
        page = 1;
        presenter.submitComment(bookId, page, pageSize, sortType, userId);
    }

    /**
     * 设置图书ID
     */
    public void setBookId(int bookId) {
        this.bookId = bookId;
        Logger.e("bookId=" + bookId);
    }

    @OnClick({R.id.tv_book_comment_appeared})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_book_comment_appeared:
                // The book id is passed under the "parent_id" key.
                ActivityNavigator.startActivityWithInt(getActivity(), AppearedCommentActivity.class, "parent_id", bookId);
                break;
        }
    }

    @Override
    public void showComments(BookCommentListBean data) {
        Logger.e("获取图书评论成功");
        // A null or empty page only shows the empty text and leaves any rows already in the
        // adapter.
        if (data != null && data.rows != null && data.rows.size() >= 1) {
            adapter.setNewData(data.rows);
            tv_empty.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
        }

        //列表可能还没有子项
        int itemHeight = rvBookComment.getChildCount() > 0 ? rvBookComment.getChildAt(0).getHeight() : 0;
        // The first child's height, or 0 when no row is laid out yet, is used only in this log
        // line with the list height and row count.
        Logger.c("rvHeight1=" + rvBookComment.getHeight() + ",size=" + adapter.getData().size() + ",itemHeight=" + itemHeight + ",moreHeight=" + moreHeight);
    }

    @Override
    public void showMoreComments(BookCommentListBean data) {
        Logger.e("获取图书评论更多成功");
        if (data != null && data.rows != null && data.rows.size() >= 1) {
            adapter.addData(data.rows);
            Logger.c("rvHeight2=" + rvBookComment.getHeight() + ",size=" + adapter.getData().size() + ",itemHeight=" + rvBookComment.getChildAt(0).getHeight());
            // Same last-page rule as the first load: with pageSize 10, a full page of 10 allows
            // another request, while 4 rows end loading.
            if (data.rows.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Handles the like result by changing the row at selectedPosition in place instead of
        // reloading. For example, hasOwnLike 0 with likeCount 4 becomes 1 with 5, and a second
        // toggle goes back to 0 with 4.
        Logger.e("点赞/取消成功");
        //有没有点赞 0 没有，1有
        if (adapter.getData().get(selectedPosition).hasOwnLike == 0) {
            adapter.getData().get(selectedPosition).hasOwnLike = 1;
            adapter.getData().get(selectedPosition).likeCount++;
            ToastUtils.showStringRes(R.string.praise_success);
        } else {
            adapter.getData().get(selectedPosition).hasOwnLike = 0;
            adapter.getData().get(selectedPosition).likeCount--;
            ToastUtils.showStringRes(R.string.cancel_success);
        }
        // Redraws only that row, so bindItem shows the new count and icon state.
        adapter.notifyItemChanged(selectedPosition);
    }

    @Override
    public void showError(int flag, String msg) {
        ToastUtils.showStringRes(R.string.net_error);
        if (adapter != null && adapter.isLoading()) {
            // The failed page is rolled back so the next load-more asks for the same page again.
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Increased before the request; showError undoes it if the request fails.
        page++;
        presenter.submitComment(bookId, page, pageSize, sortType, userId);
    }


    private class CommentAdapter extends BaseQuickAdapter<BookCommentBean, BaseViewHolder> {
        public CommentAdapter() {
            // Starts with no rows; they are filled by setNewData and addData.
            super(R.layout.item_book_details_comment_layout, new ArrayList());
        }

        @Override
        protected void convert(BaseViewHolder helper, BookCommentBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, BookCommentBean data) {
            ImageView iv_head = helper.getView(R.id.img_item_book_details_comment_head);
            ImageView iv_praise = helper.getView(R.id.img_item_book_details_comment_praise);
            ImageView iv_star1 = helper.getView(R.id.img_item_book_details_comment_start1);
            ImageView iv_star2 = helper.getView(R.id.img_item_book_details_comment_start2);
            ImageView iv_star3 = helper.getView(R.id.img_item_book_details_comment_start3);
            ImageView iv_star4 = helper.getView(R.id.img_item_book_details_comment_start4);
            ImageView iv_star5 = helper.getView(R.id.img_item_book_details_comment_start5);
            // The like count is shown as text, and the like icon becomes the child click target
            // handled in initViews.
            helper.setText(R.id.tv_item_book_details_comment_num, data.likeCount + "")
                    .addOnClickListener(R.id.img_item_book_details_comment_praise);
            // Each text field and the avatar are set on both branches, including empty values, so
            // a recycled row never keeps the previous comment's name, avatar, text or time.
            if (!TextUtils.isEmpty(data.realName)) {
                helper.setText(R.id.tv_item_book_details_comment_name, data.realName);
            } else {
                helper.setText(R.id.tv_item_book_details_comment_name, "");
            }
            if (!TextUtils.isEmpty(data.headImgUrl)) {
                ImageLoader.getInstance().loadChildHead(data.headImgUrl, iv_head);
            } else {
                iv_head.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(data.content)) {
                helper.setText(R.id.tv_item_book_details_comment_content, data.content);
            } else {
                helper.setText(R.id.tv_item_book_details_comment_content, "");
            }
            //有没有点赞 0 没有，1有
            if (data.hasOwnLike == 0) {
                // Any nonzero hasOwnLike selects the like icon.
                iv_praise.setSelected(false);
            } else {
                iv_praise.setSelected(true);
            }
            if (!TextUtils.isEmpty(data.retime)) {
                helper.setText(R.id.tv_item_book_details_comment_time, data.retime);
            } else {
                helper.setText(R.id.tv_item_book_details_comment_time, "");
            }
            // A rating of 0 clears all the stars. Ratings 1 to 5 select that many stars from the left;
            // for example, 3 selects stars 1 to 3 and clears 4 and 5.
            if (data.rating != 0) {
                //评分 1，2，3，4，5
                switch (data.rating) {
                    case 1:
                        iv_star1.setSelected(true);
                        iv_star2.setSelected(false);
                        iv_star3.setSelected(false);
                        iv_star4.setSelected(false);
                        iv_star5.setSelected(false);
                        break;
                    case 2:
                        iv_star1.setSelected(true);
                        iv_star2.setSelected(true);
                        iv_star3.setSelected(false);
                        iv_star4.setSelected(false);
                        iv_star5.setSelected(false);
                        break;
                    case 3:
                        iv_star1.setSelected(true);
                        iv_star2.setSelected(true);
                        iv_star3.setSelected(true);
                        iv_star4.setSelected(false);
                        iv_star5.setSelected(false);
                        break;
                    case 4:
                        iv_star1.setSelected(true);
                        iv_star2.setSelected(true);
                        iv_star3.setSelected(true);
                        iv_star4.setSelected(true);
                        iv_star5.setSelected(false);
                        break;
                    case 5:
                        iv_star1.setSelected(true);
                        iv_star2.setSelected(true);
                        iv_star3.setSelected(true);
                        iv_star4.setSelected(true);
                        iv_star5.setSelected(true);
                        break;
                }
            } else {
                iv_star1.setSelected(false);
                iv_star2.setSelected(false);
                iv_star3.setSelected(false);
                iv_star4.setSelected(false);
                iv_star5.setSelected(false);
            }
        }
    }
}
