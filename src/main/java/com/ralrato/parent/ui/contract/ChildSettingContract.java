/*
 * One void Presenter call saves a setting, and View2 only learns that the save finished.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;

public class ChildSettingContract {
    public interface Presenter extends ViewCallback {
        void saveSetting(int taskId, String playAndroid, int trainId, String categoryId);
    }

    public interface View2 {
        void onSettingSaved();
    }
}
