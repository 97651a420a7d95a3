/*
 * Drives an account-edit screen through two server calls: sending a verification code and checking
 * it. Each request is tagged with a numeric code that onSuccess branches on, 1 for the send and 2
 * for the check. Any failure is logged and its message toasted. getView hands BasePresenter this
 * presenter as the ResultCallback.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.UserInfoBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.UserInfoEditContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改账号相关信息
 */

public class AccountPresenter extends BasePresenter implements ResultCallback,
        UserInfoEditContract.Presenter {

    private UserInfoEditContract.View2 view;

    public AccountPresenter(Context context, UserInfoEditContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {

        // Code 1 ignores the response body and only hides the loading indicator; code 2 parses it
        // into a UserInfoBean for the view.
        if (1 == requestCode) {
            view.hideLoading();

        } else if (2 == requestCode) {
            UserInfoBean userInfo = JSONObject.parseObject(result, UserInfoBean.class);
            view.showUserInfo(userInfo);
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        ToastUtils.showMessage(errorMsg);
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void updateField(String newField, String extra) {
        Map<String, Object> params = new HashMap<>();
        // newField is sent as the verification type and extra as the user name.
        params.put("type", newField);
        params.put("userName", extra);
        RequestHelper.addCommonParams(params);

        requestData(provide(ParentApi.class).sendVerificationCode(params),
                1, true);
    }

    @Override
    public void updateUserInfo(String name, String field, String key) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", name);
        // The check always uses type "4"; name and key go out as userName and code.
        params.put("type", "4");
        params.put("code", key);
        RequestHelper.addCommonParams(params);

        requestDataWithBean(
                provide(ParentApi.class).checkVerificationCode(params),
                2, true, UserInfoBean.class);
    }
}
