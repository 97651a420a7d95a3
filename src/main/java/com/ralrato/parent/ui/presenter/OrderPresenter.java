/*
 * Loads paged order lists and updates one order's status through ParentApi, routing each reply to
 * an OrderContract.View2 by request code. The first page of the list is sent as code 69, which
 * reaches showOrderList, and later pages as code 70, which reaches showMoreOrders. A status update
 * returns code 72 with an OrderBean for showOrder. Failures are logged and passed to the view with
 * their code, so the view can tell which request failed.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.OrderBean;
import com.ralrato.parent.bean.OrderListBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.OrderContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * @描述 订单管理
 */
public class OrderPresenter extends BasePresenter implements ResultCallback, OrderContract.Presenter {

    private OrderContract.View2 view;

    public OrderPresenter(Context context, OrderContract.View2 view2) {
        super(context);
        view = view2;
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    /**
     * Queries getBookSalerOrderList with the page, page size, status filter and user id.
     */
    @Override
    public void createOrder(int currentPage, int pageSize, int status, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        params.put("status", status);
        params.put("userId", userId);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> observable = provide(ParentApi.class).getBookSalerOrderList(params);
        // currentPage 1 sends code 69 with the flag true. Any other page, for example 3, sends
        // code 70 with false, and that reply feeds showMoreOrders.
        if (currentPage == 1) {
            requestData(observable, 69, true);
        } else {
            requestData(observable, 70, false);
        }
    }

    @Override
    public void cancelOrder(int orderId, String userId, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("parentUserId", userId);
        params.put("status", status);
        RequestHelper.addCommonParams(params);
        requestData(provide(ParentApi.class).updateBookSalerOrder(params), 72, true);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Codes 69 and 70 share OrderListBean but reach different view methods.
        switch (requestCode) {
            case 69:
                OrderListBean orderListBeanInit = JSONObject.parseObject(result, OrderListBean.class);
                view.showOrderList(orderListBeanInit);
                break;
            case 70:
                OrderListBean orderListBeanMore = JSONObject.parseObject(result, OrderListBean.class);
                view.showMoreOrders(orderListBeanMore);
                break;
            case 72:
                OrderBean orderBean = JSONObject.parseObject(result, OrderBean.class);
                view.showOrder(orderBean);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        view.showError(requestCode, errorMsg);
    }

}
