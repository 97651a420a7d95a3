/*
 * Pairs one PlanDetailBean with its list of MaterialBean entries.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class CourseDetailsBean extends BaseSerializable {
    
    public PlanDetailBean planDetail;
    public List<MaterialBean> material;
    
}
