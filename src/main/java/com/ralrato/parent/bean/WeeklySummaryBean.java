/*
 * Holds a summary id together with that week's reading time and book count.
 */
package com.ralrato.parent.bean;

/**
 *
 * 一周总结数据
 */

public class WeeklySummaryBean extends BaseSerializable {
    //总结Id
    public int summaryId;

    public int readingTime;

    public int bookNum;

}
