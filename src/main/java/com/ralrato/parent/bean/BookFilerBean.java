/*
 * Groups the filter option lists; the sort, update-time and word-count options reuse GradeBean as
 * their element type.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class BookFilerBean extends BaseSerializable {

    public List<BookCategoryBean> categoryList;
    public List<GradeBean> gradeList;
    public List<GradeBean> sortList;
    public List<GradeBean> updateTimeList;
    public List<GradeBean> wordNumList;

}
