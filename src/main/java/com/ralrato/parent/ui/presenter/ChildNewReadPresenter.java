/*
 * Loads a paged book-rack list by type for a student's new-reading screen and routes each page to
 * the view. Both load methods build the same parameters, add the common ones and call
 * getBookrackListByType. Page 1 is tagged 16 and any other page 17, so onSuccess sends first pages
 * to showNewRead and later pages to showNewReadDetail. Failures are logged and handed to the view
 * with their request code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.ChildNewReadBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.ChildNewReadContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class ChildNewReadPresenter  extends BasePresenter implements
        ResultCallback, ChildNewReadContract.Presenter {

    private ChildNewReadContract.View2 view;

    public ChildNewReadPresenter(Context context, ChildNewReadContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Both cases parse the same ChildNewReadBean and differ only in the view method; for
        // example, currentPage 3 yields code 17 and showNewReadDetail.
        switch (requestCode) {
            case 16:
                ChildNewReadBean newRead1 = JSONObject.parseObject(result, ChildNewReadBean.class);
                view.showNewRead(newRead1);
                break;

            case 17:
                ChildNewReadBean newRead2 = JSONObject.parseObject(result, ChildNewReadBean.class);
                view.showNewReadDetail(newRead2);
                break;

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
    public void loadNewReadDetail(int currentPage, int pageSize, int type, String date, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage",currentPage);
        params.put("pageSize", pageSize);
        params.put("type", type);
        // The parameter named date is what goes out as stuUserId.
        params.put("stuUserId", date);
        // This is the only parameter that loadNewRead does not send.
        params.put("userId", userId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).getBookrackListByType(params);

        // Only the first page passes true as requestData's third argument; later pages pass false.
        if (currentPage == 1) {//刷新
            requestData(observable, 16, true);
        } else {//加载更多
            requestData(observable, 17, false);
        }

    }

    @Override
    public void loadNewRead(int currentPage, int pageSize, int type, String date) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage",currentPage);
        params.put("pageSize", pageSize);
        params.put("type", type);
        params.put("stuUserId", date);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).getBookrackListByType(params);

        // This uses the same page split as loadNewReadDetail, so both methods share codes 16 and
        // 17, and the view cannot tell their results apart.
        if (currentPage == 1) {//刷新
            requestData(observable, 16, true);
        } else {//加载更多
            requestData(observable, 17, false);
        }
    }

}
