/*
 * Declares one void Presenter call that submits a record by id and type, and one View2 callback
 * for when it finishes.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;

public class ActionContract {
    public interface Presenter extends ViewCallback {
        void submitRecord(String id, String recordId, int type);
    }

    public interface  View2 {
        void onActionDone();
    }
}
