// Stand-in for greenDAO's Database: the SQLite calls the daos make.
package org.greenrobot.greendao.database;

import android.database.Cursor;

public interface Database {
    Cursor rawQuery(String sql, String[] selectionArgs);

    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    DatabaseStatement compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
