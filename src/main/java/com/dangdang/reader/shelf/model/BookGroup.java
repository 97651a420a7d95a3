/*
 * Book group with an id, a display name and a creation time; only the name can be read back.
 */
package com.dangdang.reader.shelf.model;

/**
 * 图书分组
 */
public class BookGroup {
    private int id;
    private String name;
    private long createTime;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
