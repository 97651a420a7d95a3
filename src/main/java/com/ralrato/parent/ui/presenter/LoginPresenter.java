/*
 * Binds a student account to the current user by user name and password, and passes the returned
 * student to the view. bindStudent posts to bindByUsername under code 3, with StudentBean as the
 * bean type. onSuccess logs every result, then parses code 3 into a StudentBean for
 * onStudentLoaded. Failures are logged and the server message is toasted.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.StudentBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.StudentInfoContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter implements ResultCallback,
        StudentInfoContract.Presenter {

    private StudentInfoContract.Callback view;

    public LoginPresenter(Context context, StudentInfoContract.Callback view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // This logs the full response body before any parsing, for every request code.
        Logger.e("requestCode=" + requestCode + ",res=" + result);
        switch (requestCode) {
            case 3:
                StudentBean student = JSONObject.parseObject(result, StudentBean.class);
                view.onStudentLoaded(student);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        ToastUtils.showMessage(errorMsg);
    }

    @Override
    public void bindStudent(String userId, String userName, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The keys here are lowercase username and password, unlike the userName key sent by
        // AccountPresenter.
        params.put("username", userName);
        params.put("password", password);
        RequestHelper.addCommonParams(params);

        requestDataWithBean(provide(ParentApi.class).bindByUsername(params),
                3, true, StudentBean.class);
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }
}
