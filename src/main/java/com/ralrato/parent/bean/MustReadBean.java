/*
 * Holds an index, a total and one page of BookBean rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class MustReadBean extends BaseSerializable {

    public int index;
    public int total;
    public List<BookBean> rows;


}
