/*
 * Presenter saves, adds or deletes a manager; View2 shows the managers as one ParentManagerBean,
 * ends loading, and is told when a save completes.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.ParentManagerBean;

public class ParentManagerContract {
    public interface Presenter extends ViewCallback {
        void saveManager(int taskId, int managerId, String playAndroid, String typeId);

        void addManager(String playAndroid, String typeId, int managerId);

        void deleteManager(String playAndroid);


    }

    public interface View2 {
        void showManagers(ParentManagerBean bean);

        void hideLoading();

        void onSaveDone();
    }
}
