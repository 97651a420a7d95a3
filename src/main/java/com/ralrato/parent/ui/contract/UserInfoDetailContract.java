/*
 * Presenter saves a nickname with an old password and a type; View2 shows a UserInfoBean or an
 * error.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.UserInfoBean;

public class UserInfoDetailContract {
    public interface Presenter extends ViewCallback {
        void saveUserInfo(String nickName, String oldPasswd, int type);
    }

    public interface View2 {
        void showUserInfo(UserInfoBean userInfo);

        void showError(int code, String message);
    }
}
