/*
 * Lists messages of two kinds, marks one message read and deletes one, each through requestData
 * with its own code, and turns the replies into calls on a SystemMessageContract.View2. A list
 * request goes out as code 7 for page 1 and code 8 for later pages, and both replies are parsed as
 * SystemMessageBean for showMessage or showMoreMessage. Mark-read replies with code 9 and calls
 * onRefreshStart. Delete replies with code 10 and calls onRefreshEnd. Neither of those two reply
 * bodies is read. Failures are logged and forwarded with their code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.SystemMessageBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.SystemMessageContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * @描述 系统消息
 */
public class SystemMessagePresenter extends BasePresenter implements ResultCallback, SystemMessageContract.Presenter {

    private SystemMessageContract.View2 view;

    public SystemMessagePresenter(Context context, SystemMessageContract.View2 view2) {
        super(context);
        view = view2;
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void loadSystemMessage(int type, int currentPage, int pageSize, String parentId, String userId, int loadingFlag) {
        // A raw Map is used, and page values are sent as strings; for example, currentPage 2
        // becomes "2".
        Map params = new HashMap();
        params.put("currentPage", "" + currentPage);
        params.put("pageSize", "" + pageSize);
        // parentId is sent under userId, and userId is sent under studentId.
        params.put("userId", parentId);
        params.put("studentId", userId);
        RequestHelper.addCommonParams(params);
        // type 1 selects getSystemMessageList, and any other value, such as 0 or 2, selects
        // getHomeworkMessageList; both replies share codes 7 and 8.
        Observable<ResponseBody> observable = type == 1 ? provide(ParentApi.class).getSystemMessageList(params) : provide(ParentApi.class).getHomeworkMessageList(params);
        if (currentPage == 1) {
            // The flag is true only when loadingFlag is 0; for example, loadingFlag 1 on page 1
            // sends code 7 with false.
            requestData(observable, 7, loadingFlag == 0);
        } else {
            requestData(observable, 8, loadingFlag == 0);
        }
    }

    @Override
    public void markRead(int bulletinId, String userId) {
        Map params = new HashMap();
        // bulletinId goes out as a string, like the page fields in the list request.
        params.put("bulletinId", "" + bulletinId);
        params.put("userId", userId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).setMessageRead(params);
        requestData(observable, 9, false);
    }

    @Override
    public void deleteMessage(int bulletinId, String userId) {
        Map params = new HashMap();
        params.put("bulletinId", "" + bulletinId);
        params.put("userId", userId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).deleteMessage(params);
        // Unlike markRead, which passes false, deletion passes true as the requestData flag.
        requestData(observable, 10, true);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Uses an if chain rather than a switch, and codes other than 7 to 10 are ignored.
        if (7 == requestCode) {
            SystemMessageBean messageBean = JSONObject.parseObject(result, SystemMessageBean.class);
            view.showMessage(messageBean);
        } else if (9 == requestCode) {
            view.onRefreshStart();
        } else if (8 == requestCode) {
            SystemMessageBean messageBean = JSONObject.parseObject(result, SystemMessageBean.class);
            view.showMoreMessage(messageBean);
        } else if (10 == requestCode) {
            view.onRefreshEnd();
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        view.showError(requestCode, errorMsg);
    }

}
