/*
 * Presenter loads an ad page or the ad list and records ad clicks; View2 shows the page, user
 * info, a user info update, or an error code and message.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.AdPageBean;
import com.ralrato.parent.bean.UserInfoBean;

public class AdPageContract {
    public interface Presenter extends ViewCallback {
        void loadAdPage(int id);

        void loadAds();

        void recordAdClick(String className, String id);
    }

    public interface View2 {
        void showAdPage(AdPageBean bean);

        void showError(int code, String message);

        void showUserInfo(UserInfoBean userInfo);

        void showUserInfoUpdate(UserInfoBean userInfo);
    }
}
