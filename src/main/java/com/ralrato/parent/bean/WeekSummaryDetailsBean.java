/*
 * Holds one week's summary figures: book count, rate, reading time, time range, avatar and a
 * phrase.
 */
package com.ralrato.parent.bean;

/**
 * 第n周的数据
 */
public class WeekSummaryDetailsBean extends BaseSerializable {

    public int bookNum;
    public int globalRate;
    public int readingTime;
    public String timeRange;
    public String headImgUrl;
    public String idiom;
}
