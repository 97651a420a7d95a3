/*
 * Holds one page of BookBean rows plus the total count.
 */
package com.ralrato.parent.bean;

import java.util.List;

/**
 * 分类
 */

public class CategoryBean extends BaseSerializable {

    public List<BookBean> rows;
    public int total;

}
