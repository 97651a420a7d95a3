/*
 * Presenter loads the role list and saves a chosen role id; View2 shows the roles as a list and
 * ends loading.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.ParentRoleBean;

import java.util.List;

public class ParentRoleContract {
    public interface Presenter extends ViewCallback {
        void saveRole(String playAndroid, String typeId, String roleId);

        void loadRoles();
    }

    public interface View2 {
        void showRoles(List<ParentRoleBean> list);

        void hideLoading();
    }
}
