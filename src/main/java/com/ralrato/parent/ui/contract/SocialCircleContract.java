package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.BannerBean;
import com.ralrato.parent.bean.MessageBean;
import com.ralrato.parent.bean.SocialCircleListBean;
import com.ralrato.parent.bean.UserCommentsBean;

import java.util.List;

public class SocialCircleContract {
    public interface Presenter extends ViewCallback {
        /**
         * commentCircle, loadCircleComments and loadCircleReplies share the first four parameters
         * in the same order. time is a String here.
         */
        void commentCircle(String typeId, String rankingId, int taskId, int trainId, String time);

        /**
         * Identical signature to loadCircleReplies, so a call to the wrong one compiles.
         */
        void loadCircleComments(String typeId, String rankingId, int taskId, int trainId);

        void loadCircleTag(String tagId);

        void loadCircleReplies(String typeId, String rankingId, int taskId, int trainId);

        /**
         * typeId is a String and playAndroid an int here, while deleteCircle has the opposite
         * types for the same names.
         */
        void unlikeCircle(String typeId, int playAndroid);

        void deleteCircle(int typeId, String playAndroid);

        /**
         * approveComment and unpinComment take (int, String). likeComment, deleteComment and
         * pinComment take the reverse order (String, int).
         */
        void approveComment(int content, String typeId);

    void unpinComment(int content, String typeId);


    /**
     * likeComment, deleteComment and pinComment share one signature, so they are easy to swap.
     */
    void likeComment(String typeId, int content);

    void deleteComment(String typeId, int content);

    void loadCommentsByType(int content, String typeId, int trainId);

    void pinComment(String typeId, int content);

    /**
     * time is a long here but a String in commentCircle. content, rankingId and taskId are all
     * int.
     */
    void submitComment(int content, int rankingId, long time, String typeId, String categoryId, int taskId);

    void loadCommentsByKey(int content, String typeId, String classId);

    /**
     * content is a String here but an int in the other comment methods.
     */
    void loadCommentPage(String content, String typeId, int rankingId, int taskId);

    void reportComment(int content);
}

    /**
     * showCircles and showMoreCircles share SocialCircleListBean. onEmpty, onRefreshDone and
     * onLoadMoreDone carry no data.
     */
    public interface View2 {
        void showBanners(List<BannerBean> bean);

        void showMessage(MessageBean bean);

        void showCircles(SocialCircleListBean bean);

        void showComments(UserCommentsBean bean);

        void showError(int code, String message);

        void onEmpty();

        void onRefreshDone();

        void showMoreCircles(SocialCircleListBean bean);

        void onLoadMoreDone();

    }
}
