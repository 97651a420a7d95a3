/*
 * Lazily opens the on-disk database parent_db and keeps one shared master and session in static
 * fields. The session is built on top of the master, and getDaoSession creates the master first if
 * needed. closeAll closes the helper, clears the session's identity scope and nulls all three
 * references. The next getDaoSession call therefore opens the database again from scratch.
 */
package com.ralrato.parent.storage;

import com.ralrato.parent.configure.ParentApplication;
import com.ralrato.parent.db.dao.BookDaoMaster;
import com.ralrato.parent.db.dao.BookDaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

public class DatabaseHelper {

    private static final String DB_NAME = "parent_db";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DatabaseHelper instance = null;
    private static BookDaoMaster.UpgradeHelper openHelper;
    private static BookDaoMaster daoMaster;
    /**
     * Static, so the state is shared by all callers; getInstance only controls how the helper
     * object itself is created.
     */
    private static BookDaoSession daoSession;

    /**
     * 获取单例
     *
     * @return
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 取得DaoMaster
     *
     * @return
     */
    public BookDaoMaster getDaoMaster() {
        if (null == daoMaster) {
            // Uses the application instance as context, so the helper does not depend on the
            // caller's lifecycle.
            openHelper = new BookDaoMaster.UpgradeHelper(ParentApplication.getInstance(), DB_NAME);
            // getWritableDatabase opens or creates the file and may run the create or upgrade
            // hooks in UpgradeHelper.
            daoMaster = new BookDaoMaster(openHelper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * 取得DaoSession
     *
     * @return
     */
    public BookDaoSession getDaoSession() {
        if (null == daoSession) {
            if (null == daoMaster) {
                // getDaoMaster does its own null check, so this outer check only skips one call.
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.createSession();
        }
        return daoSession;
    }

    public void setDebug(boolean flag) {
        // Both static switches get the same value and apply to every QueryBuilder in the process.
        QueryBuilder.a = flag;
        QueryBuilder.b = flag;
    }

    public void closeAll() {
        // Closes the helper first, which also nulls daoMaster, then clears the session.
        closeHelper();
        closeDaoSession();
    }

    public void closeDaoSession() {
        if (null != daoSession) {
            daoSession.clearIdentityScope();
            daoSession = null;
        }
    }

    public void closeHelper() {
        if (null != openHelper) {
            openHelper.close();
            openHelper = null;
            // The master is nulled along with the helper so the next getDaoMaster reopens instead
            // of keeping a master over a closed database.
            daoMaster = null;
        }
    }
}
