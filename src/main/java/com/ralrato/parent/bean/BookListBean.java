/*
 * Describes one book list, with its covers and grade labels kept as string lists; isOpen starts
 * false.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class BookListBean extends BaseSerializable {


    public int bookDanId;
    public String name;
    public String bookDanName;
    public String introduction;
    public String coverUrl;
    public int bookNum;
    public int peopleNum;
    public List<String> coverList;
    public List<String> gradeList;
    public boolean isOpen=false;

}
