/*
 * A Presenter with one fetchData call, paired with a View2 that declares no methods.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;

public class DataFetchContract {
    public interface Presenter extends ViewCallback {
        void fetchData();
    }

    public interface View2 {
    }
}
