/*
 * Holds one task entry of a task list as plain public fields: its book, class, counts and time
 * values, plus two nested record lists. It carries no logic of its own.
 */
package com.ralrato.parent.bean;

import java.util.List;

/**
 * 任务列表---任务
 */
public class TaskDoingBean extends BaseSerializable {

    public static final int PLAY = 1;

    public static final int NOTE = 2;

    //批次id
    public int batchId;

    public int type;

    public String name;

    public String coverKey;

    public String bookKey;
    public int bookId;

    public int status;
    public String time;
    public int classId;

    public int finishedCount;

    public int totalStuNumInClass;

    public int quotesNum;

    public int notesNum;

    public int wordNum;

    public int times;

    public List<PlayBean> readAloudRecordList;

    public List<BookBean> readRecordList;
    public String lessonName;
    public String endTime;

    /**
     * Both flags start false, and nothing in this class ever sets them.
     */
    public boolean showPlay = false;
    public boolean showNote = false;

}
