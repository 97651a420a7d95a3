/*
 * Presenter gathers many loads for one child: home, detail, report, ranking, trend, history and
 * status, plus saving and updating child info. View2 receives a ChildHomeBean for the home and its
 * detail, a UserCommentsBean for comments, and separate completion calls for refresh, load more
 * and loading.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.ChildHomeBean;
import com.ralrato.parent.bean.UserCommentsBean;

public class ChildHomeContract {
    public interface Presenter extends ViewCallback {
        /**
         * loadChildDetailStatus and loadChildStatus share the same signature, as do saveChildInfo
         * and updateChildInfo, so only the method name tells these calls apart.
         */
        void loadChildDetailStatus(String playAndroid, int status);

          void loadChildDetail(int id, String playAndroid);

          void loadChildReport(String childClass, String type, int start, int status);

          void loadHomeItems(int i, String playAndroid, int id);

          void loadChildSummary(int id, String playAndroid);


          void saveChildInfo(String trainId, int taskId);

          /**
           * Takes the loadChildReport arguments plus a trailing key.
           */
          void loadChildReportDetail(String childClass, String type, int start, int status, String key);

          void loadChildHistory(int id, String playAndroid);

          void loadChildHome(int i, int taskId, String playAndroid, String typeId);

          void loadChildRanking(String rankingId, String typeId, int start, int status);

          void loadChildTrend(String trendId, String typeId, int start, int status);

          void updateChildInfo(String trainId, int taskId);

          void loadChildStatus(String playAndroid, int status);

          void loadHomeFilter(int id, String typeId, String playAndroid);
    }

    public interface View2 {
        void showChildHome(ChildHomeBean bean);

        void showError(int code, String message);

        void showComments(UserCommentsBean bean);

        void showChildHomeDetail(ChildHomeBean bean);

        void onRefreshDone();

        void onLoadMoreDone();

        void hideLoading();
    }
}
