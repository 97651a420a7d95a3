/*
 * Presenter loads one page of recharge records by class and pay id; View2 shows the first page,
 * later pages, or an error.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.RechargeRecordListBean;

public class RechargeRecordContract {
    public interface  Presenter extends ViewCallback {
        void loadRechargeRecords(int page, int classId, String payId);
    }

    public interface View2 {
        void showRecords(RechargeRecordListBean beanList);

        void showMoreRecords(RechargeRecordListBean beanList);

        void showError(int code, String message);
    }
}
