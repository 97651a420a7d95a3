/*
 * Fetches paged hot search words and paged book search results, each through requestData with a
 * numeric code, and hands the parsed beans to a HotSearchContract.View2. Hot search words use code
 * 53. Page 1 of a book search goes out as code 55 and later pages as code 56. onSuccess has
 * branches for codes 53, 54 and 55, parsing either HotSearchListBean or MustReadBean depending on
 * the code. Failures are logged at debug level and forwarded to the view with their code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.HotSearchListBean;
import com.ralrato.parent.bean.MustReadBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.HotSearchContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * @描述 热点搜索
 */

public class HotSearchPresenter extends BasePresenter implements ResultCallback, HotSearchContract.Presenter {

    private HotSearchContract.View2 view;

    public HotSearchPresenter(Context context, HotSearchContract.View2 view2) {
        super(context);
        view = view2;
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void loadHotSearch(int currentPage, int pageSize) {
        // currentPage and pageSize are sent as given, and the reply is parsed as a
        // HotSearchListBean for showHotSearch.
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        RequestHelper.addCommonParams(params);
        requestData(provide(ParentApi.class).getHotSearchWordList(params), 53, true);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Code 53 maps to showHotSearch and code 54 to showMoreHotSearch, both with the same bean
        // type; code 55 maps to showMustRead with a MustReadBean.
        switch (requestCode) {
            case 53:
                HotSearchListBean hotSearchBeanInit = JSONObject.parseObject(result, HotSearchListBean.class);
                view.showHotSearch(hotSearchBeanInit);
                break;
            case 54:
                HotSearchListBean hotSearchBeanMore = JSONObject.parseObject(result, HotSearchListBean.class);
                view.showMoreHotSearch(hotSearchBeanMore);
                break;
            case 55:
                MustReadBean mustReadBeanInit = JSONObject.parseObject(result, MustReadBean.class);
                view.showMustRead(mustReadBeanInit);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.d("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        view.showError(requestCode, errorMsg);
    }

    /**
     * The page number picks the request code. For example, searchBooks(1, 20, "cat", id) uses code
     * 55 with the flag true, while searchBooks(2, 20, "cat", id) uses code 56 with false.
     */
    @Override
    public void searchBooks(int currentPage, int pageSize, String searchWord,String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        params.put("searchWord", searchWord);
        params.put("userId", userId);
        RequestHelper.addCommonParams(params);
        // The observable is built once, and only the code and flag differ between the two branches
        // below.
        Observable<ResponseBody> observable = provide(ParentApi.class).getSearchBookList(params);
        if (currentPage == 1) {
            requestData(observable, 55, true);
        } else {
            requestData(observable, 56, false);
        }
    }
}
