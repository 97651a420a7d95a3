/*
 * Pairs a total count with one page of HotSearchBean rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class HotSearchListBean extends BaseSerializable {

    public int total;
    public List<HotSearchBean> rows;

}
