/*
 * Sends one book id for a student to the addBlackBook endpoint and tells a FeedbackContract.View2
 * when that succeeds. Failures are logged and shown as a toast with the server's message. Request
 * code 86 is the only code that onSuccess reacts to.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.FeedbackContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 书籍黑名单
 */

public class BookPresenter extends BasePresenter implements ResultCallback, FeedbackContract.Presenter {

    private FeedbackContract.View2 view;

    public BookPresenter(Context context, FeedbackContract.View2 view2) {
        super(context);
        view = view2;
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void submitFeedback(String studentId, String bookId) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        // The single bookId string is sent under the plural key bookIds.
        params.put("bookIds", bookId);
        RequestHelper.addCommonParams(params);
        requestData(provide(ParentApi.class).addBlackBook(params), 86, true);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // The response body is ignored, and success alone triggers onFeedbackSent.
        switch (requestCode) {
            case 86:
                view.onFeedbackSent();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        // The view hears nothing on failure, and the toast shows errorMsg exactly as it was
        // received.
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        ToastUtils.showMessage(errorMsg);
    }

}
