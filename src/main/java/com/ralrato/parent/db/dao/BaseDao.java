/*
 * Wraps the process-wide greenDAO session held by DatabaseHelper in generic insert, delete, update
 * and query helpers for one entity type T. Subclasses such as BookDao pass their entity type and
 * add typed queries. Most methods catch any exception, log it and report failure through false or
 * a null list instead of throwing. The lookup methods getTableName, exists and load do not catch.
 * insertInTx closes the shared helper when it finishes, so later calls through manager reopen the
 * database.
 */
package com.ralrato.parent.db.dao;

import android.content.Context;

import com.ralrato.parent.storage.DatabaseHelper;
import com.ralrato.parent.utils.log.Logger;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * T only types the list elements and the cast in load; the table is chosen by the Class argument
 * that each lookup method receives.
 */
public class BaseDao<T> {
    public final static String TAG = BaseDao.class.getSimpleName();
    /**
     * Always the DatabaseHelper singleton, so every BaseDao instance shares one helper and its
     * static session.
     */
    public DatabaseHelper manager;

    /**
     * Session captured once in the constructor. deleteList, update, updateList and the lookups use
     * this copy, while insert, insertOrReplace, insertInTx and delete ask manager for the current
     * session on each call.
     */
    public BookDaoSession daoSession;

    public static final boolean DEBUG = true;

    public BaseDao(Context context) {
        manager = DatabaseHelper.getInstance();
        daoSession = manager.getDaoSession();
        // Runs on every construction, so each new DAO writes DEBUG again to the static
        // QueryBuilder switches shared by the whole process.
        manager.setDebug(DEBUG);
    }

    /**
     * 插入一条记录
     *
     * @param t
     */
    public boolean insert(T t) {
        boolean flag = false;
        try {
            // Any return value other than -1 counts as success; if the call throws, flag stays
            // false.
            flag = manager.getDaoSession().b(t) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, e.toString());
        }
        return flag;
    }

    /**
     * 插入或替换一条记录
     *
     * @param t
     */
    public boolean insertOrReplace(T t) {
        boolean flag = false;
        try {
            flag = manager.getDaoSession().a(t) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, e.toString());
        }
        return flag;
    }

    /**
     * 在一个事务中插入多条数据
     *
     * @param list
     * @return
     */
    public boolean insertInTx(List<T> list) {
        boolean flag = false;
        // Null or empty input returns false before any transaction starts, so false does not
        // always mean the database failed.
        if (list == null || list.isEmpty()) {
            return false;
        }
        try {
            // runInTx runs the whole loop in one database transaction; an exception from any
            // element ends the loop and lands in the catch below, leaving flag false.
            manager.getDaoSession().runInTx(new Runnable() {

                @Override
                public void run() {
                    for (T note : list) {
                        manager.getDaoSession().b(note);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, e.toString());
        } finally {
            // Runs on success and on failure; it closes the shared helper and drops its session,
            // so the next getDaoSession call builds a new master and session.
            manager.closeAll();
        }
        return flag;
    }

    /**
     * 删除单条记录
     *
     * @param t
     */
    public void delete(T t) {

        // A null entity is ignored with no log entry.
        if (t != null) {
            try {
                manager.getDaoSession().d(t);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, e.toString());
            }

        }

    }

    /**
     * 删除实体数据
     *
     * @param dataList
     * @param daos
     */
    public void deleteList(final List<T> dataList, Class daos) {
        // Null or empty input returns at once; exceptions are only logged, so the caller cannot
        // tell whether any row was removed.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        try {
            daoSession.d(daos).f(new Runnable() {

                @Override
                public void run() {
                    for (T t : dataList) {
                        daoSession.d(t);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * 删除表中全部数据
     * @param daos
     * @return
     */
    public boolean deleteAll(Class daos) {
        // Starts true and turns false only when the call throws; unlike the other methods, no
        // stack trace is printed.
        boolean flag=true;
        try {
            manager.getDaoSession().a(daos);
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
            flag=false;
        }
        return flag;
    }

    /**
     * 更新单条
     *
     * @param t
     */
    public void update(T t) {
        try {
            // Failures are logged only; the void return gives the caller no signal.
            daoSession.e(t);
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * 更新实体数据
     *
     * @param dataList
     * @param daos
     */
    public boolean updateList(final List<T> dataList, Class daos) {
        boolean flag=true;
        // An empty list returns false just like a failed update, so callers cannot tell the two
        // cases apart.
        if (dataList == null || dataList.isEmpty()) {
            return false;
        }
        try {
            daoSession.d(daos).d(new Runnable() {

                @Override
                public void run() {
                    for (T t : dataList) {
                        daoSession.e(t);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, e.toString());
            flag=false;
        }
        return flag;
    }

    /**
     * 获取表名
     *
     * @param daos
     * @return
     */
    public String getTableName(Class daos) {
        return daoSession.d(daos).d();
    }

    /**
     * 查询此主键是否存在表中
     *
     * @param id
     * @param daos
     * @return
     */
    public boolean exists(long id, Class daos) {
        // Any non-null result counts as present.
        return daoSession.d(daos).c((id)) != null;
    }

    /**
     * 从表中查询主键对应记录
     *
     * @param id
     * @param daos
     * @return
     */
    public T load(long id, Class daos) {
        // Unchecked cast: if daos does not match T, the ClassCastException appears later, where
        // the caller uses the result.
        return (T) daoSession.d(daos).c((id));
    }

    /**
     * 查询原生
     *
     * @param daos
     * @param where
     * @param params
     * @return
     */
    public List<T> queryRaw(Class daos, String where, String... params) {
        List<T> list = null;
        try {
            // Returns null, not an empty list, when this lookup gives null or the query throws.
            if (daoSession.d(daos) != null) {
                list = daoSession.d(daos).queryRaw(where, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, e.toString());
        }
        return list;

    }

    /**
     * 查询所有数据
     *
     * @param daos
     */
    public List<T> loadAll(Class daos) {
        List<T> list = null;
        try {
            // Null on failure, so callers must check before iterating.
            list = daoSession.d(daos).j();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, e.toString());
        }
        return list;

    }

    public void closeAll() {
        // Same effect as the finally block in insertInTx: the helper is closed and the helper's
        // session is dropped.
        manager.closeAll();
    }
}
