/*
 * Wraps one page of task entries in rows, together with the total and completed counts.
 */
package com.ralrato.parent.bean;

import java.util.List;

/**
 * 任务列表
 */

public class TaskDoingListBean extends BaseSerializable {

    public int total;

    public int completedCount;

    public List<TaskDoingBean> rows;

}
