/*
 * Eagerly created singleton holding one UserInfoBean; the private constructor blocks other
 * instances, and userInfo is null until setUserInfo runs.
 */
package com.ralrato.parent.bean;

public class LoginInfo extends BaseSerializable {

    private static final LoginInfo loginInstance = new LoginInfo();

    public static LoginInfo getInstance() {
        return loginInstance;
    }

    private LoginInfo() {

    }

    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
