/*
 * Builds request parameter maps for a child's personal home page and routes each server call
 * through the base presenter's requestData under an integer request code. Posts, recitations and
 * two comment families can be liked, commented on, replied to and deleted. getView hands this
 * presenter to the base class as the ResultCallback, so onSuccess and onFailure receive the
 * outcome of every request made here. onSuccess picks a view method by request code, and several
 * endpoints share a code, so their responses are handled the same way. The view is fixed at
 * construction and is the only place results go.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.ChildHomeBean;
import com.ralrato.parent.bean.UserCommentsBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.ChildHomeContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class ChildHomePresenter extends BasePresenter implements
		ResultCallback, ChildHomeContract.Presenter {
	/**
	 * Set once in the constructor and never reassigned, so every callback below reaches the view
	 * that was passed in at construction.
	 */
	private ChildHomeContract.View2 view;

	public ChildHomePresenter(Context context, ChildHomeContract.View2 view) {
		super(context);
		this.view = view;
	}

	/**
	 * Returns the presenter itself, which makes onSuccess and onFailure in this class the handlers
	 * for the requests issued here.
	 */
	@Override
	protected ResultCallback getView() {
		return this;
	}

	@Override
	public void loadChildHome(int currentPage, int pageSize, String stuUserId, String userId) {
		Map<String, Object> params = new HashMap<>();
		// Paging values go in as strings built by concatenation, while the ids in the other
		// methods go in as boxed ints.
		params.put("currentPage", "" + currentPage);
		params.put("pageSize", "" + pageSize);
		params.put("stuUserId", stuUserId);
		params.put("userId", userId);
		// Common parameters are added after the call-specific entries on a fresh map, so no state
		// carries over between calls.
		RequestHelper.addCommonParams(params);
		Observable<ResponseBody> data = provide(ParentApi.class)
				.getStudentPersonalHomepageInfo(params);
		// The page number picks the result path: currentPage 1 uses code 13 and ends in
		// showChildHome, while 2 (or 0, or any other value) uses code 14 and ends in
		// showChildHomeDetail.
		if (currentPage == 1) {
			requestData(data, 13, true);
		} else {
			requestData(data, 14, false);
		}
	}

	@Override
	public void loadHomeFilter(int postId, String fromUserId, String stuUserId) {
		Map<String, Object> params = new HashMap<>();
		params.put("postId", postId);
		params.put("fromUserId", fromUserId);
		params.put("stuUserId", stuUserId);
		RequestHelper.addCommonParams(params);
		// Shares code 30 with loadChildSummary, so onSuccess cannot tell the two apart. Success
		// only hides loading and the response body is not read.
		requestData(provide(ParentApi.class).likePost(params),
				30, true);
	}

	@Override
	public void loadChildSummary(int recitationId, String userId) {
		Map<String, Object> params = new HashMap<>();
		params.put("recitationId", recitationId);
		params.put("userId", userId);
		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class)
						.thumbsUpRecitation(params),
				30, true);
	}

	@Override
	public void loadChildDetail(int commentId, String userId) {
		Map<String, Object> params = new HashMap<>();
		params.put("commentId", commentId);
		params.put("userId", userId);
		RequestHelper.addCommonParams(params);
		// Codes 95 here and 96 in loadChildHistory take the same hideLoading path as 30.
		requestData(provide(ParentApi.class)
						.updateNewsCommentLike(params),
				95, true);
	}

	@Override
	public void loadChildHistory(int commentId, String userId) {
		Map<String, Object> params = new HashMap<>();
		params.put("commentId", commentId);
		params.put("userId", userId);
		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class)
						.updateNewBookCommentLike(params),
				96, true);
	}

	@Override
	public void loadHomeItems(int postId, String userId, int postType) {
		Map<String, Object> params = new HashMap<>();
		params.put("postId", postId);
		params.put("userId", userId);
		params.put("postType", postType);

		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class)
						.deletePostByType(params),
				31, true);
	}

	@Override
	public void updateChildInfo(String userId, int commentId) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("commentId", commentId);

		RequestHelper.addCommonParams(params);
		// Code 79 is also used by loadChildDetailStatus, which calls a different endpoint. Both
		// successes end in onLoadMoreDone with no way to tell which delete finished.
		requestData(provide(ParentApi.class)
						.deleteComment(params),
				79, true);

	}

	@Override
	public void saveChildInfo(String userId, int replayId) {
		Map<String, Object> params = new HashMap<>();
		params.put("replayId", replayId);
		params.put("userId", userId);

		RequestHelper.addCommonParams(params);
		// Codes 99 here and 100 in loadChildStatus share the onLoadMoreDone path with 79.
		requestData(provide(ParentApi.class)
						.deleteNewsReplay(params),
				99, true);
	}

	@Override
	public void loadChildStatus(String userId, int replayId) {
		Map<String, Object> params = new HashMap<>();
		params.put("replayId", replayId);
		params.put("userId", userId);

		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class)
						.deleteNewBookstoreReplay(params),
				100, true);
	}

	@Override
	public void loadChildDetailStatus(String userId, int commentId) {
		Map<String, Object> params = new HashMap<>();
		params.put("commentId", commentId);
		params.put("userId", userId);

		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class)
						.deleteRecitationComment(params),
				79, true);

	}

	@Override
	public void loadChildReportDetail(String content, String fromUserId,
			int postId, int toUserId, String stuUserId) {
		Map<String, Object> params = new HashMap<>();
		params.put("content", content);
		params.put("fromUserId", fromUserId);
		params.put("postId", postId);
		params.put("toUserId", toUserId);
		params.put("stuUserId", stuUserId);

		RequestHelper.addCommonParams(params);
		// Code 32 is shared with loadChildReport, so both endpoints' responses are parsed as
		// UserCommentsBean and passed to showComments.
		requestData(provide(ParentApi.class).commentPost(params),
				32, true);
	}

	@Override
	public void loadChildReport(String content, String fromUserId,
			int recitationId, int toUserId) {
		Map<String, Object> params = new HashMap<>();
		params.put("content", content);
		params.put("fromUserId", fromUserId);
		params.put("recitationId", recitationId);
		params.put("toUserId", toUserId);

		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class)
						.addRecitationComment(params),
				32, true);
	}

	@Override
	public void loadChildRanking(String content, String fromUserId,
			int commentId, int toUserId) {
		Map<String, Object> params = new HashMap<>();
		params.put("content", content);
		params.put("fromUserId", fromUserId);
		params.put("commentId", commentId);
		params.put("toUserId", toUserId);

		RequestHelper.addCommonParams(params);
		// Codes 97 here and 98 in loadChildTrend use the same UserCommentsBean parse as 32.
		requestData(provide(ParentApi.class).replyNews(params),
				97, true);
	}

	@Override
	public void loadChildTrend(String content, String fromUserId,
			int commentId, int toUserId) {
		Map<String, Object> params = new HashMap<>();
		params.put("content", content);
		params.put("fromUserId", fromUserId);
		params.put("commentId", commentId);
		params.put("toUserId", toUserId);

		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class)
						.replyNewBookstore(params),
				98, true);
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		// There is no default branch, so a code not listed here produces no view callback at all.
		switch (requestCode) {
		// The braces give each case its own scope, so cases 13 and 14 can both declare a local
		// named childHomeBean.
		case 13: {
			ChildHomeBean childHomeBean = JSONObject.parseObject(response,
					ChildHomeBean.class);
			view.showChildHome(childHomeBean);
		}
			break;
		case 14: {
			ChildHomeBean childHomeBean = JSONObject.parseObject(response,
					ChildHomeBean.class);
			view.showChildHomeDetail(childHomeBean);

		}
			break;
		case 30:
		case 95:
		case 96:
			view.hideLoading();
			break;
		// Code 31 ignores the response body and only calls onRefreshDone.
		case 31:
			view.onRefreshDone();
			break;
		case 32:
		case 97:
		case 98: {
			UserCommentsBean userCommentsBean = JSONObject.parseObject(
					response, UserCommentsBean.class);
			view.showComments(userCommentsBean);
		}
			break;
		case 79:
		case 99:
		case 100:
			view.onLoadMoreDone();
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, String errorMsg) {
		// Every request code is logged and forwarded to showError unchanged, so the view must tell
		// failures apart by the code.
		Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
		view.showError(requestCode, errorMsg);
	}
}
