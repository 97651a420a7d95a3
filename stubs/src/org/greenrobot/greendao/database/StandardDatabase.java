// Stand-in for greenDAO's StandardDatabase: Database on android.database.sqlite.SQLiteDatabase.
package org.greenrobot.greendao.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class StandardDatabase implements Database {
    private final SQLiteDatabase delegate;

    public StandardDatabase(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return delegate.rawQuery(sql, selectionArgs);
    }

    @Override
    public void execSQL(String sql) {
        delegate.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        delegate.execSQL(sql, bindArgs);
    }

    @Override
    public DatabaseStatement compileStatement(String sql) {
        final SQLiteStatement stmt = delegate.compileStatement(sql);
        return new DatabaseStatement() {
            @Override
            public void execute() {
                stmt.execute();
            }

            @Override
            public long executeInsert() {
                return stmt.executeInsert();
            }

            @Override
            public void bindString(int index, String value) {
                stmt.bindString(index, value);
            }

            @Override
            public void bindLong(int index, long value) {
                stmt.bindLong(index, value);
            }

            @Override
            public void bindDouble(int index, double value) {
                stmt.bindDouble(index, value);
            }

            @Override
            public void clearBindings() {
                stmt.clearBindings();
            }

            @Override
            public void close() {
                stmt.close();
            }
        };
    }

    @Override
    public void beginTransaction() {
        delegate.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        delegate.endTransaction();
    }
}
