/*
 * Presenter loads a must-read list by id, page and key, or by tag and type; View2 shows the list
 * or its detail, an error, and the end of loading.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.MustReadBean;

public class MustReadListContract {
    public interface Presenter extends ViewCallback {
        void loadMustReadList(int id, int page, String key);

        void loadMustReadTag(String tagId, int type);
    }

    public interface View2 {
        void showMustRead(MustReadBean bean);

        void showError(int code, String message);

        void showMustReadDetail(MustReadBean bean);

        void hideLoading();
    }
}
