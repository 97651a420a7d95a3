/*
 * Presenter loads circle messages by book id, id and url path; View2 shows a first page, further
 * pages, or an error.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.CircleMessageListBean;

public class CircleMessageContract {
    public interface Presenter extends ViewCallback {
        void loadMessages(int bookId, int id, String urlPath);
    }

    public interface View2 {
        void showMessages(CircleMessageListBean bean);

        void showError(int code, String message);

        void showMoreMessages(CircleMessageListBean bean);
    }
}
