/*
 * Collects a child's profile fields, several book lists and counts; socialCircleList nests a
 * SocialCircleListBean, so it carries its own total and rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class ChildHomeBean extends BaseSerializable {

    public String headImgUrl;
    public List<BookBean> haveBeenReadBooksList;
    public int haveBeenReadBooksNum;
    public int level;
    public String realName;
    public int receivedThumpsUpNum;
    public List<BookBean> recentReadingBooksList;
    public int sex;
    public SocialCircleListBean socialCircleList;
    public List<BookBean> theSameReadingBooksList;
    public int theSameReadingBooksNum;
    public int totalReadTime;

}
