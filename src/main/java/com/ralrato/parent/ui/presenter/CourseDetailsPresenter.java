/*
 * Fetches one lesson plan's details and shows them in the view. loadCourse puts the id into a
 * parameter map, lets RequestHelper add the shared parameters, gets the call from ParentApi
 * through provide and starts it with requestData under code 104. Because getView returns the
 * presenter itself, BasePresenter sends the outcome back to onSuccess or onFailure with that same
 * code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.CourseDetailsBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.CourseDetailsContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 课程详情
 */

public class CourseDetailsPresenter extends BasePresenter implements ResultCallback, CourseDetailsContract.Presenter {
    private CourseDetailsContract.View2 view;

    public CourseDetailsPresenter(Context context, CourseDetailsContract.View2 view) {
        super(context);
        this.view = view;
    }

    /**
     * Returning this makes the presenter its own result callback; the view is reached only through
     * the field set in the constructor.
     */
    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            // Only 104, the code loadCourse passes, is handled; any other code is ignored.
            case 104:
                //加载课程详情
                CourseDetailsBean courseList = JSONObject.parseObject(result, CourseDetailsBean.class);
                view.showCourse(courseList);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String result) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + result);
        // The server message goes only to the log. The user sees the fixed network-error string,
        // and the view is not called.
        ToastUtils.showStringRes(R.string.net_error);
    }

    /**
     * 加载课程详情
     */
    @Override
    public void loadCourse(int reportId) {
        Map<String, Object> map = new HashMap<>();
        // The reportId argument is sent under the key lessonPlanId.
        map.put("lessonPlanId", reportId);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).getPlanDetail(map);
        requestData(observable, 104, true);
    }
}
