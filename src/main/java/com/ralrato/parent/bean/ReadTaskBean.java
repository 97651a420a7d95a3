package com.ralrato.parent.bean;

import java.util.List;

public class ReadTaskBean extends BaseSerializable {

    /**
     * Values for type, as listed in its note; nothing checks that type holds one of them.
     */
    public static final int PLAY = 1;
    public static final int NOTE = 2;
    public static final int MASTER = 3;


    public List<PlayBean> recordList;//只有朗读模式返回
    public int isAbnormal; //任务是否异常 0:否 1:异常任务
    public double topicProgress; //测一测进度
    public double testProgress; //测一测进度
    public String readTimeRange; // 学生阅读时间
    public String coverKey; //书籍封面
    public String publisherName;// 出版商
    public String bookKey;// 书的唯一标识
    /**
     * Progress as a String here, separate from the double progress field.
     */
    public String time; // 书阅读进度
    public double readSpeed;//：阅读速度
    public double progress;//：阅读进度
    public int times;//：随主编次数
    public int classId;//：班级ID
    public int batchId;
    public String endTime;//：结束日期
    public int isHaveEbook;//：是否有电子书
    public int wordNum; //书籍字数
    public String name;//：学生姓名
    public String startTime;//：开始日期
    public int status;/*：状态 0未完成1已完成*/
    public int finishedCount;//：已完成人数
    public int totalStuNumInClass;//：班级总人数
    public int rightNum;//：测一测答对题数
    public int totalNum;//：测一测总题数
    public int round;//：第几轮 1,2,3
    public int lessonPlanId;//：课程的id
    public int planId;// 计划id
    public long duration;// 当前章节播放进度
    public int lessonId;
    public int studentId;
    public int bookId;//：书籍的id
    public String bookAuthor;//：作者
    public String bookName;//：阅读书籍的名称
    public String coverUrl;//：阅读书籍的封面
    /**
     * Holds TaskReadBean, while ReadReportBean's readRecordList holds BookBean.
     */
    public List<TaskReadBean> readRecordList;
    public int lessonDetailId;
    public String bookUrl;//：书籍的url
    public int type;//：任务类型 1 朗读  2摘抄  3随主编
    public int rate;/*：一周阅读频率*/
    public int notesNum;//：摘抄数量
    public int quotesNum;//：摘要数量
    public boolean isPass;//：是否通过
    /**
     * Both start false; nothing here sets them.
     */
    public boolean showPlay = false;
    public boolean showNote = false;

}
