/*
 * Presenter creates or cancels an order; createOrder takes costId as an int plus a bookId, while
 * cancelOrder takes costId as a String. View2 shows an order, a first page of orders, later pages,
 * or an error.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.OrderBean;
import com.ralrato.parent.bean.OrderListBean;

public class OrderContract {
    public interface Presenter extends ViewCallback {
        void createOrder(int count, int costId, int type, String bookId);
        void cancelOrder(int count, String costId, int type);
    }

    public interface View2 {
        void showOrder(OrderBean bean);
        void showOrderList(OrderListBean bean);
        void showError(int code, String message);

        void showMoreOrders(OrderListBean orderList);
    }
}
