package com.ralrato.parent.bean;

/**
 * Option record reused for grades and other filter choices; isSelete starts false.
 */
public class GradeBean extends BaseSerializable {

    public String name;
    public int grade;
    public boolean isSelete = false;

    public GradeBean() {
    }

    /**
     * Sets only name and grade; describe stays null, and index and day stay 0.
     */
    public GradeBean(String name, int grade) {
        this.name = name;
        this.grade = grade;
    }

    public String describe;
    public int index;
    public int day;
}
