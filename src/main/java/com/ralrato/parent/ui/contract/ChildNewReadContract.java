/*
 * Presenter loads new-read data either as a page keyed by todayId and key, or as a detail with an
 * id and a date; View2 has one display method for each.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.ChildNewReadBean;

public class ChildNewReadContract {
    public interface Presenter extends ViewCallback {
        void loadNewReadDetail( int todayId, int id, int page, String key, String date);

        void loadNewRead(int pageSize, int page, int todayId, String key);
    }

    public interface View2 {
        void showNewReadDetail(ChildNewReadBean bean);

        void showError(int code, String message);

        void showNewRead(ChildNewReadBean bean);
    }
}
