/*
 * One Presenter call loads a weekly summary by user id, and View2 receives it as a
 * WeekSummaryDetailsBean.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.WeekSummaryDetailsBean;

public class WeekSummaryContract {
    public interface Presenter extends ViewCallback {
        void loadWeekSummary(int userId);
    }

    public interface View2 {
        void showWeekSummary(WeekSummaryDetailsBean weekSummaryDetails);
    }
}
