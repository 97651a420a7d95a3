/*
 * Mutable record of a shelf or purchased book: identity, text and cover, owner, purchase kind,
 * visibility, media and full-text type, categories, group, raw JSON and access level. The nested
 * BookType maps a stored integer to a constant by its own value, not by its ordinal.
 */
package com.dangdang.reader.shelf.model;

import com.dangdang.reader.model.book.type.TryOrFull;

/**
 * 书架/已购图书
 */
public class Book {

    /**
     * 是否全本; 数据库中存 getValue()
     */
    public enum BookType {
        /**
         * Constants are matched by value, so reordering them keeps stored rows readable, while
         * changing a value does not.
         */
        BOOK_TYPE_IS_FULL_NO(0), BOOK_TYPE_IS_FULL_YES(1), BOOK_TYPE_NOT_NOVEL(2);

        private final int value;

        BookType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * 未知的值抛出 IllegalArgumentException
         */
        public static BookType valueOf(int value) {
            for (BookType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException("unknown book type " + value);
        }
    }

    /**
     * Public with no accessor; nothing in this class reads or sets it.
     */
    public int isValid;
    /**
     * Only set here, like categoryIds, bookJson and tryOrFull, which have setters but no getters
     * in this class.
     */
    private long id;
    private String mediaId;
    private String saleId;
    private String title;
    private String authorPenname;
    private String authorityType;
    private long bookSize;
    private String coverPic;
    private String descs;
    private String userId;
    private String userName;
    private String buyType;
    private long lastTime;
    private int hide;
    private int mediaType;
    /**
     * Null until setBookType is called; no default constant is assigned.
     */
    private BookType bookType;
    private String categoryIds;
    private String categorys;
    /**
     * Null until setGroupType is called.
     */
    private BookGroup groupType;
    private String bookJson;
    private TryOrFull tryOrFull;

    public void setId(long id) {
        this.id = id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getSaleId() {
        return saleId;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorPenname() {
        return authorPenname;
    }

    public void setAuthorPenname(String authorPenname) {
        this.authorPenname = authorPenname;
    }

    public String getAuthorityType() {
        return authorityType;
    }

    public void setAuthorityType(String authorityType) {
        this.authorityType = authorityType;
    }

    public long getBookSize() {
        return bookSize;
    }

    public void setBookSize(long bookSize) {
        this.bookSize = bookSize;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBuyType() {
        return buyType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * 1 为隐藏(已下架), 0 为显示
     */
    public int isHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public BookType getBookType() {
        return bookType;
    }

    public void setBookType(BookType bookType) {
        this.bookType = bookType;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    public String getCategorys() {
        return categorys;
    }

    public void setCategorys(String categorys) {
        this.categorys = categorys;
    }

    public BookGroup getGroupType() {
        return groupType;
    }

    public void setGroupType(BookGroup groupType) {
        this.groupType = groupType;
    }

    public void setBookJson(String bookJson) {
        this.bookJson = bookJson;
    }

    public void setTryOrFull(TryOrFull tryOrFull) {
        this.tryOrFull = tryOrFull;
    }
}
