/*
 * Opens reader_books.db at version 1 and, when it is first created, builds five tables: purchased
 * books, two category/type count tables, the per-book shelf access level and reading time spans.
 * Callers either construct a helper directly, as BaseDao does, or share one through getInstance.
 * release drops the shared reference and closes the connection. onUpgrade does nothing, so raising
 * DB_VERSION leaves existing tables as they are.
 */
package com.dangdang.reader.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 阅读模块的数据库: 已购图书、分类计数、书架阅读权限和阅读时长
 */
public class BookDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "reader_books.db";
    private static final int DB_VERSION = 1;
    private static BookDatabaseHelper instance;

    public BookDatabaseHelper(Context context) {
        // Only the application Context is kept, so a helper, including the static singleton, holds
        // no reference to an Activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized BookDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BookDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table buy_book (_id integer primary key autoincrement, book_id text,"
                + " book_name text, author text, publish_date text, book_size integer, cover_url text,"
                + " user_id text, user_name text, relation_type text, last_time integer, is_down integer,"
                + " expcolumn1 integer, book_json text, book_name_pinyin text, type_id text)");
        db.execSQL("create table cloud_category (category text primary key, book_num integer, create_time integer)");
        db.execSQL("create table cloud_type (category text primary key, book_num integer, create_time integer)");
        // try_or_full stores TryOrFull.ordinal(), which BaseDao.readTryOrFull turns back into the
        // enum.
        db.execSQL("create table shelfbook_5 (book_id text primary key, try_or_full integer)");
        db.execSQL("create table readtimestable (_id integer primary key autoincrement, column_productid text,"
                + " column_starttime integer, column_endtime integer, column_userid text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 关闭数据库并放弃单例, 下次 getInstance 重新建立
     */
    public void release() {
        synchronized (BookDatabaseHelper.class) {
            // The shared reference is cleared only when it is this object, so releasing a directly
            // constructed helper leaves the singleton alive.
            if (instance == this) {
                instance = null;
            }
        }
        close();
    }
}
