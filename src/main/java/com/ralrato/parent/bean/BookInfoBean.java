/*
 * Carries a book's id, cover URL, name and author as public fields.
 */
package com.ralrato.parent.bean;

public class BookInfoBean extends BaseSerializable {

    public int bookId;
    public String coverUrl;
    public String bookName;
    public String bookAuthor;

}
