/*
 * Requests a control list for a user and saves access-control status and screen brightness for a
 * student. Each call builds a fresh parameter map, adds common parameters, and sends it through
 * requestData under its own code. onSuccess parses the list into ParentManagerBean for display and
 * signals completion for the two saves. Failures only log and show a network-error toast, and the
 * view gets no callback.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.ParentManagerBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.ParentManagerContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class ParentManagerPresenter extends BasePresenter
		implements ResultCallback, ParentManagerContract.Presenter {
	/**
	 * Set once in the constructor and used only from onSuccess, since onFailure never calls the
	 * view.
	 */
	private ParentManagerContract.View2 view;

	public ParentManagerPresenter(Context context,
			ParentManagerContract.View2 view) {
		super(context);
		this.view = view;
	}

	@Override
	protected ResultCallback getView() {
		return this;
	}

	/**
	 * Despite the method name, this fetches the control list for userId under code 33. The result
	 * is parsed into ParentManagerBean and shown through showManagers.
	 */
	@Override
	public void deleteManager(String userId) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class).getControlList(params),
				33, true);
	}

	@Override
	public void addManager(String userId, String studentId, int brightness) {
		Map<String, Object> params = new HashMap<>();
		params.put("brightness", brightness);
		params.put("studentId", studentId);
		params.put("userId", userId);
		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class).updateBrightness(params),
				91, true);

	}

	/**
	 * Saves one access entry's status for a student under code 34. On success only hideLoading
	 * runs.
	 */
	@Override
	public void saveManager(int accessId, int status, String studentId,
			String userId) {
		Map<String, Object> params = new HashMap<>();
		params.put("accessId", accessId);
		params.put("status", status);
		params.put("studentId", studentId);
		params.put("userId", userId);

		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class).saveControl(params),
				34, true);

	}

	@Override
	public void onSuccess(int requestCode, String response) {

		// There is no default branch, so any code other than 33, 34 or 91 is ignored.
		switch (requestCode) {
		case 33: {
			ParentManagerBean parentManagerBean = JSONObject.parseObject(
					response, ParentManagerBean.class);
			view.showManagers(parentManagerBean);
		}
			break;
		case 34: {
			view.hideLoading();
		}
			break;
		case 91: {
			view.onSaveDone();
		}
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, String errorMsg) {
		Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
		ToastUtils.showStringRes(R.string.net_error);
	}
}
