/*
 * Read-only record of one purchased book from the server: ids, title, author, cover, description,
 * media type, file size, full and whole-authority flags, and category ids and names.
 */
package com.dangdang.reader.cloud.model;

/**
 * 服务器返回的已购图书
 */
public class ServerBook {
    /**
     * No setters exist and nothing in this class assigns the fields, so each getter returns null
     * or 0 until something outside writes them.
     */
    private String mediaId;
    private String saleId;
    private String title;
    private String authorPenname;
    private String coverPic;
    private String descs;
    private int mediaType;
    private long fileSize;
    private int isFull;
    private int isWholeAuthority;
    private String categoryIds;
    private String categorys;

    public String getMediaId() {
        return mediaId;
    }

    public String getSaleId() {
        return saleId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthorPenname() {
        return authorPenname;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getDescs() {
        return descs;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getIsFull() {
        return isFull;
    }

    public int getIsWholeAuthority() {
        return isWholeAuthority;
    }

    public String getCategoryIds() {
        return categoryIds;
    }

    public String getCategorys() {
        return categorys;
    }
}
