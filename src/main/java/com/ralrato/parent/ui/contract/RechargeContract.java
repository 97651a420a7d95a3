/*
 * Presenter loads recharge info and submits a recharge with id, type, pay type, book and class;
 * View2 shows the info bean and a list of RechargeBean.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.RechargeBean;
import com.ralrato.parent.bean.RechargeInfoBean;

import java.util.List;

public class RechargeContract {
    public interface Presenter extends ViewCallback {
        void loadRechargeInfo();

        void submitRecharge(String id, int type, int payType, int bookId, int classId);
    }

    public interface View2 {
        void showRechargeInfo(RechargeInfoBean bean);

        void showRechargeList(List<RechargeBean> list);
    }
}
