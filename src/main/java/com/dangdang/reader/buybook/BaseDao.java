/*
 * Base for data-access classes over the reader database. Each instance opens its own
 * BookDatabaseHelper rather than the shared singleton. Subclasses get close helpers that ignore
 * null or already closed handles, plus a lookup of a book's access level in shelfbook_5.
 */
package com.dangdang.reader.buybook;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dangdang.reader.database.BookDatabaseHelper;
import com.dangdang.reader.model.book.type.TryOrFull;

/**
 * 数据访问基类: 每个实例有自己的数据库连接, 每次操作后关闭
 */
public class BaseDao {
    /**
     * Owned by this instance alone; close() releases it, so a DAO is closed by whoever made it
     * once that caller is done.
     */
    protected SQLiteOpenHelper dbHelper;

    public BaseDao(Context context) {
        dbHelper = new BookDatabaseHelper(context);
    }

    public void close() {
        dbHelper.close();
    }

    protected void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    protected void closeDatabase(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * 书架上这本书的阅读权限, 书不在书架上时为 null
     */
    protected TryOrFull readTryOrFull(SQLiteDatabase db, String bookId) {
        Cursor cursor = db.query("shelfbook_5", new String[]{"try_or_full"}, "book_id=?",
                new String[]{bookId}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                int ordinal = cursor.getInt(0);
                TryOrFull[] values = TryOrFull.values();
                // The column holds a TryOrFull ordinal, valid from 0 to 4; a stored 7 or -1 maps
                // to null exactly like a row that isn't there.
                return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
            }
            return null;
        } finally {
            // Runs on every return path, also when getInt throws.
            closeCursor(cursor);
        }
    }
}
