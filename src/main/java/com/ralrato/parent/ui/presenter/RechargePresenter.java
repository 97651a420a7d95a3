/*
 * Loads the available recharge options and submits a recharge order, passing the server's replies
 * to the view. loadRechargeInfo sends only the common parameters to getPayList under code 68,
 * parsed as a JSON array of RechargeBean. submitRecharge posts to recharge under code 80, parsed
 * into a RechargeInfoBean for showRechargeInfo. Any failure is logged, and the toast shows the
 * generic net_error string instead of the server message.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.RechargeBean;
import com.ralrato.parent.bean.RechargeInfoBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.RechargeContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargePresenter extends BasePresenter implements ResultCallback,
        RechargeContract.Presenter {

    private RechargeContract.View2 view;

    public RechargePresenter(Context context, RechargeContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Codes other than 68 and 80 are ignored.
        switch (requestCode) {
            case 68:
                List<RechargeBean> rechargeInfo = JSONObject.parseArray(result,
                        RechargeBean.class);
                view.showRechargeList(rechargeInfo);
                break;

            case 80:
                RechargeInfoBean rechargeInfoBean = JSONObject.parseObject(result,
                        RechargeInfoBean.class);
                view.showRechargeInfo(rechargeInfoBean);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        ToastUtils.showStringRes(R.string.net_error);
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void loadRechargeInfo() {
        // The map starts empty, so the common parameters are the whole request.
        HashMap<String, Object> param = new HashMap<>();
        RequestHelper.addCommonParams(param);
        requestData(provide(ParentApi.class).getPayList(param),
                68, true);
    }

    @Override
    public void submitRecharge(String userId, int type, int weName,
                               int totalMoney, int months) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        // Parameter names differ from the keys: weName goes out as index, totalMoney as money and
        // months as tradeType.
        param.put("type", type);
        param.put("index", weName);
        // totalMoney is an int and is sent unchanged, with no conversion in this presenter.
        param.put("money", totalMoney);
        param.put("tradeType", months);
        RequestHelper.addCommonParams(param);
        requestData(provide(ParentApi.class).recharge(param),
                80, true);
    }
}
