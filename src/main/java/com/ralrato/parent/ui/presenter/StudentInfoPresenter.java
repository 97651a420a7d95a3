/*
 * Fetches the current student's personal information and passes it to the view. saveUserInfo sends
 * userId and studentId to getPersonalMessage under code 26, which onSuccess parses into a
 * UserInfoBean for showUserInfo. Failures go to the view's showError with their code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.UserInfoBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.UserInfoDetailContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * 获取当前学生的信息
 */

public class StudentInfoPresenter extends BasePresenter implements ResultCallback,
        UserInfoDetailContract.Presenter {

    private UserInfoDetailContract.View2 view;

    public StudentInfoPresenter(Context context, UserInfoDetailContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Only code 26 is handled; other codes are ignored.
        if (26 == requestCode) {
            UserInfoBean studentBean = JSONObject.parseObject(result, UserInfoBean.class);
            view.showUserInfo(studentBean);
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        view.showError(requestCode, errorMsg);
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void saveUserInfo(String userId, String studentId, int refreshOrMore) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        // studentId and userId are the only fields sent besides the common ones.
        param.put("studentId", studentId);
        RequestHelper.addCommonParams(param);

        Observable<ResponseBody> observable = provide(ParentApi.class).getPersonalMessage(param);
        // Both branches make the identical call, code 26 with false, so refreshOrMore does not
        // change the request.
        if (refreshOrMore == 1) {//刷新
            requestData(observable, 26, false);
        } else {//加载更多
            requestData(observable, 26, false);
        }
    }
}
