/*
 * Presenter updates one field with a type, or several profile fields at once; View2 shows a
 * UserInfoBean and ends loading.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.UserInfoBean;

public class UserInfoEditContract {
    public interface Presenter extends ViewCallback {
        void updateField(String nickName, String type);

        void updateUserInfo(String nickName, String avatarUrl, String address);
    }

    public interface View2 {
        void showUserInfo(UserInfoBean info);

        void hideLoading();
    }
}
