/*
 * A slimmer book-list record than BookListBean, with no cover fields; isOpen starts false.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class BookListInfoBean extends BaseSerializable {


    public int bookDanId;
    public String name;
    public String introduction;
    public int bookNum;
    public List<String> gradeList;
    public boolean isOpen = false;
}
