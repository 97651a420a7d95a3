/*
 * Fetches a student's details, obtains an upload token for a bucket and key, and saves a student's
 * head image key. Each call sends a fresh parameter map through requestData under its own code.
 * onSuccess parses codes 27 and 28 into StudentBean for two different view methods. For code 29 it
 * logs the raw response text and hands it to the view unparsed. Failures are logged and shown as a
 * network-error toast, and the view is not called.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.StudentBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.StudentManageContract;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class StudentPresenter2 extends BasePresenter implements
		ResultCallback, StudentManageContract.Presenter {
	private StudentManageContract.View2 view;

	public StudentPresenter2(Context context, StudentManageContract.View2 view) {
		super(context);
		this.view = view;
	}

	@Override
	protected ResultCallback getView() {
		return this;
	}

	@Override
	public void deleteStudent(String studentId) {
		Map<String, Object> params = new HashMap<>();
		params.put("studentId", studentId);
		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class).getStudentMessage(params),
				27, true);

	}

	@Override
	public void updateStudent(String bucket, String key) {
		Map<String, Object> params = new HashMap<>();
		params.put("bucket", bucket);
		params.put("key", key);
		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class).getUploadToken(params),
				29, true);
	}

	@Override
	public void bindStudentAccount(String imgKey, String studentId) {
		Map<String, Object> params = new HashMap<>();
		params.put("imgKey", imgKey);
		params.put("studentId", studentId);
		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class).saveHeadImage(params),
				28, true);
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		// There is no default branch, so codes other than 27, 28 and 29 are ignored.
		switch (requestCode) {
		case 27: {
			StudentBean studentBean = JSONObject.parseObject(response,
					StudentBean.class);
			view.showStudentDetail(studentBean);
		}
			break;
		case 28: {
			StudentBean studentBean = JSONObject.parseObject(response,
					StudentBean.class);
			view.showStudent(studentBean);
		}
			break;
		case 29: {
			Logger.e("res=" + response);
			view.showMessage(response);
		}
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, String errorMsg) {
		// No view method is called on failure for any of the three codes. Only the log and the
		// toast report it.
		Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
		ToastUtils.showStringRes(R.string.net_error);
	}
}
