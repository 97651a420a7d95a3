/*
 * Drives the social circle screen. It loads the unread message count and the banner list, pages
 * through class moments, and sends likes, comments, replies and deletes for posts, recitations and
 * two comment families. Each method builds a fresh parameter map, adds common parameters last, and
 * calls requestData with a request code. getView returns this presenter, so onSuccess receives
 * every result and routes it by that code. Codes 24 and 25 separate a first page from later pages.
 * Several codes are shared by different endpoints, so the view cannot tell which of them finished.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.BannerBean;
import com.ralrato.parent.bean.MessageBean;
import com.ralrato.parent.bean.SocialCircleListBean;
import com.ralrato.parent.bean.UserCommentsBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.SocialCircleContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * Shares many request codes with ChildHomePresenter but maps several of them to different view
 * methods. 30, 95 and 96 go to onRefreshDone, 31 to onLoadMoreDone, and 79, 99 and 100 to
 * onEmpty.
 */
public class SocialCirclePresenter extends BasePresenter implements
		ResultCallback, SocialCircleContract.Presenter {
	/**
	 * Assigned once in the constructor. It is the only receiver of results in onSuccess and of
	 * failures in onFailure.
	 */
	private SocialCircleContract.View2 view;

	public SocialCirclePresenter(Context context, SocialCircleContract.View2 view) {
		super(context);
		this.view = view;
	}

	@Override
	public void onSuccess(int requestCode, String response) {

		// There is no default branch, so an unlisted code produces no view callback.
		switch (requestCode) {
			case 78:
				// 轮播图
				List<BannerBean> bannerItems = JSONObject.parseArray(response, BannerBean.class);
				view.showBanners(bannerItems);
				break;
			case 21:// 获取消息
				MessageBean messageBean = JSONObject.parseObject(response, MessageBean.class);
				view.showMessage(messageBean);
				break;
			case 24:
				// Without braces, all cases share one scope, which is why the page-2 case below
				// uses a different local name; reusing socialCircleListBean would not compile.
				SocialCircleListBean socialCircleListBean = JSONObject.parseObject(response, SocialCircleListBean.class);
				view.showCircles(socialCircleListBean);
				break;
			case 32:
			case 97:
			case 98:
				// Codes 32 (two different comment endpoints), 97 and 98 all need responses shaped
				// as UserCommentsBean.
				UserCommentsBean userCommentsBean = JSONObject.parseObject(response, UserCommentsBean.class);
				view.showComments(userCommentsBean);
				break;
			case 30:
			case 95:
			case 96:
				view.onRefreshDone();
				break;
			case 25: // 加载更多
				SocialCircleListBean moreCircles = JSONObject.parseObject(response, SocialCircleListBean.class);
				view.showMoreCircles(moreCircles);
				break;
			case 79:
			case 99:
			case 100:
				view.onEmpty();
				break;
			case 31:
				view.onLoadMoreDone();
				break;
		}
	}

	@Override
	public void onFailure(int requestCode, String errorMsg) {
		// Every request code is logged and passed to showError, which must separate failures by
		// code.
		Logger.e("requestCode=" + requestCode + ",errorMsg=" + errorMsg);
		view.showError(requestCode, errorMsg);
	}

	@Override
	protected ResultCallback getView() {
		return this;
	}

	@Override
	public void loadCircleTag(String userId) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		RequestHelper.addCommonParams(params);
		// This request and the banner request below pass false as the third argument, unlike the
		// like, comment and delete calls.
		requestData(provide(ParentApi.class).getUnreadMsgCount(params),
				21, false);
	}

	@Override
	public void loadCircle(int platform) {
		Map<String, Object> params = new HashMap<>();
		params.put("platform", platform);
		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class).getBanner(params),
				78, false);
	}

	@Override
	public void publishCircle(int currentPage, int pageSize, long requestTime, String userId, String stuUserId, int postType) {
		Map<String, Object> params = new HashMap<>();
		params.put("currentPage", currentPage);
		params.put("pageSize", pageSize);
		params.put("requestTime", requestTime);
		params.put("userId", userId);
		params.put("stuUserId", stuUserId);
		params.put("postType", postType);
		RequestHelper.addCommonParams(params);
		Observable<ResponseBody> data = provide(ParentApi.class)
				.fetchClassMoment(params);
		// Worked case: currentPage 1 sends code 24 and reaches showCircles. Any other page, for
		// example 4, sends code 25 and reaches showMoreCircles. Both pass false as the third
		// argument.
		if (currentPage == 1) {
			requestData(data, 24, false);
		} else {
			requestData(data, 25, false);
		}
	}

	@Override
	public void reportCircle(int recitationId, String userId) {
		Map<String, Object> params = new HashMap<>();
		params.put("recitationId", recitationId);
		params.put("userId", userId);
		RequestHelper.addCommonParams(params);
		// Code 30 is shared with loadCircleTopic, so a liked recitation and a liked post both end
		// in onRefreshDone without the body being read.
		requestData(provide(ParentApi.class)
						.thumbsUpRecitation(params),
				30, true);
	}

	@Override
	public void loadCircleTopic(int postId, String fromUserId, String stuUserId) {
		Map<String, Object> params = new HashMap<>();
		params.put("postId", postId);
		params.put("fromUserId", fromUserId);
		params.put("stuUserId", stuUserId);
		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class).likePost(params),
				30, true);
	}

	@Override
	public void deleteCircle(int commentId, String userId) {
		Map<String, Object> params = new HashMap<>();
		params.put("commentId", commentId);
		params.put("userId", userId);
		RequestHelper.addCommonParams(params);
		// Codes 95 here and 96 in loadCircleDetail go to the same onRefreshDone path as 30.
		requestData(provide(ParentApi.class)
						.updateNewsCommentLike(params),
				95, true);
	}

	@Override
	public void loadCircleDetail(int commentId, String userId) {
		Map<String, Object> params = new HashMap<>();
		params.put("commentId", commentId);
		params.put("userId", userId);
		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class)
						.updateNewBookCommentLike(params),
				96, true);
	}

	@Override
	public void loadCircleMessages(int postId, String userId, int postType) {
		Map<String, Object> params = new HashMap<>();
		params.put("postId", postId);
		params.put("userId", userId);
		params.put("postType", postType);

		RequestHelper.addCommonParams(params);
		// Code 31 is unique to this method, and its success calls onLoadMoreDone.
		requestData(provide(ParentApi.class)
						.deletePostByType(params),
				31, true);
	}

	@Override
	public void likeCircle(String userId, int replayId) {
		Map<String, Object> params = new HashMap<>();
		params.put("replayId", replayId);
		params.put("userId", userId);

		RequestHelper.addCommonParams(params);
		// Codes 99 and 100 (unlikeCircle) share the onEmpty handler with 79.
		requestData(provide(ParentApi.class)
						.deleteNewsReplay(params),
				99, true);
	}

	@Override
	public void unlikeCircle(String userId, int replayId) {
		Map<String, Object> params = new HashMap<>();
		params.put("replayId", replayId);
		params.put("userId", userId);

		RequestHelper.addCommonParams(params);
		requestData(provide(ParentApi.class)
						.deleteNewBookstoreReplay(params),
				100, true);
	}

	@Override
	public void followCircle(String userId, int commentId) {
		Map<String, Object> params = new HashMap<>();
		params.put("commentId", commentId);
		params.put("userId", userId);

		RequestHelper.addCommonParams(params);
		// Code 79 is also used by blockCircle. Both requests end in onEmpty.
		requestData(provide(ParentApi.class)
						.deleteRecitationComment(params),
				79, true);
	}

	@Override
	public void commentCircle(String content, String fromUserId, int postId, int toUserId, String stuUserId) {
		Map<String, Object> params = new HashMap<>();
		params.put("content", content);
		params.put("fromUserId", fromUserId);
		params.put("postId", postId);
		params.put("toUserId", toUserId);
		params.put("stuUserId", stuUserId);

		RequestHelper.addCommonParams(params);
		// Code 32 is also used by loadCircleComments against a different endpoint. Both results go
		// through showComments.
		requestData(provide(ParentApi.class).commentPost(params),
				32, true);
	}

	@Override
	public void loadCircleComments(String content, String fromUserId, int recitationId, int toUserId) {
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
	public void loadCircleReplies(String content, String fromUserId, int commentId, int toUserId) {

		Map<String, Object> params = new HashMap<>();
		params.put("content", content);
		params.put("fromUserId", fromUserId);
		params.put("commentId", commentId);
		params.put("toUserId", toUserId);

		RequestHelper.addCommonParams(params);
		// Replies use code 97 here and 98 in loadCircleMembers. Each is parsed as
		// UserCommentsBean, like the comment codes.
		requestData(provide(ParentApi.class).replyNews(params),
				97, true);
	}

	@Override
	public void loadCircleMembers(String content, String fromUserId, int commentId, int toUserId) {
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
	public void blockCircle(String userId, int commentId) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("commentId", commentId);

		RequestHelper.addCommonParams(params);
		// This call and followCircle send the same two fields to different endpoints under the
		// same code.
		requestData(provide(ParentApi.class)
						.deleteComment(params),
				79, true);
	}

}
