/*
 * Pairs a total count with one page of BookBean rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class ReadedBookBean extends BaseSerializable {
    public int total;
    public List<BookBean> rows;
}
