/*
 * One Presenter call loads the boutique list; View2 splits it into a first page and appended
 * pages, plus an error callback.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.BoutiqueListBean;

public class BoutiqueContract {
    public interface Presenter extends ViewCallback {
        void loadBoutique(int pageSize, int todayId);
    }

    public interface View2 {
        void showBoutique(BoutiqueListBean bean);

        void showMoreBoutique(BoutiqueListBean bean);

        void showError(int code, String message);

    }
}
