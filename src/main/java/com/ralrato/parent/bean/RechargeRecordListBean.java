/*
 * Pairs a total count with one page of RechargeRecordBean rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class RechargeRecordListBean extends BaseSerializable {

    public int total;
    public List<RechargeRecordBean> rows;

}
