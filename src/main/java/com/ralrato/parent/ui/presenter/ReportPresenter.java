/*
 * Collects data for a reading-report screen through four ParentApi calls and dispatches each reply
 * to a WeekReportContract.View2 by request code. Code 35 from getReportHomePageInfoV2 yields a
 * ReportInfoBean, and code 36 from getWeeklyReadingReportData yields a WeekReportBean. Code 26
 * from getPersonalMessage and code 0 from refreshToken both yield a UserInfoBean, fed to
 * showUserInfo and showMoreUserInfo respectively. Every request here passes false as the
 * requestData flag. Failures are logged and forwarded with their code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.ReportInfoBean;
import com.ralrato.parent.bean.UserInfoBean;
import com.ralrato.parent.bean.WeekReportBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.WeekReportContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * @描述 学习报告
 */

public class ReportPresenter extends BasePresenter implements ResultCallback, WeekReportContract.Presenter {

    private WeekReportContract.View2 view;

    public ReportPresenter(Context context, WeekReportContract.View2 view2) {
        super(context);
        view = view2;
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void loadReport(String parentUserId, String stuUserId, int loadingFlag) {
        // The parent and student ids go under the keys parentUserId and stuUserId, and the reply
        // returns as code 35.
        Map<String, Object> params = new HashMap<>();
        params.put("parentUserId", parentUserId);
        params.put("stuUserId", stuUserId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).getReportHomePageInfoV2(params);
        if (loadingFlag == 1) {
            requestData(observable, 35, false);
        } else {
            requestData(observable, 35, false);
        }
    }

    @Override
    public void loadWeekReport(String studentId, int loadingFlag) {
        // The student id is sent as stuUserId, no parent id is included, and the reply returns as
        // code 36.
        Map<String, Object> params = new HashMap<>();
        params.put("stuUserId", studentId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).getWeeklyReadingReportData(params);
        if (loadingFlag == 1) {
            requestData(observable, 36, false);
        } else {
            requestData(observable, 36, false);
        }
    }

    @Override
    public void loadUserReport(String userId, String studentId) {
        // Builds the same map for the same endpoint and code as HomePresenter.recordAdClick,
        // userId plus studentId, but here the parsed UserInfoBean goes to showUserInfo.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("studentId", studentId);
        RequestHelper.addCommonParams(params);
        requestData(provide(ParentApi.class).getPersonalMessage(params), 26, false);
    }

    @Override
    public void loadReportInfo() {
        // Only the common params are sent, and code 0 routes the parsed UserInfoBean to
        // showMoreUserInfo.
        HashMap<String, Object> params = new HashMap<>();
        RequestHelper.addCommonParams(params);
        requestData(provide(ParentApi.class).refreshToken(params), 0, false);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Codes 0 and 26 both parse UserInfoBean, so the request code alone decides between
        // showMoreUserInfo and showUserInfo.
        switch (requestCode) {
            case 0:
                UserInfoBean userInfoBean0 = JSONObject.parseObject(result, UserInfoBean.class);
                view.showMoreUserInfo(userInfoBean0);
                break;
            case 26:
                UserInfoBean userInfoBean = JSONObject.parseObject(result, UserInfoBean.class);
                view.showUserInfo(userInfoBean);
                break;
            case 35:
                ReportInfoBean reportInfoBean = JSONObject.parseObject(result, ReportInfoBean.class);
                view.showReport(reportInfoBean);
                break;
            case 36:
                WeekReportBean weekReportBean = JSONObject.parseObject(result, WeekReportBean.class);
                view.showWeekReport(weekReportBean);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        view.showError(requestCode, errorMsg);
    }
}
