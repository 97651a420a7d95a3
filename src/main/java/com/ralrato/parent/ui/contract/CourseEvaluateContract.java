/*
 * Presenter submits an evaluation or loads evaluations by pay type, unit and book; View2 receives
 * the evaluation and, separately, a count bean.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.CourseEvaluateBean;
import com.ralrato.parent.bean.CourseEvaluateCountBean;

public class CourseEvaluateContract {
    public interface Presenter extends ViewCallback {
        void submitEvaluate(String payType, int chapterNumber);

        void loadEvaluate(String payType, String unitId, int bookId);
    }

    public interface View2 {
        void showEvaluateCount(CourseEvaluateCountBean bean);

        void showEvaluate(CourseEvaluateBean bean);
    }
}
