/*
 * Loads must-read book lists, recommended book lists and a single book list's details, and routes
 * each reply to the view by request code. The two paged loaders tag page 1 with one code and later
 * pages with another. This lets onSuccess send first pages to showMustRead and further pages to
 * showMustReadDetail, both parsed as MustReadBean. loadMustRead's reply under code 83 becomes a
 * BookListInfoBean for showBookList. Failures go to the view's showError with their code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.BookListInfoBean;
import com.ralrato.parent.bean.MustReadBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.MustReadContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class MustReadPresenter extends BasePresenter implements ResultCallback,
        MustReadContract.Presenter {

    private MustReadContract.View2 view;

    public MustReadPresenter(Context context, MustReadContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Example: loadBookList with currentPage 2 is tagged 52, so its reply lands in the second
        // group and reaches showMustReadDetail.
        switch (requestCode) {
            case 49:
            case 51:
            case 61:
                MustReadBean mustReads = JSONObject.parseObject(result, MustReadBean.class);
                view.showMustRead(mustReads);
                break;

            case 50:
            case 52:
            case 62:
                MustReadBean mustReads2 = JSONObject.parseObject(result, MustReadBean.class);
                view.showMustReadDetail(mustReads2);
                break;

            case 83:
                BookListInfoBean bookList = JSONObject.parseObject(result, BookListInfoBean.class);
                view.showBookList(bookList);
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
    public void submitMustRead(int bookDanId, int currentPage, int pageSize, String date, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bookDanId", bookDanId);
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        // The date argument is what goes out as grade.
        params.put("grade", date);
        params.put("userId", userId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).getBookDanBookList(params);

        // Only page 1 passes true as requestData's third argument.
        if (currentPage == 1) {//刷新
            requestData(observable, 49, true);
        } else {//加载更多
            requestData(observable, 50, false);
        }
    }

    @Override
    public void loadBookList(int currentPage, int pageSize, int type, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        params.put("userId", userId);
        // The type argument is sent under the key index.
        params.put("index", type);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).getRecommendedBookListCommon(params);

        // This uses codes 51 and 52, distinct from submitMustRead's 49 and 50, though both pairs
        // reach the same view methods.
        if (currentPage == 1) {//刷新
            requestData(observable, 51, true);
        } else {//加载更多
            requestData(observable, 52, false);
        }
    }

    @Override
    public void loadMustRead(int bookId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bookDanId", bookId);
        RequestHelper.addCommonParams(params);

        requestData(
                provide(ParentApi.class).getBookDanDetail(params),
                83, true);
    }
}
