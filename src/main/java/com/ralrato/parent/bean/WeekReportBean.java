/*
 * Holds one week's reading report: totals, a streak count, per-day dates and reading times, and
 * the recently read books.
 */
package com.ralrato.parent.bean;

import java.util.List;

/**
 * 周阅读报告
 */
public class WeekReportBean extends BaseSerializable {

    //一共阅读时长
    public int totalReadingTimeInWeek;
    //连续阅读最大天数
    public int maxContinuousReadingDays;
    //已读书籍数量
    public int haveBeenReadBooksNum;

    //周一~周日的日期字符串
    public List<String> arrEverydayKeyInWeek;

    //周一~周日的阅读时长
    public List<Integer> arrEverydayReadingTimeInWeek;

    public List<BookBean> recentReadingBooksList;

}
