/*
 * Binds a student to a parent account by sending a user id, a student id and a random code to
 * bindByUserId under request code 4. A successful reply is parsed as a StudentBean and handed to a
 * StudentAddContract.View2. A failure is logged and its message shown as a toast, and the view is
 * not notified.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.StudentBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.StudentAddContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 家长关联学生
 */

public class StudentPresenter extends BasePresenter implements ResultCallback, StudentAddContract.Presenter {

    private StudentAddContract.View2 view;

    public StudentPresenter(Context context, StudentAddContract.View2 view2) {
        super(context);
        view = view2;
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Code 4 is the only request this class sends and the only case it handles.
        switch (requestCode) {
            case 4:
                StudentBean studentBean = JSONObject.parseObject(result, StudentBean.class);
                view.showStudent(studentBean);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        // errorMsg is shown to the user exactly as it was received.
        ToastUtils.showMessage(errorMsg);
    }

    /**
     * All three strings go in under their own names, the request is sent with the flag true, and
     * the reply returns as code 4.
     */
    @Override
    public void addStudent(String userId, String studentId, String randomCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("studentId", studentId);
        params.put("randomCode", randomCode);
        RequestHelper.addCommonParams(params);
        requestData(provide(ParentApi.class).bindByUserId(params), 4, true);
    }

}
