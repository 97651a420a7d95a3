/*
 * Drives a book detail screen. It fetches the book's details, its comment pages and its reading
 * link, and sends bookshelf, comment-like, purchase and want-to-read requests. Each request method
 * fills a parameter map, adds the common parameters, gets an Observable from ParentApi through
 * provide, and submits it under a fixed request code. onSuccess switches on that code to parse the
 * body as BookBean or BookCommentListBean, or just to signal completion. Paged calls use one code
 * for page 1 and another for later pages, so the view can either replace or append. All failures
 * are logged and forwarded to showError with their code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.bean.BookCommentListBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.BookDetailContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class BookDetailPresenter extends BasePresenter implements ResultCallback, BookDetailContract.Presenter {
    private BookDetailContract.View2 view;

    public BookDetailPresenter(Context context, BookDetailContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // 43/44 come from the paged submitBookComment, 45/46 from loadBookComments, 57 from
        // shareBook, 63 from collectBook, 75 from loadBook, 76 from the coin-taking
        // loadBookByPage, and 77 from markBook.
        switch (requestCode) {
            case 43:
                // Page 1 of the detail request calls showBook, while later pages (code 44) call
                // showBookDetail with the same bean type.
                BookBean bookBean = JSONObject.parseObject(result, BookBean.class);
                view.showBook(bookBean);
                break;
            case 44:
                BookBean bookBean1 = JSONObject.parseObject(result, BookBean.class);
                view.showBookDetail(bookBean1);
                break;
            case 45:
                BookCommentListBean commentBean = JSONObject.parseObject(result, BookCommentListBean.class);
                view.showComments(commentBean);
                break;
            case 46:
                BookCommentListBean commentBean2 = JSONObject.parseObject(result, BookCommentListBean.class);
                view.showMoreComments(commentBean2);
                break;
            case 57:
                // Code 57 has no parsed body; the view is only told the action finished.
                view.onCollectDone();
                break;
            case 63:
                // Code 63 success only ends the loading state; the bookshelf response is not read.
                view.hideLoading();
                break;

            case 75:
                BookBean bookBean3 = JSONObject.parseObject(result, BookBean.class);
                view.showBookStatus(bookBean3);
                break;
            case 76:
                BookBean bookBean2 = JSONObject.parseObject(result, BookBean.class);
                view.showBookShare(bookBean2);
                break;
            case 77:
                view.onShareDone();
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
    public void submitBookComment(int bookId, int pageNum, int pageSize, String userId, String studentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("currentPage", pageNum);
        params.put("pageSize", pageSize);
        params.put("userId", userId);
        // childrenId carries the studentId argument, while userId is sent separately.
        params.put("childrenId", studentId);//学生id
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> result = provide(ParentApi.class).getBookDetails(params);
        // For example, pageNum 1 sends code 43 with the flag true, and pageNum 2 sends code 44
        // with false; both go to the getBookDetails endpoint.
        if (pageNum == 1) {
            requestData(result, 43, true);
        } else {
            requestData(result, 44, false);
        }
    }

    @Override
    public void collectBook(int bookId, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("userId", userId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).addBookToBookshelf(params);
        requestData(observable, 63, true);
    }

    @Override
    public void loadBookComments(int bookId, int pageNum, int pageSize, int orderType, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("currentPage", pageNum);
        params.put("pageSize", pageSize);
        params.put("orderType", orderType);
        params.put("userId", userId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> result = provide(ParentApi.class).getBookComments(params);
        // Same page-1 split as submitComment in the comment presenter: 45 with true for the first
        // page, 46 with false after it.
        if (pageNum == 1) {
            requestDataWithBean(result, 45, true, BookCommentListBean.class);
        } else {
            requestDataWithBean(result, 46, false, BookCommentListBean.class);
        }
    }

    @Override
    public void shareBook(int commentId, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("userId", userId);
        RequestHelper.addCommonParams(params);
        // commentId goes to the comment-like endpoint under code 57, the same endpoint and code as
        // likeComment in the comment presenter.
        Observable<ResponseBody> result = provide(ParentApi.class).updateBookCommentLike(params);
        requestData(result, 57, true);
    }

    @Override
    public void loadBook(String parentUserId, int bookId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("userId", parentUserId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> result = provide(ParentApi.class).getBookUrl(params);
        requestData(result, 75, true);
    }

    @Override
    public void loadBookByPage(String parentUserId, int bookId, int coin) {
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("userId", parentUserId);
        // The coin amount from the caller goes to buyBook unchanged, and the returned BookBean
        // reaches showBookShare through code 76.
        params.put("coin", coin);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> result = provide(ParentApi.class).buyBook(params);
        requestData(result, 76, true);
    }

    @Override
    public void markBook(String parentUserId, int bookId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("userId", parentUserId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> result = provide(ParentApi.class).wantToRead(params);
        // Code 77 success only calls onShareDone; the response body is not parsed.
        requestData(result, 77, true);
    }
}
