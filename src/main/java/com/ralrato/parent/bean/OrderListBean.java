/*
 * Holds a total, a redPoint count and one page of OrderBean rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class OrderListBean extends BaseSerializable {

    public int total;
    public int redPoint;
    public List<OrderBean> rows;

}
