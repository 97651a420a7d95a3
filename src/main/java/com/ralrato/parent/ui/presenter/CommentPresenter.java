/*
 * Posts a book comment through addBookComment under request code 65 and tells a
 * ChildSettingContract.View2 once it is saved. The contract's saveSetting signature is reused,
 * with its four arguments mapped onto comment fields. On failure it logs the code and message,
 * then shows the fixed net_error string instead of the server message.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.R;
import com.ralrato.parent.ui.contract.ChildSettingContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 评论
 */

public class CommentPresenter extends BasePresenter implements ResultCallback, ChildSettingContract.Presenter {

    private ChildSettingContract.View2 view;

    public CommentPresenter(Context context, ChildSettingContract.View2 view2) {
        super(context);
        view = view2;
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void saveSetting(int userId, String deviceToken, int appPush, String parentId) {
        Map<String, Object> params = new HashMap<>();
        // Argument mapping: userId becomes bookId, deviceToken becomes the comment content,
        // appPush becomes the rating and parentId becomes userId.
        params.put("bookId", userId);
        params.put("commentContent", deviceToken);
        params.put("commentRating", appPush);
        params.put("userId", parentId);
        RequestHelper.addCommonParams(params);
        requestData(provide(ParentApi.class).addBookComment(params), 65, true);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // The body of a successful reply is not read; code 65 only triggers onSettingSaved.
        switch (requestCode) {
            case 65:
                view.onSettingSaved();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        ToastUtils.showStringRes(R.string.net_error);
    }

}
