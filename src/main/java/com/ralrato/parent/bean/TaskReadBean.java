/*
 * Plain data holder for one book's reading result for a student, such as progress, speed, right
 * and total answer counts and duration.
 */
package com.ralrato.parent.bean;

/**
 * 书籍
 */
public class TaskReadBean extends BaseSerializable {

    public String bookName;

    public int isAbnormal;

    public int planId;

    public double readSpeed;

    public double progress;

    public int studentId;

    public int rightNum;

    public int totalNum;
    public String bookAuthor;
    public int bookId;
    public String bookUrl;
    public String coverUrl;
    public int rate;
    public boolean isPass;
    public long duration;

}
