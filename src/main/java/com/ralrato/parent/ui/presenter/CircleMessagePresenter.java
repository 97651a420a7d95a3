/*
 * Loads the unread circle message list one page at a time. The first page and later pages are sent
 * under different request codes, so onSuccess can either replace or append through separate view
 * methods. This presenter is its own ResultCallback, and failures are logged and then passed to
 * the view along with their code.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.CircleMessageListBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.CircleMessageContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class CircleMessagePresenter extends BasePresenter implements
		ResultCallback, CircleMessageContract.Presenter {
	private CircleMessageContract.View2 view;

	public CircleMessagePresenter(Context context,CircleMessageContract.View2 view) {
		super(context);
		this.view = view;
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		// Only codes 22 and 23 are handled. Any other successful code produces no view callback.
		if (22 == requestCode){
			CircleMessageListBean circleMessageListBean =JSONObject.parseObject(response,CircleMessageListBean.class);
			view.showMessages(circleMessageListBean);
		}else if (23 == requestCode){
			CircleMessageListBean moreMessages = JSONObject.parseObject(response, CircleMessageListBean.class);
			view.showMoreMessages(moreMessages);
		}
	}

	@Override
	public void onFailure(int requestCode, String errorMsg) {
		Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
		view.showError(requestCode,errorMsg);
	}

	@Override
	protected ResultCallback getView() {
		return this;
	}


	@Override
	public void loadMessages(int currentPage, int pageSize, String userId) {
		Map<String,Object> params = new HashMap<>();
		// Unlike ChildHomePresenter, the paging values are put in as boxed ints rather than
		// strings.
		params.put("currentPage",currentPage);
		params.put("pageSize",pageSize);
		params.put("userId",userId);
		RequestHelper.addCommonParams(params);
		Observable<ResponseBody> data = provide(ParentApi.class)
				.getUnreadMsgList(params);
		// Worked case: currentPage 1 sends code 22 and reaches showMessages. currentPage 3 sends
		// code 23, passes false as the third argument, and reaches showMoreMessages.
		if (1 == currentPage){
			requestData(data, 22, true);
		}else {
			requestData(data, 23, false);
		}
	}
}
