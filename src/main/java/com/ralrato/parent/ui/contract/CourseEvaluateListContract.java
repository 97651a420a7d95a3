/*
 * Presenter loads one page of evaluations by page and size; View2 shows the first page, appends
 * later pages with showMoreEvaluates, or shows an error.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.CourseEvaluateListBean;

public class CourseEvaluateListContract {
    public interface Presenter extends ViewCallback {
        void loadEvaluateList(int page, int size, String typeId, int id, String bookId);
    }

    public interface View2 {
        void showEvaluateList(CourseEvaluateListBean bean);

        void showMoreEvaluates(CourseEvaluateListBean bean);

        void showError(int code, String message);
    }
}
