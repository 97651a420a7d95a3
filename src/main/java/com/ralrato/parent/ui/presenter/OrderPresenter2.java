/*
 * Fetches a book order's details and changes its status. payOrder requests the order detail under
 * code 73, and cancelOrder sends a status under code 72. onSuccess parses both bodies as
 * OrderBean, calling showOrder for 73 and showOrderStatus for 72. A failure is logged and then
 * shown as a toast of the server's message, and the view gets no error callback.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.OrderBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.OrderDetailContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class OrderPresenter2 extends BasePresenter implements ResultCallback, OrderDetailContract.Presenter {
    private OrderDetailContract.View2 view;
    public OrderPresenter2(Context context, OrderDetailContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 73:
                OrderBean orderBean = JSONObject.parseObject(result, OrderBean.class);
                view.showOrder(orderBean);
                break;
            case 72:
                OrderBean orderBean2 = JSONObject.parseObject(result, OrderBean.class);
                view.showOrderStatus(orderBean2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        // errorMsg is shown as the toast text itself, unlike the fixed network-error string used
        // by the category presenter.
        ToastUtils.showMessage(errorMsg);
    }
    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void payOrder(String userId, int orderId) {
        Map<String, Object> params = new HashMap<>();
        // The order endpoints take the user id under the key parentUserId rather than userId.
        params.put("parentUserId", userId);
        params.put("orderId", orderId);
        RequestHelper.addCommonParams(params);
        // This only reads the order detail from getBookOrderDetail; the resulting bean goes to
        // showOrder.
        Observable<ResponseBody> result = provide(ParentApi.class).getBookOrderDetail(params);
        requestData(result, 73, true);
    }

    @Override
    public void cancelOrder(int orderId, String userId, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("parentUserId", userId);
        // status is sent exactly as the caller passes it, so this same call can set whatever
        // status value it is given.
        params.put("status", status);
        RequestHelper.addCommonParams(params);
        Observable<ResponseBody> result = provide(ParentApi.class).updateBookSalerOrder(params);
        requestData(result, 72, true);
    }
}
