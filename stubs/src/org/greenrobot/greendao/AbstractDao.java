// Stand-in for greenDAO's AbstractDao under the member names the code calls (a/insert, c/load, j/deleteByKey,
// e/deleteByKeyInTx, j()/loadAll, m/queryBuilder, d/getTablename): real rows in SQLite through the generated dao.
package org.greenrobot.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and runs plain SQL on the dao's table from the DaoConfig column list and keeps no entity
 * cache. So, unlike greenDAO with an identity scope, each load or query builds a new object, and
 * inserts, updates and deletes attach or detach nothing.
 */
public abstract class AbstractDao<T, K> {
    protected final DaoConfig config;
    protected final Database db;
    protected final AbstractDaoSession session;

    public AbstractDao(DaoConfig config) {
        this(config, null);
    }

    public AbstractDao(DaoConfig config, AbstractDaoSession daoSession) {
        this.config = config;
        this.db = config.db;
        this.session = daoSession;
    }

    protected abstract void bindValues(DatabaseStatement stmt, T entity);

    protected abstract void bindValues(SQLiteStatement stmt, T entity);

    public abstract K readKey(Cursor cursor, int offset);

    public abstract T readEntity(Cursor cursor, int offset);

    public abstract void readEntity(Cursor cursor, T entity, int offset);

    protected abstract K updateKeyAfterInsert(T entity, long rowId);

    public abstract K getKey(T entity);

    public abstract boolean hasKey(T entity);

    protected abstract boolean isEntityUpdateable();

    /** getTablename */
    public String d() {
        return config.tablename;
    }

    /** insert: returns the new row id */
    public long a(T entity) {
        return insert(entity, "INSERT INTO ");
    }

    long insertOrReplace(T entity) {
        return insert(entity, "INSERT OR REPLACE INTO ");
    }

    private long insert(T entity, String verb) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < config.allColumns.length; i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        DatabaseStatement stmt = db.compileStatement(verb + '"' + config.tablename + "\" ("
                + columnList(",") + ") VALUES (" + marks + ")");
        try {
            bindValues(stmt, entity);
            long rowId = stmt.executeInsert();
            if (rowId != -1 && isEntityUpdateable()) {
                updateKeyAfterInsert(entity, rowId);
            }
            return rowId;
        } finally {
            stmt.close();
        }
    }

    /** load: the row with this key, or null */
    public T c(K key) {
        if (key == null) {
            return null;
        }
        List<T> rows = queryRaw("WHERE T.\"" + config.pkColumn + "\"=?", String.valueOf(key));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** loadAll */
    public List<T> j() {
        return queryRaw("");
    }

    /** Rows of "SELECT * FROM table T " + where. */
    public List<T> queryRaw(String where, String... selectionArg) {
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + config.tablename + "\" T " + where, selectionArg);
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(readEntity(cursor, 0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** deleteByKey */
    public void j(K key) {
        // A null key here binds SQL NULL, so the comparison is never true and no row is deleted;
        // greenDAO throws a DaoException for a null key instead.
        db.execSQL("DELETE FROM \"" + config.tablename + "\" WHERE \"" + config.pkColumn + "\"=?",
                new Object[]{key});
    }

    /** deleteByKeyInTx */
    public void e(Iterable<K> keys) {
        f(() -> {
            for (K key : keys) {
                j(key);
            }
        });
    }

    void delete(T entity) {
        j(getKey(entity));
    }

    void deleteAll() {
        db.execSQL("DELETE FROM \"" + config.tablename + "\"");
    }

    void update(T entity) {
        DatabaseStatement stmt = db.compileStatement("UPDATE \"" + config.tablename + "\" SET "
                + columnList("=?,") + "=? WHERE \"" + config.pkColumn + "\"=?");
        try {
            bindValues(stmt, entity);
            K key = getKey(entity);
            int index = config.allColumns.length + 1;
            if (key instanceof Long) {
                stmt.bindLong(index, (Long) key);
            } else {
                // A null key is bound here as the text "null", where greenDAO throws a
                // DaoException for an entity without a key.
                stmt.bindString(index, String.valueOf(key));
            }
            stmt.execute();
        } finally {
            stmt.close();
        }
    }

    /** queryBuilder */
    public QueryBuilder<T> m() {
        return new QueryBuilder<>(this);
    }

    /** Runs the work in one transaction. */
    public void f(Runnable work) {
        db.beginTransaction();
        try {
            work.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Runs the work in one transaction, as f(work). */
    public void d(Runnable work) {
        f(work);
    }

    private String columnList(String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < config.allColumns.length; i++) {
            sb.append(i == 0 ? "" : separator).append('"').append(config.allColumns[i]).append('"');
        }
        return sb.toString();
    }
}
