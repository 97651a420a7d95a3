/*
 * Holds one reading task report; status, startTime and endTime are strings. It carries both
 * read-aloud records as PlayBean and read records as BookBean lists.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class ReadReportBean extends BaseSerializable {

    public int bookId;
    public String lessonName;
    public String status;
    public String startTime;
    public int finishedCount;
    public int totalStuNumInClass;
    public int type;
    public String endTime;
    public int wordNum;
    public int times;
    public String coverKey;
    public String bookKey;
    public List<PlayBean> readAloudRecordList;
    public List<BookBean> readRecordList;
    public int batchId;
    public int classId;

}
