/*
 * Both nested interfaces declare nothing, and Presenter adds only what it inherits from
 * ViewCallback.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;

public class PlaceholderContract {
    public interface View2 {
    }

    public interface Presenter extends ViewCallback {
    }
}
