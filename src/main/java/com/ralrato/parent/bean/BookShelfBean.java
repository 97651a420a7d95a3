/*
 * Models one shelf cell whose kind is set by type: a group of books, a single book or an add cell.
 * Each constructor fills only the fields for its case, so callers should check type before reading
 * group or bookBean.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class BookShelfBean extends BaseSerializable {

    /**
     * Sets only bookBean; type stays at its default 0, and lastUpdateTime stays null.
     */
    public BookShelfBean(BookBean bookBean) {
        this.bookBean = bookBean;
    }

    /**
     * Sets only group; type stays 0, and groupName stays null.
     */
    public BookShelfBean(List<BookBean> group) {
        this.group = group;
    }

    /**
     * Fills a group cell; bookBean stays null.
     */
    public BookShelfBean(int type, List<BookBean> group, String groupName, String lastUpdateTime) {
        this.type = type;
        this.group = group;
        this.groupName = groupName;
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Fills a single-book cell; group and groupName stay null.
     */
    public BookShelfBean(int type, BookBean bookBean, String lastUpdateTime) {
        this.type = type;
        this.bookBean = bookBean;
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Sets only type; every list, book and text field stays null.
     */
    public BookShelfBean(int type) {
        this.type = type;
    }

    /**
     * 书架-- 展示类型 1:分组 2:单本 3:添加
     */
    public static final int BOOK_GROUP = 1;
    public static final int BOOK_NORMAL = 2;
    public static final int BOOK_ADD = 3;
    public int type;
    public String groupName;//分组名称
    public List<BookBean> group;//分组列表
    public BookBean bookBean;//单本书籍
    public String lastUpdateTime;//最后修改时间


}
