/*
 * Carries lesson plan details as public fields, including teacher, book and video strings; grades
 * is one string, and cValues is an int.
 */
package com.ralrato.parent.bean;

public class PlanDetailBean extends BaseSerializable {

    public String tag;
    public String author;
    public String lesson_video;
    public String teacherIntroduction;
    public String end_video;
    public String coverKey;
    public String lessonIntroduction;
    public String teacherHeadImg;
    public String teacherName;
    public String bookName;
    public int bookId;
    public String grades;
    public int cValues; //价值币

}
