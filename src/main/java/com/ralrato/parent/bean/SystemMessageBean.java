/*
 * Pairs a total count with one page of MessageBean rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class SystemMessageBean extends BaseSerializable {

    public int total;
    public List<MessageBean> rows;

}
