/*
 * Loads one weekly summary by id through getSummaryDetail under request code 94 and gives the
 * parsed WeekSummaryDetailsBean to a WeekSummaryContract.View2. Failures are logged and reported
 * with the fixed net_error toast rather than the server message, and the view is not told.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.WeekSummaryDetailsBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.WeekSummaryContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 周总结详情
 */
public class WeekSummaryPresenter extends BasePresenter implements ResultCallback, WeekSummaryContract.Presenter {

    private WeekSummaryContract.View2 view;

    public WeekSummaryPresenter(Context context, WeekSummaryContract.View2 view2) {
        super(context);
        view = view2;
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void loadWeekSummary(int summaryId) {
        Map<String, Object> params = new HashMap<>();
        // The id is sent as an int under summaryId, together with the common params.
        params.put("summaryId", summaryId);
        RequestHelper.addCommonParams(params);
        requestData(provide(ParentApi.class).getSummaryDetail(params), 94, true);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Code 94 is the only code this class sends and the only one it handles.
        switch (requestCode) {
            case 94:
                WeekSummaryDetailsBean detailsBean = JSONObject.parseObject(result, WeekSummaryDetailsBean.class);
                view.showWeekSummary(detailsBean);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        ToastUtils.showStringRes(R.string.net_error);
    }

}
