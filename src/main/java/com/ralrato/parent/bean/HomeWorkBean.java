/*
 * Pairs a total count with one page of ReadReportBean rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class HomeWorkBean extends BaseSerializable {

    public int total;
    public List<ReadReportBean> rows;

}
