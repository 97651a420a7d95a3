/*
 * Pairs a total count with one page of CourseEvaluateBean rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class CourseEvaluateListBean extends BaseSerializable {
    
    public int total;
    public List<CourseEvaluateBean> rows;
    
}
