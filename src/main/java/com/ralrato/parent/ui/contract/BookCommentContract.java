/*
 * Presenter submits or likes a comment on a book; View2 shows a first page of comments, appends
 * more with showMoreComments, reports an error, or handles refresh.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.BookCommentListBean;

public class BookCommentContract {
    public interface Presenter extends ViewCallback {
        void submitComment(int bookId, int chapterId, int id, int cardId, String urlPath);

        void likeComment(int bookId, String commentId);
    }

    public interface View2 {
        void showComments(BookCommentListBean bean);

        void showError(int code, String message);

        void showMoreComments(BookCommentListBean bean);

        void onRefresh();
    }
}
