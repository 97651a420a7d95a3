package com.dangdang.reader.model.book.type;

/**
 * 书的阅读权限: 试读或各种全本. 数据库存的是 ordinal, 顺序不可改
 */
public enum TryOrFull {
    TRY, FULL, BORROW_FULL, MONTH_FULL, GIFT_FULL
}
