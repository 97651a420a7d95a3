/*
 * Builds parameter maps for two ParentApi calls, sends each through BasePresenter.requestData with
 * a numeric request code, and routes the reply back to an AppListContract.View2 by that code. Code
 * 92 carries a JSON array that is parsed into AppListBean objects for showAppList. Code 93 only
 * calls hideLoading2 on the view. Any failure is logged and passed on to the view with its code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.AppListBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.AppListContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 应用列表
 */

public class AppListPresenter extends BasePresenter implements ResultCallback, AppListContract.Presenter {

    /**
     * The view that receives parsed results and errors; it is set once in the constructor and
     * never replaced.
     */
    private AppListContract.View2 view;

    public AppListPresenter(Context context, AppListContract.View2 view2) {
        super(context);
        view = view2;
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void deleteMember(String studentId) {
        // Sends studentId plus whatever RequestHelper.addCommonParams adds to getAppList, tagged
        // with code 92 so that onSuccess parses the reply as an app list.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        RequestHelper.addCommonParams(params);
        requestData(provide(ParentApi.class).getAppList(params), 92, true);
    }

    @Override
    public void searchApps(String parentId, String studentId, int status, int blackApp) {
        // The status argument is stored under appId and blackApp under status, and the
        // updateBlackApp request receives those keys; its reply comes back as code 93.
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", parentId);
        params.put("studentId", studentId);
        params.put("appId", status);
        params.put("status", blackApp);
        RequestHelper.addCommonParams(params);
        requestData(provide(ParentApi.class).updateBlackApp(params), 93, true);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Request codes other than 92 and 93 fall through the switch with no effect.
        switch (requestCode) {
            case 93:
                view.hideLoading2();
                break;
            case 92:
                // parseArray expects the body to be a JSON array; for example, an array of two
                // objects yields a two-element list that goes straight to the view.
                List<AppListBean> appListBeans = JSONObject.parseArray(result, AppListBean.class);
                view.showAppList(appListBeans);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        // Failures from both requests land here, and the request code lets the view tell them
        // apart.
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        view.showError(requestCode, errorMsg);
    }

}
