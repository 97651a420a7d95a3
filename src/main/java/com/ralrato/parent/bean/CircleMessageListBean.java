/*
 * Pairs a total count with one page of CircleMessageBean rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class CircleMessageListBean extends BaseSerializable {
    public int total;
    public List<CircleMessageBean> rows;//	Array [消息相关字段]
}
