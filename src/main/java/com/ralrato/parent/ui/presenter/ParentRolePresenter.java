/*
 * Loads the list of family roles and saves the role a user holds toward a student. The roles
 * request goes through requestDataWithBean, and the save goes through requestData. onSuccess
 * parses code 5 as a JSON array of ParentRoleBean and only hides loading for code 6. Failures are
 * logged and shown as a network-error toast, without telling the view.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.ParentRoleBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.ParentRoleContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentRolePresenter extends BasePresenter
		implements ResultCallback, ParentRoleContract.Presenter {
	private ParentRoleContract.View2 view;

	public ParentRolePresenter(Context context, ParentRoleContract.View2 view) {
		super(context);
		this.view = view;
	}

	@Override
	protected ResultCallback getView() {
		return this;
	}

	/**
	 * The map holds nothing but the common parameters. The bean class and the empty argument array
	 * are passed to requestDataWithBean along with code 5.
	 */
	@Override
	public void loadRoles() {
		Map<String, Object> params = new HashMap<>();
		RequestHelper.addCommonParams(params);
		requestDataWithBean(provide(ParentApi.class).getParentRole(params),
				5, true, ParentRoleBean.class, new Object[0]);

	}

	@Override
	public void saveRole(String userId, String studentId, String role) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("studentId", studentId);
		params.put("role", role);
		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class).saveFamilyRole(params),
				6, true);
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		// The code 5 response is read as a JSON array, not an object, and yields a List of
		// ParentRoleBean. Any code other than 5 or 6 is ignored.
		if (requestCode == 5) {
			List<ParentRoleBean> parentRoleBean = JSONObject.parseArray(
					response, ParentRoleBean.class);
			view.showRoles(parentRoleBean);
		}else if (requestCode == 6){
			view.hideLoading();
		}
	}

	@Override
	public void onFailure(int requestCode, String errorMsg) {
		Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
		// The view receives no callback on failure for either code. Only the log and the toast
		// record it.
		ToastUtils.showStringRes(R.string.net_error);
	}


}
