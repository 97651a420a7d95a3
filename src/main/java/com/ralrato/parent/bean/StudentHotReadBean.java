/*
 * Pairs a total count with one page of BookBean rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class StudentHotReadBean extends BaseSerializable {

    public int total;
    public List<BookBean> rows;

}
