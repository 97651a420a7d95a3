/*
 * Fetches lesson evaluation data for one child and hands the parsed result to the view.
 * loadEvaluate calls getCommentLessonEntrance under code 108, which onSuccess parses into a
 * CourseEvaluateBean for showEvaluate. submitEvaluate calls getCommentsStatistics under code 105,
 * parsed into a CourseEvaluateCountBean for showEvaluateCount. Failures are logged and the server
 * message is toasted.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.CourseEvaluateBean;
import com.ralrato.parent.bean.CourseEvaluateCountBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.CourseEvaluateContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class CourseEvaluatePresenter extends BasePresenter implements ResultCallback,
        CourseEvaluateContract.Presenter {

    private CourseEvaluateContract.View2 view;

    public CourseEvaluatePresenter(Context context, CourseEvaluateContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Codes other than 105 and 108 fall through the switch with no effect.
        switch (requestCode) {
            case 105:
                CourseEvaluateCountBean evaCount = JSONObject.parseObject(result,
                        CourseEvaluateCountBean.class);
                view.showEvaluateCount(evaCount);
                break;

            case 108:
                CourseEvaluateBean evaluate = JSONObject.parseObject(result,
                        CourseEvaluateBean.class);
                view.showEvaluate(evaluate);
                break;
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
    public void loadEvaluate(String userId, String childUserId, int lesson) {
        // Parameters are collected in a fresh map on each call, then RequestHelper adds the shared
        // ones before the request is built.
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("childUserId", childUserId);
        // The lesson argument is sent under the key lessonId, as in submitEvaluate.
        param.put("lessonId", lesson);
        RequestHelper.addCommonParams(param);
        requestData(provide(ParentApi.class).getCommentLessonEntrance(param),
                108, true);
    }

    @Override
    public void submitEvaluate(String userId, int lessonId) {
        Map<String, Object> param = new HashMap<>();
        param.put("lessonId", lessonId);
        param.put("userId", userId);
        RequestHelper.addCommonParams(param);
        requestData(provide(ParentApi.class).getCommentsStatistics(param),
                105, true);
    }
}
