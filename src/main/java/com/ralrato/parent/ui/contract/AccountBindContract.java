/*
 * Groups a Presenter for sending and checking phone codes and binding an account with a View2 that
 * receives messages, the end of loading, and bind or unbind outcomes.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;

public class AccountBindContract {
    public interface Presenter extends ViewCallback {
        void bindAccount(String phone, int size, int bookId, int bookerId, String code, String cartId);
        /**
         * Uses the same parameter types as bindAccount in a different order, so each call has to
         * follow its own signature.
         */
        void bindAccountAlt(String phone, int size, String cartId, int bookId, String code, String remark);

        void verifyCode(String phone, String code);

        void sendCode(String phone);
    }

    public interface View2 {
        void showMessage(String msg);

        void hideLoading();

        void onUnbindSuccess();

        void onBindSuccess();
    }
}
