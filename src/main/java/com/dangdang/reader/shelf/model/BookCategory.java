/*
 * Pairs a group with its list of books. The constructor assigns both public fields once, keeping
 * the given references as they are.
 */
package com.dangdang.reader.shelf.model;

import java.util.List;

/**
 * 一个分类及其封面图书
 */
public class BookCategory {
    public BookGroup group;
    public List<Book> books;

    public BookCategory(BookGroup group, List<Book> books) {
        this.group = group;
        this.books = books;
    }
}
