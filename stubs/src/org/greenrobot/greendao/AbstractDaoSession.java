// Stand-in for greenDAO's AbstractDaoSession under the member names the code calls (b/insert, a/insertOrReplace,
// d/delete, e/update, a(Class)/deleteAll, c/queryBuilder, d(Class)/getDao, runInTx).
package org.greenrobot.greendao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class AbstractDaoSession {
    private final Database db;
    private final Map<Class<?>, AbstractDao<?, ?>> entityToDao = new HashMap<>();

    public AbstractDaoSession(Database db) {
        this.db = db;
    }

    protected <T> void registerDao(Class<T> entityClass, AbstractDao<T, ?> dao) {
        entityToDao.put(entityClass, dao);
    }

    /** insert */
    public <T> long b(T entity) {
        return d(entity.getClass()).a(entity);
    }

    /** insertOrReplace */
    public <T> long a(T entity) {
        return d(entity.getClass()).insertOrReplace(entity);
    }

    /** delete */
    public <T> void d(T entity) {
        d(entity.getClass()).delete(entity);
    }

    /** update */
    public <T> void e(T entity) {
        d(entity.getClass()).update(entity);
    }

    /** deleteAll */
    public <T> void a(Class<T> entityClass) {
        d(entityClass).deleteAll();
    }

    /** queryBuilder */
    public <T> QueryBuilder<T> c(Class<T> entityClass) {
        return d(entityClass).m();
    }

    /** getDao */
    public AbstractDao d(Class<?> entityClass) {
        AbstractDao<?, ?> dao = entityToDao.get(entityClass);
        if (dao == null) {
            // This stub throws IllegalArgumentException for an unregistered entity class, where
            // greenDAO throws a DaoException with the same message.
            throw new IllegalArgumentException("No DAO registered for " + entityClass);
        }
        return dao;
    }

    public void runInTx(Runnable runnable) {
        db.beginTransaction();
        try {
            runnable.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
