/*
 * Presenter checks or changes the phone for an account, both with phone-then-account arguments;
 * View2 receives a UserInfoBean.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.UserInfoBean;

public class PhoneBindContract {
    public interface Presenter extends ViewCallback {
        void changePhone(String phone, String account);

        void checkPhone(String phone, String account);
    }

    /**
     * showUserInfo takes a UserInfoBean. hideLoading4 carries no data.
     */
    public interface View2 {
        void showUserInfo(UserInfoBean userInfo);

        void hideLoading4();
    }
}
