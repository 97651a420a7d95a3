/*
 * Pairs a total count with one page of BookCommentBean rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class BookCommentListBean extends BaseSerializable {


    public int total;
    public List<BookCommentBean> rows;


}
