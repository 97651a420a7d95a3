/*
 * Presenter loads books by id or by tag, or searches within an id; View2 receives a list of
 * BookBean, an error, the end of loading and refresh completion.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.BookBean;

import java.util.List;

public class BookListContract {
    public interface Presenter extends ViewCallback {
        void loadBooks(String bookId);

        void searchBooks(String bookId, String s);

        void loadBookTag(String tagId);
    }

    public interface View2 {
        void showBooks(List<BookBean> books);

        void showError(int code, String message);

        void hideLoading();

        void onRefreshDone();
    }
}
