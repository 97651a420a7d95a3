/*
 * Presenter loads a report by date and type with or without a pay id, report info, or a week
 * report by book and class. View2 shows the week report, the report info, user info in first or
 * further form, or an error.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.ReportInfoBean;
import com.ralrato.parent.bean.UserInfoBean;
import com.ralrato.parent.bean.WeekReportBean;

public class WeekReportContract {
    public interface Presenter extends ViewCallback {
        void loadReport(String date, String type, int payId);

        void loadUserReport(String date, String type);

        void loadReportInfo();

        void loadWeekReport(String bookId, int classId);

    }

    public interface View2 {
        void showWeekReport(WeekReportBean weekReport);

        void showError(int code, String message);

        void showReport(ReportInfoBean report);

        void showMoreUserInfo(UserInfoBean userInfo);

        void showUserInfo(UserInfoBean userInfo);
    }
}
