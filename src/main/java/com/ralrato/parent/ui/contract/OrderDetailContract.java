/*
 * Presenter pays an order by id and pay type, or cancels one; View2 shows the order and,
 * separately, its status, both as an OrderBean.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.OrderBean;

public class OrderDetailContract {
    public interface Presenter extends ViewCallback {
        void payOrder(String orderId, int payType);

        void cancelOrder(int todayId, String typeId, int taskId);
    }

    public interface View2 {
        void showOrder(OrderBean bean);

        void showOrderStatus(OrderBean bean);
    }
}
