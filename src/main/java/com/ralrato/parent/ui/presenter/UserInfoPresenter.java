/*
 * Fetches a user's profile and deletes a family role, both keyed by a user id and a student id.
 * changePhone calls getPersonalMessage with code 26, and onSuccess parses that body into
 * UserInfoBean for showUserInfo. checkPhone calls deleteFamilyRole with code 74, whose success
 * only calls hideLoading4. Failures log the code and toast the raw message.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.UserInfoBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.PhoneBindContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class UserInfoPresenter extends BasePresenter implements ResultCallback, PhoneBindContract.Presenter {
    private PhoneBindContract.View2 view;

    public UserInfoPresenter(Context context, PhoneBindContract.View2 view) {
        super(context);
        this.view = view;
    }

    /**
     * Returning this makes BasePresenter deliver both requests' outcomes to this presenter.
     */
    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            // The delete's response body is not read; success only calls hideLoading4.
            case 74:
                view.hideLoading4();
                break;
            case 26:
                //加载用户信息
                UserInfoBean userInfo = JSONObject.parseObject(result, UserInfoBean.class);
                view.showUserInfo(userInfo);
                break;
        }
    }


    @Override
    public void onFailure(int requestCode, String result) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + result);
        // The view is not told of failures; the user sees only the toasted result text.
        ToastUtils.showMessage(result);
    }


    /**
     * 加载用户信息
     */
    @Override
    public void changePhone(String state, String childUserId) {
        Map<String, Object> map = new HashMap<>();
        // state is sent as userId and childUserId as studentId; checkPhone sends the same pair.
        map.put("userId", state);
        map.put("studentId", childUserId);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).getPersonalMessage(map);
        requestData(observable, 26, true);
    }

    /**
     * 删除家庭角色
     */
    @Override
    public void checkPhone(String state, String childUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", state);
        map.put("studentId", childUserId);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).deleteFamilyRole(map);
        requestData(observable, 74, true);
    }
}
