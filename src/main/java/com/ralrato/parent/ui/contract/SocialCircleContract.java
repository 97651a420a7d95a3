/*
 * Presenter covers loading circles and their detail, topics, members, messages, comments and
 * replies. It also acts on circles by liking, following, blocking, reporting, deleting, commenting
 * and publishing. View2 shows banners, a message, circle pages and comments, and signals empty
 * results, the end of refresh and the end of load more.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.BannerBean;
import com.ralrato.parent.bean.MessageBean;
import com.ralrato.parent.bean.SocialCircleListBean;
import com.ralrato.parent.bean.UserCommentsBean;

import java.util.List;

public class SocialCircleContract {
    public interface Presenter extends ViewCallback {
        void commentCircle(String typeId, String rankingId, int taskId, int trainId, String time);

        void loadCircleComments(String typeId, String rankingId, int taskId, int trainId);

        void loadCircleTag(String tagId);

        void loadCircleReplies(String typeId, String rankingId, int taskId, int trainId);

        /**
         * Argument types and order vary across these calls. unlikeCircle takes a String then an
         * int, and deleteCircle takes an int then a String. likeCircle, blockCircle and
         * followCircle take a String then an int content, so each call has to follow its own
         * signature.
         */
        void unlikeCircle(String typeId, int playAndroid);

        void deleteCircle(int typeId, String playAndroid);

        void reportCircle(int content, String typeId);

    void loadCircleDetail(int content, String typeId);


    void likeCircle(String typeId, int content);

    void blockCircle(String typeId, int content);

    void loadCircleMessages(int content, String typeId, int trainId);

    void followCircle(String typeId, int content);

    void publishCircle(int content, int rankingId, long time, String typeId, String categoryId, int taskId);

    void loadCircleTopic(int content, String typeId, String classId);

    void loadCircleMembers(String content, String typeId, int rankingId, int taskId);

    void loadCircle(int content);
}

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
