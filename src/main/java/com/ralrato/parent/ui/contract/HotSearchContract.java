package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.HotSearchListBean;
import com.ralrato.parent.bean.MustReadBean;

public class HotSearchContract {
    public interface Presenter extends ViewCallback {
        /**
         * pageSize and userId are both int. searchBooks takes them in the same order.
         */
        void loadHotSearch(int pageSize, int userId);

        /**
         * bookName and flag are both Strings, so a swapped pair still compiles.
         */
        void searchBooks(int pageSize, int userId, String bookName, String flag);
    }

    /**
     * showMustRead takes a MustReadBean, the same type MustReadContract.View2 uses, even though
     * this view also has its own list bean.
     */
    public interface View2 {
        void showHotSearch(HotSearchListBean searchList);

        void showMoreHotSearch(HotSearchListBean searchList);

        void showMustRead(MustReadBean mustRead);

        void showError(int code, String message);
    }
}
