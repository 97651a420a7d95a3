/*
 * Presenter loads pages of system messages and marks or deletes one by id; View2 shows the first
 * page or further pages and an error, and brackets refreshing with onRefreshStart and
 * onRefreshEnd.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.SystemMessageBean;

public class SystemMessageContract {
    public interface Presenter extends ViewCallback {
        void loadSystemMessage(int page, int type, int noticeId, String configKey, String appid, int startPage);
        void markRead(int messageId, String isRead);

        void deleteMessage(int messageId, String isRead);
    }

    public interface View2 {
        void showMessage(SystemMessageBean message);

        void showError(int code, String message);

        void showMoreMessage(SystemMessageBean message);

        void onRefreshStart();

        void onRefreshEnd();
    }
}
