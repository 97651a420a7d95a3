/*
 * Submits a user feedback record and tells the view when the server accepts it. submitRecord sends
 * under code 15, and onSuccess reacts only to that code, with onActionDone. Any failure is logged,
 * and the toast shows the generic net_error string rather than the server message.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.ralrato.parent.R;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.ActionContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户反馈
 */

public class FeedbackPresenter extends BasePresenter implements ResultCallback,
        ActionContract.Presenter {

    private ActionContract.View2 view;

    public FeedbackPresenter(Context context, ActionContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // The response body is not read; success alone completes the action.
        if (15 == requestCode) {
            view.onActionDone();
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
    public void submitRecord(String userId, String content, int resultId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("content", content);
        // resultId goes out as type, while sourceType is fixed at 3 for every submission.
        params.put("type", resultId);
        params.put("sourceType", 3);
        RequestHelper.addCommonParams(params);

        requestData(
                provide(ParentApi.class).submitPersonalFeedback(params),
                15, true);
    }
}
