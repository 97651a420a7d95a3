/*
 * Carries one news item; newsImgUrls is a single string, and newsCreateTime is a long.
 */
package com.ralrato.parent.bean;

public class NewInfoBean extends BaseSerializable {
    public String newsOrigin;
    public int newsId;
    public String newsTitle;
    public long newsCreateTime;
    public String newsImgUrls;
    public String newsContent;
}
