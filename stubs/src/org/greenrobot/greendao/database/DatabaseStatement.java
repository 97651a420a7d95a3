// Stand-in for greenDAO's DatabaseStatement: a compiled SQLite statement.
package org.greenrobot.greendao.database;

public interface DatabaseStatement {
    void execute();

    long executeInsert();

    void bindString(int index, String value);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void clearBindings();

    void close();
}
