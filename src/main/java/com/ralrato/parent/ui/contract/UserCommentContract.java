package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.SocialCircleBean;
import com.ralrato.parent.bean.UserCommentListBean;
import com.ralrato.parent.bean.UserCommentsBean;

public class UserCommentContract {
    public interface Presenter extends ViewCallback {
        /**
         * classId, start and id are all int, and urlPath and content are both Strings. Swaps
         * within each group compile.
         */
        void approveComment(int classId, int start, int id,
                            String urlPath, String content);
        /**
         * unpinComment, deleteComment, pinComment, hideComment, unlikeReply, deleteReply and
         * unlikeComment all share (int, String). The compiler will not flag a call made to the
         * wrong one.
         */
        void unpinComment(int classId, String urlPath);

        /**
         * type is an int, and content and process are both Strings.
         */
        void likeComment(int type, String content, String process);

        /**
         * start and classId are ints with bookId, a String, between them.
         */
        void commentCircle(int start, String bookId, int classId);

        void deleteComment(int classId, String urlPath);

        /**
         * loadCommentsByKey, loadHotComments and loadCommentsByType share (String, String, int,
         * int).
         */
        void loadCommentsByKey(String random, String key, int classId, int start);

        /**
         * loadCommentDetail and reportComment share (String, int).
         */
        void loadCommentDetail(String bookId, int classId);

        /**
         * submitComment, loadComments and loadReplies share (int, int, int, String).
         */
        void submitComment(int classId, int start, int bookId, String urlPath);

        void loadComments(int classId, int start, int bookId, String urlPath);

        void pinComment(int classId, String urlPath);

        /**
         * loadCircle and refreshCircle share (String, int).
         */
        void loadCircle(String bookId, int start);

        void reportComment(String bookId, int classId);

        void hideComment(int classId, String urlPath);

        void loadHotComments(String random, String key, int classId, int start);

        void unlikeReply(int classId, String urlPath);

        void deleteReply(int classId, String urlPath);

        /**
         * bookId, key and cardId are Strings, and classId and start are ints.
         */
        void loadRepliesPage(String bookId, String key, int classId, int start, String cardId);

        void loadReplies(int classId, int start, int bookId, String urlPath);

        void loadCommentsByType(String random, String key, int classId, int start);

        void unlikeComment(int classId, String urlPath);

        void refreshCircle(String bookId, int start);
    }

    /**
     * showComments and showMoreComments share UserCommentListBean. showCommentDetail takes
     * UserCommentsBean, a different type.
     */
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
