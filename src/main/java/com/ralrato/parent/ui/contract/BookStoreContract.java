/*
 * Presenter loads the store by page size and day id, or loads a single tab; View2 shows the store
 * data, hot reads, or an error.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.BookStoreBean;
import com.ralrato.parent.bean.StudentHotReadBean;

public class BookStoreContract {
    public interface Presenter extends ViewCallback {
        void loadStore(int pageSize, int todayId);

        void loadStoreTab(String tabId);
    }

    public interface View2 {
        void showStore(BookStoreBean bean);

        void showError(int code, String message);

        void showHotRead(StudentHotReadBean bean);
    }
}
