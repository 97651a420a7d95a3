/*
 * Presenter loads a book, its comments and its page position, and sends comment, share, mark and
 * collect actions. View2 separates first and further comment pages, and has distinct callbacks for
 * detail, status and share data that all take a BookBean.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.bean.BookCommentListBean;

public class BookDetailContract {
    public interface Presenter extends ViewCallback {
        /**
         * urlPath is an int here, while shareBook, collectBook and loadBookComments take it as a
         * String.
         */
        void submitBookComment(int bookId, int start, int urlPath, String s, String bookEntity);

        void loadBookByPage(String bookId, int start, int userId);

        void loadBook(String bookId, int start);

        void loadBookComments(int bookId, int page, int size, int id, String urlPath);

        void shareBook(int bookId, String urlPath);

        void markBook(String bookId, int page );

        void collectBook(int bookId, String urlPath);
    }

    public interface View2 {
        void showBook(BookBean bean);

        void showComments(BookCommentListBean bean);

        void showError(int code, String message);

        void showBookDetail(BookBean bean);

        void showMoreComments(BookCommentListBean bean);

        void onCollectDone();

        void onShareDone();

        void showBookStatus(BookBean bean);

        void showBookShare(BookBean bean);

        void hideLoading();
    }
}
