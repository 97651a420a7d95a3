/*
 * Stores and reads reading-time spans (product id, start time, end time) in the SQLite table
 * "readtimestable", always filtered by the current user id. Each public method gets the database
 * from the inherited helper, runs one insert, delete or query, and closes it in finally. Because
 * they are synchronized, calls on one instance never overlap. Write methods return false only when
 * an exception is caught. Read methods return whatever rows were collected, possibly an empty
 * list.
 */
package com.dangdang.reader.dread.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dangdang.reader.DDApplication;
import com.dangdang.reader.buybook.BaseDao;
import com.dangdang.reader.dread.data.ReadTimes;

import java.util.ArrayList;
import java.util.List;

public class ReadTimesDao extends BaseDao {

    public ReadTimesDao() {
        super(DDApplication.getApplication());
    }

    /**
     * The boolean only reflects whether an exception was thrown; the row id that insert returns is
     * not checked.
     */
    public synchronized boolean addReadTimes(ReadTimes readTimes) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // The user id comes from getCurrentUserId, not from the ReadTimes object.
            ContentValues values = toContentValues(readTimes);
            db.insert("readtimestable", "column_productid", values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase(db);
        }
        return true;
    }

    /**
     * Removes every span of this product for the current user; matching no rows still returns
     * true.
     */
    public synchronized boolean deleteByProductId(String productId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.delete("readtimestable", "column_productid=? and column_userid=? ",
                    new String[]{productId, getCurrentUserId()});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase(db);
        }
        return true;
    }

    /**
     * Deletes only the current user's rows, so other user ids in the table are untouched.
     */
    public synchronized boolean clearReadTimes() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.delete("readtimestable", "column_userid=? ",
                    new String[]{getCurrentUserId()});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase(db);
        }
        return true;
    }

    public synchronized List<ReadTimes> getReadTimesByProductId(String productId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        List<ReadTimes> readTimesList = new ArrayList<ReadTimes>();
        try {
            cursor = db.query("readtimestable",
                    new String[]{"column_productid",
                            "column_starttime",
                            "column_endtime"},
                    "column_productid=? and column_userid=? ",
                    new String[]{productId, getCurrentUserId()}, null, null, null);
            // The null guard means a null cursor simply yields the empty list.
            while (cursor != null && cursor.moveToNext()) {
                readTimesList.add(cursorToReadTimes(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
        return readTimesList;
    }

    /**
     * Same query as getReadTimesByProductId without the product filter, so it returns every span
     * for the current user.
     */
    public synchronized List<ReadTimes> getAllReadTimes() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        List<ReadTimes> allReadTimesList = new ArrayList<ReadTimes>();
        try {
            cursor = db.query("readtimestable",
                    new String[]{"column_productid",
                            "column_starttime",
                            "column_endtime"},
                    "column_userid=? ",
                    new String[]{getCurrentUserId()}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                allReadTimesList.add(cursorToReadTimes(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
        return allReadTimesList;
    }

    private ContentValues toContentValues(ReadTimes readTimes) {
        ContentValues values = new ContentValues();
        values.put("column_productid", readTimes.getProductId());
        values.put("column_starttime", readTimes.getStartTime());
        values.put("column_endtime", readTimes.getEndTime());
        values.put("column_userid", getCurrentUserId());
        return values;
    }

    /**
     * Columns are looked up by name, so the order of the query's projection does not matter; the
     * user id is not read back into the object.
     */
    private ReadTimes cursorToReadTimes(Cursor cursor) {
        ReadTimes readTimes = new ReadTimes();
        readTimes.setProductId(cursor.getString(cursor.getColumnIndex("column_productid")));
        readTimes.setStartTime(cursor.getLong(cursor.getColumnIndex("column_starttime")));
        readTimes.setEndTime(cursor.getLong(cursor.getColumnIndex("column_endtime")));
        return readTimes;
    }

    /**
     * Every insert, delete and query filters on this one value, so all rows share the same user
     * id.
     */
    private String getCurrentUserId() {
        return "undefine";
    }
}
