/*
 * Submits a reading appointment time for a student and notifies the view when it is saved.
 * submitOrder sends the times and reading type to updateAppointedTime under code 88, with
 * StudentBean as the bean type. onSuccess handles only code 88 and calls onSubmitDone without
 * reading the response. Failures are logged and the server message is toasted.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.ralrato.parent.bean.StudentBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.OrderSubmitContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约时间
 */

public class ReadingTimePresenter extends BasePresenter implements ResultCallback,
        OrderSubmitContract.Presenter {

    private OrderSubmitContract.View2 view;

    public ReadingTimePresenter(Context context,
                                OrderSubmitContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // The response body is not parsed here, even though a bean type is passed with the
        // request.
        switch (requestCode) {
            case 88:
                view.onSubmitDone();
                break;


        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        ToastUtils.showMessage(errorMsg);
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }


    @Override
    public void submitOrder(String userId, String studentId, int readingType,
                            String startTime, String endTime, int remindTime) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("studentId", studentId);
        // readingType goes out as type and remindTime as readingTime; startTime and endTime are
        // sent as the strings given, unparsed.
        param.put("type", readingType);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        param.put("readingTime", remindTime);
        RequestHelper.addCommonParams(param);
        requestDataWithBean(provide(ParentApi.class).updateAppointedTime(param),
                88, true, StudentBean.class);
    }
}
