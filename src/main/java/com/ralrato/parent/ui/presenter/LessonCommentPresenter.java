/*
 * Sends lesson-comment and upload-related requests behind AccountBindContract's method names. Each
 * public method fills a parameter map, adds the shared parameters and calls one ParentApi endpoint
 * with its own request code; onSuccess maps that code back to a view callback. Code 109
 * (deleteQiniuSrc) reaches onBindSuccess, 29 (getUploadToken) reaches showMessage, 106
 * (addLessonComment) reaches hideLoading and 107 (updateLessonComment) reaches onUnbindSuccess.
 * Only code 29 passes the response body on. Failures log and toast the raw result string.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.AccountBindContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LessonCommentPresenter extends BasePresenter implements ResultCallback, AccountBindContract.Presenter {
    private AccountBindContract.View2 view;

    public LessonCommentPresenter(Context context, AccountBindContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 29:
                // The raw response string is handed to showMessage without parsing.
                view.showMessage(result);
                break;
            case 106:
                view.hideLoading();
                break;
            case 107:
                view.onUnbindSuccess();
                break;
            case 109:
                view.onBindSuccess();
                break;
        }
    }


    @Override
    public void onFailure(int requestCode, String result) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + result);
        // The failure text itself is toasted, so the string BasePresenter passes is shown to the
        // user as it is.
        ToastUtils.showMessage(result);
    }

    @Override
    public void sendCode(String recode_deal_name) {
        Map<String, Object> map = new HashMap<>();
        // recode_deal_name is sent under the key keys.
        map.put("keys", recode_deal_name);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).deleteQiniuSrc(map);
        requestData(observable, 109, true);

    }

    @Override
    public void verifyCode(String recode_deal_recode, String key) {
        Map<String, Object> map = new HashMap<>();
        // recode_deal_recode is sent as bucket, next to the given key.
        map.put("bucket", recode_deal_recode);
        map.put("key", key);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).getUploadToken(map);
        requestData(observable, 29, true);
    }

    @Override
    public void bindAccountAlt(String recode_deal_state, int recodeStuId, String recode_deal_evaluate, int singleSubText, String recode_type, String recode_deal_type) {
        Map<String, Object> map = new HashMap<>();
        // The six arguments map to keys by position: recodeStuId is lessonId, recode_deal_evaluate
        // is content, singleSubText is star, recode_type is picUrl, recode_deal_state is userId
        // and recode_deal_type is childUserId.
        map.put("lessonId", recodeStuId);
        map.put("content", recode_deal_evaluate);
        map.put("star", singleSubText);
        map.put("picUrl", recode_type);
        map.put("userId", recode_deal_state);
        map.put("childUserId", recode_deal_type);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).addLessonComment(map);
        requestData(observable, 106, true);
    }

    @Override
    public void bindAccount(String recode_deal_state, int recodeAid, int recode_deal_box_id, int recode_deal_id, String recode_deal_type, String recode_deal_name) {
        Map<String, Object> map = new HashMap<>();
        // Sends the same fields as bindAccountAlt except childUserId, plus lessonCommentId taken
        // from recode_deal_box_id to name the comment being updated.
        map.put("lessonId", recodeAid);
        map.put("content", recode_deal_type);
        map.put("star", recode_deal_id);
        map.put("picUrl", recode_deal_name);
        map.put("userId", recode_deal_state);
        map.put("lessonCommentId", recode_deal_box_id);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).updateLessonComment(map);
        requestData(observable, 107, true);
    }
}
