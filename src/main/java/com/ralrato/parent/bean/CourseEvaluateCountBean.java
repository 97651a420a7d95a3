/*
 * Aggregates evaluation figures: counts and average stars split by students, parents and teachers,
 * plus poor, medium and praise counts and a double praise rate.
 */
package com.ralrato.parent.bean;

public class CourseEvaluateCountBean extends BaseSerializable {
    
    public int total;
    public double avgStar;
    public int studentsCount;
    public int parentsCount;
    public int teachersCount;
    public double studentsStar;
    public double parentsStar;
    public double teachersStar;
    public boolean haveCommented;//是否已评论过
    public int poorCount;
    public int mediumCount;
    public int praiseCount;
    public double praiseRate;
    
}
