/*
 * Pairs a page of BookBean rows and its total with two separate reading counts.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class ChildNewReadBean extends BaseSerializable {

    public int haveBeenReadBooksNum;
    public List<BookBean> rows;
    public int theSameReadingBooksNum;
    public int total;

}
