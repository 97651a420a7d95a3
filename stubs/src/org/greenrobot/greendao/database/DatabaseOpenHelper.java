// Stand-in for greenDAO's DatabaseOpenHelper under the member names the code calls (a()/getWritableDb,
// a(Database)/onCreate, onUpgrade(Database, ...)): an SQLiteOpenHelper that hands greenDAO Databases on.
package org.greenrobot.greendao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseOpenHelper extends SQLiteOpenHelper {

    public DatabaseOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /** getWritableDb */
    public Database a() {
        return new StandardDatabase(getWritableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        a(new StandardDatabase(db));
    }

    /** onCreate */
    public void a(Database db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(new StandardDatabase(db), oldVersion, newVersion);
    }

    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }
}
