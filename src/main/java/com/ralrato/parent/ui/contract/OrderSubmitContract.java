/*
 * Submits an order with phone, address, province, ids and count through the Presenter; View2 only
 * hears that the submission finished.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;

public class OrderSubmitContract {
    public interface Presenter extends ViewCallback {
        void submitOrder(String phone, String addressId, int defaultProvince, String id, String specId, int count);
    }

    public interface View2 {
        void onSubmitDone();
    }
}
