/*
 * Manages a bookshelf: loading its books, removing one, and moving books between groups. loadBooks
 * fetches the shelf under code 40, and onSuccess parses a JSON array of BookBean for showBooks.
 * searchBooks sends a remove-from-bookshelf request under code 71, and loadBookTag sends group
 * changes under code 110. Success for 71 or 110 only notifies the view. Failures are logged and
 * passed to showError with their code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.BookListContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class BookGroupPresenter extends BasePresenter implements ResultCallback, BookListContract.Presenter {

    private BookListContract.View2 view;

    public BookGroupPresenter(Context context, BookListContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Codes are matched exactly, and cases 110 and 71 never read the response body.
        switch (requestCode) {
            case 40:
                List<BookBean> list = JSONObject.parseArray(result, BookBean.class);
                view.showBooks(list);
                break;
            case 110:
                view.onRefreshDone();
                break;
            case 71:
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
    public void loadBooks(String studentId) {
        Map<String, Object> params = new HashMap<>();
        // The studentId argument is sent as userId, so the shelf listed belongs to that id.
        params.put("userId", studentId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).getBookshelfList(params);
        requestData(observable, 40, false);
    }

    @Override
    public void searchBooks(String bookId, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("userId", userId);
        RequestHelper.addCommonParams(params);
        // The request goes to deleteBookFromBookshelf, with bookId as a String here rather than
        // the int used by the other presenters.
        Observable<ResponseBody> observable = provide(ParentApi.class).deleteBookFromBookshelf(params);
        requestData(observable, 71, true);
    }

    @Override
    public void loadBookTag(String datas) {
        Map<String, Object> params = new HashMap<>();
        // datas is sent whole as groupChangeDatas; its contents are built by the caller.
        params.put("groupChangeDatas", datas);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).moveBookToGroup(params);
        requestData(observable, 110, true);
    }
}
