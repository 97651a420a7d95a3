/*
 * Lists a student's must-read books page by page and removes a book from that list.
 * loadMustReadList sends page 1 under code 84 and later pages under 85, and onSuccess parses each
 * as MustReadBean for showMustRead or showMustReadDetail. loadMustReadTag sends studentId and
 * bookId to deleteBlackBook under code 87, and its success only ends the loading state. Failures
 * are logged and forwarded to showError with their code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.MustReadBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.MustReadListContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class MustReadPresenter2 extends BasePresenter implements ResultCallback, MustReadListContract.Presenter {

    private MustReadListContract.View2 view;

    public MustReadPresenter2(Context context, MustReadListContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 84:
                MustReadBean mustReadBean = JSONObject.parseObject(result, MustReadBean.class);
                view.showMustRead(mustReadBean);
                break;
            case 85:
                MustReadBean mustReadBean1 = JSONObject.parseObject(result, MustReadBean.class);
                view.showMustReadDetail(mustReadBean1);
                break;
            case 87:
                // The code 87 body is not parsed, and the list is not reloaded here after the
                // removal.
                view.hideLoading();
                break;
            default:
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
    public void loadMustReadList(int pageNum, int pageSize, String studentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", pageNum);
        params.put("pageSize", pageSize);
        params.put("studentId", studentId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> result = provide(ParentApi.class).getBlackBookList(params);
        // Both branches pass false as the flag, so page 1 and later pages differ only in their
        // code (84 versus 85).
        if (pageNum == 1) {
            requestData(result, 84, false);
        } else {
            requestData(result, 85, false);
        }
    }

    @Override
    public void loadMustReadTag(String studentId, int bookId) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("bookId", bookId);
        RequestHelper.addCommonParams(params);
        // The request goes to deleteBlackBook with the flag true, unlike the list loads above.
        Observable<ResponseBody> observable = provide(ParentApi.class).deleteBlackBook(params);
        requestData(observable, 87, true);
    }
}
