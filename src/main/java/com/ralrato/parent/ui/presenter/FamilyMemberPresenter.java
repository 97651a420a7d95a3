/*
 * Lists a student's family members and approves or rejects a member's request. deleteMember sends
 * studentId to getFamilyUserList under code 89, which onSuccess parses as a JSON array of
 * FamilyMemberBean items. updateMember calls auditFamilyUser under code 90, whose reply body is
 * not read and only triggers onComplete. Failures go to the view's showError with their code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.FamilyMemberBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.FamilyMemberContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyMemberPresenter extends BasePresenter implements ResultCallback,
        FamilyMemberContract.Presenter {

    private FamilyMemberContract.View2 view;

    public FamilyMemberPresenter(Context context, FamilyMemberContract.View2 view) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 89:
                // parseArray expects the reply to be a top-level JSON array of members.
                List<FamilyMemberBean> members = JSONObject.parseArray(result, FamilyMemberBean
                        .class);
                view.showMembers(members);
                break;

            case 90:
                view.onComplete();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
        view.showError(requestCode, errorMsg);
    }

    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void deleteMember(String studentId) {
        Map<String, Object> param = new HashMap<>();
        param.put("studentId", studentId);
        // studentId is the only field sent besides the common ones.
        RequestHelper.addCommonParams(param);
        requestData(provide(ParentApi.class).getFamilyUserList(param),
                89, true);
    }

    @Override
    public void updateMember(String userId, int isAgree, int relationId) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        // isAgree and relationId are sent as given; this presenter places no range on them.
        param.put("isAgree", isAgree);
        param.put("relationId", relationId);
        RequestHelper.addCommonParams(param);
        requestData(provide(ParentApi.class).auditFamilyUser(param),
                90, true);
    }
}
