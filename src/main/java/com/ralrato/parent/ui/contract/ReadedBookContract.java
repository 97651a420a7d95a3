/*
 * Presenter loads read books by number, book id and key; View2 shows the bean, a detail form of
 * the same bean, or an error.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.ReadedBookBean;

public class ReadedBookContract {
    public interface Presenter extends ViewCallback {
        void loadReadedBooks(int number, int bookId, String key);
    }

    public interface View2 {
        void showReadedBook(ReadedBookBean bean);

        void showReadedBookDetail(ReadedBookBean bean);

        void showError(int code, String message);
    }
}
