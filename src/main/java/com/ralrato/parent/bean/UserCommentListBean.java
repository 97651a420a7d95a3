/*
 * Pairs a total count with one page of comment rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

/**
 * 用户书评列表
 */

public class UserCommentListBean extends BaseSerializable {

    public int total;
    public List<UserCommentsBean> rows;

}
