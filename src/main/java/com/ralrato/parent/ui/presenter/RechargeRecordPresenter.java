/*
 * Pages through a user's payment records via getPayRecordList and passes each parsed
 * RechargeRecordListBean to a RechargeRecordContract.View2. The first page uses request code 81
 * and reaches showRecords. Every later page uses code 82 and reaches showMoreRecords. Failures are
 * logged and forwarded with their code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.RechargeRecordListBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.RechargeRecordContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * @描述 充值记录
 */
public class RechargeRecordPresenter extends BasePresenter implements ResultCallback, RechargeRecordContract.Presenter {

    private RechargeRecordContract.View2 view;


    public RechargeRecordPresenter(Context context, RechargeRecordContract.View2 view2) {
        super(context);
        view = view2;
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void loadRechargeRecords(int currentPage, int pageSize, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        RequestHelper.addCommonParams(params);
        // Any currentPage other than 1, including 0 or a negative value, takes the code 82 branch
        // with the flag false.
        Observable<ResponseBody> observable = provide(ParentApi.class).getPayRecordList(params);
        if (currentPage == 1) {
            requestData(observable, 81, true);
        } else {
            requestData(observable, 82, false);
        }
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Both codes parse the same bean, and only the view method they call differs.
        switch (requestCode) {
            case 81:
                RechargeRecordListBean listBeanInit = JSONObject.parseObject(result, RechargeRecordListBean.class);
                view.showRecords(listBeanInit);
                break;
            case 82:
                RechargeRecordListBean listBeanMore = JSONObject.parseObject(result, RechargeRecordListBean.class);
                view.showMoreRecords(listBeanMore);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        // The request code lets the view tell a failed first page (81) from a failed later page
        // (82).
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        view.showError(requestCode, errorMsg);
    }
}
