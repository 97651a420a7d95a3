/*
 * Presenter gathers comment operations on a post: loading comments and replies by page, key, type
 * or hotness; replying, liking and unliking; and approving, pinning, hiding, reporting and
 * deleting. View2 shows the circle, comment pages, a single comment detail and errors, plus
 * loading, refresh and load-more completion.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.SocialCircleBean;
import com.ralrato.parent.bean.UserCommentListBean;
import com.ralrato.parent.bean.UserCommentsBean;

public class UserCommentContract {
    public interface Presenter extends ViewCallback {
        /**
         * The userId and comment id pair comes in both orders: approveComment takes the int first,
         * while likeComment, unlikeReply, unlikeComment and deleteComment take the String first.
         */
        void approveComment(int commentId, String userId);

        /**
         * unpinComment, pinComment, hideComment and deleteReply share one (int classId, String
         * urlPath) signature, so only the chosen method decides the action.
         */
        void unpinComment(int classId, String urlPath);

        void likeComment(String userId, int commentId);

        void replyComment(String content, String fromUserId, int postId, int toUserId, String stuUserId);

        void deleteComment(String userId, int replayId);

        void loadCommentsByKey(int postId, String fromUserId, String stuUserId);

        void loadCommentDetail(int commentId, String userId);

        void submitComment(int currentPage, int pageSize, int postId, String userId, String stuUserId);

        void loadCommentList(int currentPage, int pageSize, int recitationId, String userId);

        void pinComment(int classId, String urlPath);

        void loadCommentPage(int currentPage, int pageSize, int commentId, String userId);

        void reportComment(int postId, String userId);

        void hideComment(int classId, String urlPath);

        void loadHotComments(int currentPage, int pageSize, int commentId, String userId);

        void unlikeReply(String userId, int commentId);

        void deleteReply(int classId, String urlPath);

        /**
         * loadRepliesPage, loadReplies and loadCommentReplies take the same four argument types in
         * the same order.
         */
        void loadRepliesPage(String content, String fromUserId, int commentId, int toUserId);

        void loadReplies(String content, String fromUserId, int recitationId, int toUserId);

        void loadCommentsByType(int postId, String userId, int postType);

        void unlikeComment(String userId, int replayId);

        void loadCommentReplies(String content, String fromUserId, int commentId, int toUserId);
    }

    public interface View2 {
        void showCircle(SocialCircleBean bean);

        void showComments(UserCommentListBean bean);

        void showError(int code, String message);

        void showCommentDetail(UserCommentsBean bean);

        void showMoreComments(UserCommentListBean bean);

        void hideLoading();

        void onLoadMoreDone();

        void onRefreshDone();
    }
}
