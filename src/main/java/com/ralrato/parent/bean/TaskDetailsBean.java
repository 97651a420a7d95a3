/*
 * Holds completedCount alongside a total and one page of ReadTaskBean rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class TaskDetailsBean extends BaseSerializable {

    public int completedCount;
    public List<ReadTaskBean> rows;
    public int total;

}
