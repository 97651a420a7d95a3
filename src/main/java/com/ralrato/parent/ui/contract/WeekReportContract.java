package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.ReportInfoBean;
import com.ralrato.parent.bean.UserInfoBean;
import com.ralrato.parent.bean.WeekReportBean;

public class WeekReportContract {
    public interface Presenter extends ViewCallback {
        /**
         * date and type are both Strings and lead in the same order as in loadUserReport.
         */
        void loadWeekReport(String date, String type, int payId);

        void loadUserReport(String date, String type);

        /**
         * Overloaded with loadReport(String, int). The compiler picks the version by argument
         * list.
         */
        void loadReport();

        /**
         * bookId is a String here, and classId is the only int.
         */
        void loadReport(String bookId, int classId);

    }

    /**
     * showUserInfo and showMoreUserInfo share UserInfoBean.
     */
    public interface View2 {
        void showWeekReport(WeekReportBean weekReport);

        void showError(int code, String message);

        void showReport(ReportInfoBean report);

        void showMoreUserInfo(UserInfoBean userInfo);

        void showUserInfo(UserInfoBean userInfo);
    }
}
