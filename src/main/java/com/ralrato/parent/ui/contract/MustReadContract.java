/*
 * Presenter loads must-read entries by page and a book list by parent, user, page and sex, and
 * submits with an extra manager id. View2 shows must-read data, its detail, the book list, or an
 * error.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.BookListInfoBean;
import com.ralrato.parent.bean.MustReadBean;

public class MustReadContract {
    public interface Presenter extends ViewCallback {
        void submitMustRead(int parentId, int userId, int page, String sex, String managerId);

        void loadBookList(int parentId, int userId, int page, String sex);

        void loadMustRead(int page );
    }

    public interface View2 {
        void showMustRead(MustReadBean mustRead);

        void showBookList(BookListInfoBean bookList);

        void showError(int code, String message);

        void showMustReadDetail(MustReadBean mustRead);
    }
}
