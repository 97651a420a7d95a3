/*
 * Presenter sends feedback text with a question sample, and View2 is told once it is sent.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;

public class FeedbackContract {
    public interface Presenter extends ViewCallback {
        void submitFeedback(String content, String questionSample);
    }

    public interface View2 {
        void onFeedbackSent();
    }
}
