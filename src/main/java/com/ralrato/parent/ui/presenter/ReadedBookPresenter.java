/*
 * Loads a student's reading history page by page and hands each page to the view. loadReadedBooks
 * calls getReadingBooksHistoryList and tags page 1 as code 11 and any later page as 12. onSuccess
 * parses both into a ReadedBookBean but sends code 11 to showReadedBook and 12 to
 * showReadedBookDetail. Failures go to showError with their code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.ReadedBookBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.ReadedBookContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class ReadedBookPresenter extends BasePresenter implements ResultCallback,
        ReadedBookContract.Presenter {

    private ReadedBookContract.View2 view;

    public ReadedBookPresenter(Context context, ReadedBookContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Codes other than 11 and 12 are ignored.
        switch (requestCode) {
            case 11:
                ReadedBookBean readedBooks = JSONObject.parseObject(result,
                        ReadedBookBean.class);
                view.showReadedBook(readedBooks);
                break;

            case 12:
                ReadedBookBean readedBooks2 = JSONObject.parseObject(result,
                        ReadedBookBean.class);
                view.showReadedBookDetail(readedBooks2);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        // The error is passed on with its code, and the view decides how to present it.
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        view.showError(requestCode, errorMsg);
    }

    @Override
    public void loadReadedBooks(int currentPage, int pageSize, String date) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        // The date argument is the value sent as stuUserId.
        params.put("stuUserId", date);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).getReadingBooksHistoryList(params);

        // Example: currentPage 1 is requested with code 11 and true, and currentPage 4 with code
        // 12 and false.
        if (currentPage == 1) {//刷新
            requestData(observable,
                    11, true);
        } else {//加载更多
            requestData(observable,
                    12, false);
        }
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }
}
