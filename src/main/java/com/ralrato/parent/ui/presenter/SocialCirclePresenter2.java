/*
 * Drives a post or comment thread view across several kinds of content, each with its own
 * ParentApi endpoints. The public methods fall into groups that share a request code: four detail
 * fetches use 18, four list loaders use 19 for page one and 20 for later pages, four like calls
 * use 30, four reply calls use 32, four deletes use 79 and one post delete uses 31. onSuccess
 * switches only on that code, so every call in a group reaches the same view method and is parsed
 * into the same bean, whichever endpoint answered. Failures are logged and passed with their code
 * to view.showError.
 */
package com.ralrato.parent.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.SocialCircleBean;
import com.ralrato.parent.bean.UserCommentListBean;
import com.ralrato.parent.bean.UserCommentsBean;
import com.ralrato.parent.callback.ResultCallback;
import com.ralrato.parent.configure.BasePresenter;
import com.ralrato.parent.configure.ParentApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.ui.contract.UserCommentContract;
import com.ralrato.parent.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class SocialCirclePresenter2 extends BasePresenter implements ResultCallback, UserCommentContract.Presenter {
    private UserCommentContract.View2 view;

    public SocialCirclePresenter2(Context context, UserCommentContract.View2 view) {
        super(context);
        this.view = view;
    }

    /**
     * Returning this routes BasePresenter's results back into this presenter's switch.
     */
    @Override
    protected ResultCallback getView() {
        return this;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            // Like requests (code 30) only signal completion through onLoadMoreDone; the body is
            // not read.
            case 30:
                view.onLoadMoreDone();
                break;
            // Code 31 comes only from loadCommentsByType.
            case 31:
                view.hideLoading();
                break;
            // Each reply call (code 32) has its body parsed as UserCommentsBean for
            // showCommentDetail.
            case 32:
                UserCommentsBean fileBean = JSONObject.parseObject(result, UserCommentsBean.class);
                view.showCommentDetail(fileBean);
                break;
            // Four detail endpoints share code 18, so every one of their responses is parsed as
            // SocialCircleBean. The view gets only the fields that bean declares.
            case 18:
                //加载详情数据
                SocialCircleBean recitationBean = JSONObject.parseObject(result, SocialCircleBean.class);
                view.showCircle(recitationBean);
                break;
            // Code 19 marks page one of any of the four list loaders.
            case 19:
                //加载评论列表数据
                UserCommentListBean recitationCommentListBean = JSONObject.parseObject(result, UserCommentListBean.class);
                view.showComments(recitationCommentListBean);
                break;
            case 20:
                //加载更多评论列表数据
                UserCommentListBean moreRecitationCommentListBean = JSONObject.parseObject(result, UserCommentListBean.class);
                view.showMoreComments(moreRecitationCommentListBean);
                break;
            // Code 79 is shared by all four delete calls and only triggers onRefreshDone.
            case 79:
                view.onRefreshDone();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String result) {
        Logger.e("requestCode=" + requestCode + ",errorMsg=" + result);
        // The code lets the view tell which group failed, but not which endpoint within that
        // group.
        view.showError(requestCode, result);
    }
    @Override
    public void reportComment(int aid, String userId) {
        // The aid argument is sent as postId to fetch a post's details.
        Map<String, Object> map = new HashMap<>();
        map.put("postId", aid);
        map.put("userId", userId);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).fetchNoteDetails(map);
        requestData(observable, 18, true);
    }

    @Override
    public void deleteReply(int recitationRecordId, String userId) {
        // Same shape as reportComment, but keyed by recitationId and sent to the recitation record
        // endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("recitationId", recitationRecordId);
        map.put("userId", userId);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).getRecitationRecordDetails(map);
        requestData(observable, 18, true);
    }

    @Override
    public void loadCommentDetail(int replayId, String userId) {
        // replayId is sent as commentId; loadCommentDetail and hideComment differ only in the
        // endpoint they call.
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", replayId);
        map.put("userId", userId);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).fetchBookCommentsDetails(map);
        requestData(observable, 18, true);
    }

    @Override
    public void hideComment(int replayId, String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", replayId);
        map.put("userId", userId);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).fetchNewsCommentsDetails(map);
        requestData(observable, 18, true);
    }

    @Override
    public void submitComment(int currentId, int curentPage, int deal_state, String typeId, String recode_entsid) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", currentId);
        map.put("pageSize", curentPage);
        map.put("postId", deal_state);
        map.put("userId", typeId);
        map.put("stuUserId", recode_entsid);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).getCommentsList(map);
        // Example: currentId 1 sends code 19 with flag true and fills showComments. currentId 2
        // sends code 20 with flag false and reaches showMoreComments. The other three list loaders
        // test their first argument the same way.
        if (currentId == 1) {
            requestData(observable, 19, true);
        } else {
            requestData(observable, 20, false);
        }
    }

    @Override
    public void loadCommentList(int recode_sortid, int deal_evaluate_type, int recode_deal_evaluate, String recode_deal_state) {
        // recode_sortid is the page number, deal_evaluate_type the page size and
        // recode_deal_evaluate the recitationId.
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", recode_sortid);
        map.put("pageSize", deal_evaluate_type);
        map.put("recitationId", recode_deal_evaluate);
        map.put("userId", recode_deal_state);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).getRecitationRecordCommentList(map);
        if (recode_sortid == 1) {
            requestData(observable, 19, true);
        } else {
            requestData(observable, 20, false);
        }
    }

    @Override
    public void loadCommentPage(int alert_text, int imgopt_alert, int currentPage, String content_img) {
        // alert_text is the page number and imgopt_alert the page size. The argument named
        // currentPage is sent as commentId, not as the page.
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", alert_text);
        map.put("pageSize", imgopt_alert);
        map.put("commentId", currentPage);
        map.put("userId", content_img);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).fetchNewBookstoreReplayList(map);
        if (alert_text == 1) {
            requestData(observable, 19, true);
        } else {
            requestData(observable, 20, false);
        }
    }

    @Override
    public void loadHotComments(int commentId, int cellId, int cellpro_id, String handCellId) {
        // commentId is the page number here, cellId the page size, and cellpro_id is the value
        // sent as commentId.
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", commentId);
        map.put("pageSize", cellId);
        map.put("commentId", cellpro_id);
        map.put("userId", handCellId);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).fetchNewsReplayList(map);
        if (commentId == 1) {
            requestData(observable, 19, true);
        } else {
            requestData(observable, 20, false);
        }
    }

    @Override
    public void loadCommentsByKey(int recode_sortid, String recode_deal_evaluate, String recode_entsid) {
        // Sends a like for a post; recode_deal_evaluate is sent as fromUserId and recode_entsid as
        // stuUserId.
        Map<String, Object> map = new HashMap<>();
        map.put("postId", recode_sortid);
        map.put("fromUserId", recode_deal_evaluate);
        map.put("stuUserId", recode_entsid);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).likePost(map);
        requestData(observable, 30, true);
    }

    @Override
    public void pinComment(int pageId, String parentId) {
        // pageId is sent as recitationId.
        Map<String, Object> map = new HashMap<>();
        map.put("recitationId", pageId);
        map.put("userId", parentId);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).thumbsUpRecitation(map);
        requestData(observable, 30, true);
    }

    @Override
    public void unpinComment(int replayId, String userId) {
        // unpinComment and approveComment send the same commentId and userId pair, to the news
        // like endpoint and the new-book like endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", replayId);
        map.put("userId", userId);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).updateNewsCommentLike(map);
        requestData(observable, 30, true);
    }

    @Override
    public void approveComment(int replayId, String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", replayId);
        map.put("userId", userId);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).updateNewBookCommentLike(map);
        requestData(observable, 30, true);
    }

    @Override
    public void replyComment(String content, String userId, int commentId, int replayId, String email) {
        // commentId is sent as postId, replayId as toUserId and email as stuUserId.
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("fromUserId", userId);
        map.put("postId", commentId);
        map.put("toUserId", replayId);
        map.put("stuUserId", email);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).commentPost(map);
        requestData(observable, 32, true);
    }

    @Override
    public void loadReplies(String content_img, String content, int i, int height) {
        // The argument i becomes recitationId and height becomes toUserId.
        Map<String, Object> map = new HashMap<>();
        map.put("content", content_img);
        map.put("fromUserId", content);
        map.put("recitationId", i);
        map.put("toUserId", height);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).addRecitationComment(map);
        requestData(observable, 32, true);
    }

    @Override
    public void loadRepliesPage(String content_img, String content, int id, int planTime) {
        // id is sent as commentId and planTime as toUserId.
        Map<String, Object> map = new HashMap<>();
        map.put("content", content_img);
        map.put("fromUserId", content);
        map.put("commentId", id);
        map.put("toUserId", planTime);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).replyNews(map);
        requestData(observable, 32, true);
    }

    @Override
    public void loadCommentReplies(String content_img, String content, int planPeriod, int planText) {
        // planPeriod is sent as commentId and planText as toUserId for a bookstore reply.
        Map<String, Object> map = new HashMap<>();
        map.put("content", content_img);
        map.put("fromUserId", content);
        map.put("commentId", planPeriod);
        map.put("toUserId", planText);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).replyNewBookstore(map);
        requestData(observable, 32, true);
    }

    @Override
    public void loadCommentsByType(int postId, String state, int createTime) {
        // createTime is sent as postType, next to postId and userId.
        Map<String, Object> map = new HashMap<>();
        map.put("postId", postId);
        map.put("userId", state);
        map.put("postType", createTime);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).deletePostByType(map);
        requestData(observable, 31, true);
    }

    @Override
    public void likeComment(String content_text, int pageSize) {
        // content_text is the userId and pageSize the commentId of the comment to delete.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", content_text);
        map.put("commentId", pageSize);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).deleteComment(map);
        requestData(observable, 79, true);
    }

    @Override
    public void unlikeComment(String content_img, int toUserId) {
        Map<String, Object> map = new HashMap<>();
        // toUserId is sent as replayId to name the reply to delete.
        map.put("replayId", toUserId);
        map.put("userId", content_img);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).deleteNewsReplay(map);
        requestData(observable, 79, true);
    }

    @Override
    public void deleteComment(String content_img, int toUserId) {
        Map<String, Object> map = new HashMap<>();
        // Uses the same two keys as unlikeComment, but calls the bookstore reply endpoint.
        map.put("replayId", toUserId);
        map.put("userId", content_img);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).deleteNewBookstoreReplay(map);
        requestData(observable, 79, true);
    }

    @Override
    public void unlikeReply(String content_img, int toUserId) {
        Map<String, Object> map = new HashMap<>();
        // toUserId is sent here as commentId for a recitation comment.
        map.put("commentId", toUserId);
        map.put("userId", content_img);
        RequestHelper.addCommonParams(map);
        Observable observable = provide(ParentApi.class).deleteRecitationComment(map);
        requestData(observable, 79, true);
    }
}
