/*
 * Loads a course by card id through the Presenter and hands a CourseDetailsBean to View2.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.CourseDetailsBean;

public class CourseDetailsContract {
    public interface Presenter extends ViewCallback {
        void loadCourse(int cardId);
    }

    public interface View2 {
        void showCourse(CourseDetailsBean bean);
    }
}
