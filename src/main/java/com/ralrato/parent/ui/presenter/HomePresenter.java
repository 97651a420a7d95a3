/*
 * Drives three requests for a screen bound to AdPageContract.View2 and dispatches each reply by
 * request code. Code 0 comes from refreshToken and code 26 from getPersonalMessage, and both are
 * parsed as UserInfoBean. Code 101 comes from getStartPage and becomes an AdPageBean. Each method
 * fills a parameter map and hands it to requestData with the flag false. Each code has its own
 * branch, so no reply depends on another. Failures go to view.showError with their code, and
 * nothing is logged here.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.AdPageBean;
import com.ralrato.parent.bean.UserInfoBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.AdPageContract;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 首页
 */

public class HomePresenter extends BasePresenter implements ResultCallback, AdPageContract.Presenter {

    private AdPageContract.View2 view;

    public HomePresenter(Context context, AdPageContract.View2 view2) {
        super(context);
        view = view2;
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void loadAds() {
        HashMap<String, Object> params = new HashMap<>();
        // The map carries no call-specific keys, only the common params, and its reply is read as
        // the user's info under code 0.
        RequestHelper.addCommonParams(params);
        requestData(provide(ParentApi.class).refreshToken(params), 0, false);
    }

    @Override
    public void recordAdClick(String userId, String studentId) {
        // The reply comes back as code 26, which sends the parsed UserInfoBean to
        // showUserInfoUpdate rather than showUserInfo.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("studentId", studentId);
        RequestHelper.addCommonParams(params);
        requestData(provide(ParentApi.class).getPersonalMessage(params), 26, false);
    }

    @Override
    public void loadAdPage(int platformType) {
        // sent without the common params
        Map<String, Object> params = new HashMap<>();
        // platformType is sent as an int under the key platform, and the reply arrives as code
        // 101.
        params.put("platform", platformType);
        requestData(provide(ParentApi.class).getStartPage(params), 101, false);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Codes 0 and 26 parse the same bean type but call different view methods, so swapping the
        // codes in the request methods would swap which view method is fed.
        switch (requestCode) {
            case 0:
                UserInfoBean userInfoBean0 = JSONObject.parseObject(result, UserInfoBean.class);
                view.showUserInfo(userInfoBean0);
                break;
            case 26:
                UserInfoBean userInfoBean = JSONObject.parseObject(result, UserInfoBean.class);
                view.showUserInfoUpdate(userInfoBean);
                break;
            case 101:
                AdPageBean adPageBean = JSONObject.parseObject(result, AdPageBean.class);
                view.showAdPage(adPageBean);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        view.showError(requestCode, errorMsg);
    }

}
