/*
 * Pairs a total count with one page of BookListBean rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class BoutiqueListBean extends BaseSerializable {


    public int total;
    public List<BookListBean> rows;

}
