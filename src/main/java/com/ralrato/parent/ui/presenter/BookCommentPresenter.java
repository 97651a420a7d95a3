/*
 * Loads a book's comments page by page and sends comment likes, reporting each result to the view.
 * submitComment uses code 45 for the first page and 46 for later pages, so onSuccess can tell a
 * fresh list (showComments) from an appended one (showMoreComments). likeComment uses code 57, and
 * a successful like only asks the view to refresh. Every failure is logged and passed to showError
 * with its request code, so the view can react differently to each request.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.BookCommentListBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.BookCommentContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class BookCommentPresenter extends BasePresenter implements ResultCallback, BookCommentContract.Presenter {
    private BookCommentContract.View2 view;

    public BookCommentPresenter(Context context, BookCommentContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Cases 45 and 46 parse the same BookCommentListBean shape and differ only in which view
        // method receives it.
        switch (requestCode) {
            case 45:
                BookCommentListBean commentBean = JSONObject.parseObject(result, BookCommentListBean.class);
                view.showComments(commentBean);
                break;
            case 46:
                BookCommentListBean commentBean2 = JSONObject.parseObject(result, BookCommentListBean.class);
                view.showMoreComments(commentBean2);
                break;
            case 57:
                view.onRefresh();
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
    public void submitComment(int bookId, int pageNum, int pageSize, int orderType, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("currentPage", pageNum);
        params.put("pageSize", pageSize);
        params.put("orderType", orderType);
        params.put("userId", userId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> result = provide(ParentApi.class).getBookComments(params);
        // pageNum 1 marks a new list. For example, page 1 goes out as code 45 with the flag true,
        // and page 3 as code 46 with the flag false.
        if (pageNum == 1) {
            requestDataWithBean(result, 45, true, BookCommentListBean.class);
        } else {
            requestDataWithBean(result, 46, false, BookCommentListBean.class);
        }
    }

    @Override
    public void likeComment(int commentId, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("userId", userId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> result = provide(ParentApi.class).updateBookCommentLike(params);
        // No bean type is given here, and case 57 ignores the body, using success only as the cue
        // for onRefresh.
        requestData(result, 57, true);
    }
}
