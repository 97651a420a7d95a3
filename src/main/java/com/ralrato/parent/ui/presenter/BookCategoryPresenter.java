/*
 * Fetches the book category list for a view. loadCategoryList builds a request with only the
 * common parameters and tags it with request code 60. onSuccess then parses the returned JSON
 * array into BookCategoryBean objects and hands them to the view. A failed request is logged with
 * its code and shown as a generic network-error toast rather than being passed to the view.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookCategoryBean;
import com.ralrato.parent.bean.BookCommentListBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.BookCategoryContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class BookCategoryPresenter extends BasePresenter implements ResultCallback, BookCategoryContract.Presenter {

    private BookCategoryContract.View2 view;

    public BookCategoryPresenter(Context context, BookCategoryContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Only code 60 is handled; any other code falls through to default and is ignored.
        switch (requestCode) {
            case 60:
                List<BookCategoryBean> categoryBeans = JSON.parseArray(result, BookCategoryBean.class);
                view.showCategories(categoryBeans);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        // Every failure gets the same fixed string resource, so errorMsg reaches only the log.
        ToastUtils.showStringRes(R.string.net_error);
    }
    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void loadCategoryList() {
        // The map starts empty, so the request carries nothing but what addCommonParams puts in.
        Map<String, Object> params = new HashMap<>();
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).getCategoryList(params);
        // Code 60 ties this request to the case in onSuccess, so changing one without the other
        // leaves the result unhandled.
        requestDataWithBean(observable, 60, true, BookCommentListBean.class);
    }
}
