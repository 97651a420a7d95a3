/*
 * Loads a paged list of book lists for a view. loadBoutique sends the page number and size, using
 * code 47 with the flag true for page 1 and code 48 with false for later pages. onSuccess parses
 * both as BoutiqueListBean and calls showBoutique or showMoreBoutique. Failures are logged and
 * forwarded to showError with their code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrato.parent.bean.BoutiqueListBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.BoutiqueContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class BoutiquePresenter extends BasePresenter implements ResultCallback, BoutiqueContract.Presenter {
    private BoutiqueContract.View2 view;

    public BoutiquePresenter(Context context, BoutiqueContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 47:
                // Cases 47 and 48 differ only in the view method, which keeps the choice between
                // replacing and appending in the view.
                BoutiqueListBean listBean = JSON.parseObject(result, BoutiqueListBean.class);
                view.showBoutique(listBean);
                break;
            case 48:
                BoutiqueListBean listBean2 = JSON.parseObject(result, BoutiqueListBean.class);
                view.showMoreBoutique(listBean2);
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
    public void loadBoutique(int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", pageNum);
        params.put("pageSize", pageSize);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> result = provide(ParentApi.class).getBookDanList(params);
        // For example, loadBoutique(1, 20) goes out as code 47 and fills the list anew, while
        // loadBoutique(2, 20) goes out as 48 and extends it.
        if (pageNum == 1) {
            requestData(result, 47, true);
        } else {
            requestData(result, 48, false);
        }
    }
}
