/*
 * Record of a book's shelf update. Its only constructor sets all four fields, and there is no
 * no-argument constructor, so callers must supply every value.
 */
package com.ralrato.parent.bean;

/**
 * 属性值：
 * bookId : 书籍ID
 * groupName : 书架ID
 * md5 : 该书书架的MD5值
 * updateTime : 更新记录ID
 */
public class UpdateBookBean extends BaseSerializable {
    public String bookId;
    public String groupName;
    public String md5;
    public long updateTime;

    public UpdateBookBean(String bookId, String groupName, String md5, long updateTime) {
        this.bookId = bookId;
        this.groupName = groupName;
        this.md5 = md5;
        this.updateTime = updateTime;
    }


}
