/*
 * Combines a paper id, profile fields, a test score, a WeeklySummaryBean and a nested HomeWorkBean
 * page.
 */
package com.ralrato.parent.bean;

/**
 * 周报接口bean
 */

public class ReportInfoBean extends BaseSerializable {

    public int paperId;
    public String headImgUrl;
    public String realName;
    public int testScore;
    public WeeklySummaryBean weeklySummary;
    public int unreadMsgCount;
    public String title;
    public HomeWorkBean homeWork;


}
