/*
 * Presenter deletes a member, or searches apps by id, keyword, class and pay id; View2 shows the
 * app list, an error, or the end of loading.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.AppListBean;

import java.util.List;

public class AppListContract {
    public interface Presenter extends ViewCallback {
        void deleteMember(String playAndroid);

        void searchApps(String id, String keyword, int classId, int payId);
    }

    public interface View2 {
        void showAppList(List<AppListBean> appList);

        void showError(int code, String message);

        void hideLoading2();
    }
}
