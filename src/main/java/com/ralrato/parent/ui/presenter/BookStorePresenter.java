/*
 * Loads two parts of a bookstore home: the store content for a grade and a paged hot-reading list.
 * loadStoreTab sends the grade under code 41, and the body is parsed as BookStoreBean for
 * showStore. loadStore sends paging parameters under code 42, and the body is parsed as
 * StudentHotReadBean for showHotRead. Both requests pass false as the flag. Failures are logged
 * and forwarded to showError with their code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.BookStoreBean;
import com.ralrato.parent.bean.StudentHotReadBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.BookStoreContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class BookStorePresenter extends BasePresenter implements ResultCallback, BookStoreContract.Presenter {
    private BookStoreContract.View2 view;

    public BookStorePresenter(Context context, BookStoreContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Code 41 is parsed through JSONObject and code 42 through JSON, but both produce a single
        // bean rather than a list.
        switch (requestCode) {
            case 41:
                BookStoreBean storeBean = JSONObject.parseObject(result, BookStoreBean.class);
                view.showStore(storeBean);
                break;
            case 42:
                StudentHotReadBean hotReadBean = JSON.parseObject(result, StudentHotReadBean.class);
                view.showHotRead(hotReadBean);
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
    public void loadStoreTab(String studentGrade) {
        Map<String, Object> params = new HashMap<>();
        // The grade is sent as the string the caller gives.
        params.put("grade", studentGrade);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).getBookstoreHome(params);
        requestData(observable, 41, false);
    }

    @Override
    public void loadStore(int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", pageNum);
        params.put("pageSize", pageSize);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> result = provide(ParentApi.class).getHotBookList(params);
        // Every page, including page 1, goes through code 42. Unlike the other paged presenters
        // here, the view gets the same callback for any page and must track replace-versus-append
        // itself.
        requestData(result, 42, false);
    }
}
