/*
 * Serves a book search and filter screen with three ways to list books and one call for the filter
 * options. loadFilter, filterBooks and filterBooksDetailed each send page 1 under one code (58,
 * 55, 66) and later pages under another (59, 56, 67). onSuccess sends the first-page codes to
 * showCategory and the later-page codes to showMoreCategory, parsing all six as CategoryBean.
 * loadCategories fetches the filter options under code 64, parsed as BookFilerBean. A failure is
 * only logged and clears the loading state through hideLoading3.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrato.parent.bean.BookFilerBean;
import com.ralrato.parent.bean.CategoryBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.BookFilterContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class BookFilterPresenter extends BasePresenter implements ResultCallback, BookFilterContract.Presenter {
    private BookFilterContract.View2 view;

    public BookFilterPresenter(Context context, BookFilterContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            // The three first-page codes fall through to one branch, so a new list source needs
            // its page-1 code added here and its later-page code below.
            case 55:
            case 58:
            case 66:
                CategoryBean categories = JSON.parseObject(result, CategoryBean.class);
                view.showCategory(categories);
                break;
            case 56:
            case 59:
            case 67:
                CategoryBean categories2 = JSON.parseObject(result, CategoryBean.class);
                view.showMoreCategory(categories2);
                break;
            case 64:
                BookFilerBean categories3 = JSON.parseObject(result, BookFilerBean.class);
                view.showFilter(categories3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        // The error message reaches only the log; the view just hides its loading indicator,
        // whichever request failed.
        view.hideLoading3();
    }
    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void loadFilter(int pageNum, int pageSize, String categoryIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", pageNum);
        params.put("pageSize", pageSize);
        // categoryIds is sent as one string exactly as the caller gives it.
        params.put("categoryIds", categoryIds);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).getBookList(params);
        if (pageNum == 1) {
            requestData(observable, 58, true);
        } else {
            requestData(observable, 59, false);
        }
    }

    @Override
    public void filterBooks(int pageNum, int pageSize, String searchData, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", pageNum);
        params.put("pageSize", pageSize);
        // The search text goes out under the key searchWord, together with the userId.
        params.put("searchWord", searchData);
        params.put("userId", userId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).getSearchBookList(params);
        if (pageNum == 1) {
            requestData(observable, 55, true);
        } else {
            requestData(observable, 56, false);
        }
    }

    @Override
    public void loadCategories() {
        Map<String, Object> params = new HashMap<>();
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).getBookFilterMessage(params);
        requestData(observable, 64, true);
    }

    @Override
    public void filterBooksDetailed(int pageNum, int pageSize, String grades, String sort, String categoryIds, String wordage, String time, int isFree) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", pageNum);
        params.put("pageSize", pageSize);
        params.put("grades", grades);
        params.put("sort", sort);
        params.put("categoryIds", categoryIds);
        // wordage and time are sent under the server keys wordNumIndexs and updateTime, and isFree
        // goes as an int.
        params.put("wordNumIndexs", wordage);
        params.put("updateTime", time);
        params.put("isFree", isFree);
        RequestHelper.addCommonParams(params);
        // This uses the same getBookList endpoint as loadFilter but its own codes 66 and 67, which
        // onSuccess treats the same way as 58 and 59.
        Observable<ResponseBody> observable = provide(ParentApi.class).getBookList(params);
        if (pageNum == 1) {
            requestData(observable, 66, true);
        } else {
            requestData(observable, 67, false);
        }

    }
}
