/*
 * Sets up the single-table book schema at SCHEMA_VERSION and creates sessions over it. The master
 * registers BookBeanDao so that its config is in daoConfigMap, which BookDaoSession reads when it
 * is built. CreateHelper creates the table when the database is first made. UpgradeHelper handles
 * a version change by dropping the table and creating it again, so stored rows are lost.
 * openSession builds a new helper and master on each call and caches neither.
 */
package com.ralrato.parent.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class BookDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both helpers and to the superclass. Raising it makes UpgradeHelper drop the book
     * table and create it again on the next open.
     */
    public static final int SCHEMA_VERSION = 2;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // BookBeanDao is the only table; both static methods must change together when an entity
        // is added.
        BookBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        BookBeanDao.dropTable(db, ifExists);
    }

    public static BookDaoSession openSession(android.content.Context context, String name) {
        // A new helper per call; DatabaseHelper instead keeps its own helper and master in static
        // fields.
        Database db = new UpgradeHelper(context, name).a();
        BookDaoMaster daoMaster = new BookDaoMaster(db);
        return daoMaster.createSession();
    }

    public static abstract class CreateHelper extends DatabaseOpenHelper {
        public CreateHelper(android.content.Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public CreateHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void a(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false means no IF NOT EXISTS, which fits a database that has just been created.
            createAllTables(db, false);
        }
    }

    /**
     * Drops all tables on upgrade.
     */
    public static class UpgradeHelper extends CreateHelper {

        public UpgradeHelper(android.content.Context context, String name) {
            super(context, name);
        }

        public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops the table, then calls a(db), which logs and creates it again; old rows are not
            // migrated.
            dropAllTables(db, true);
            a(db);
        }
    }

    public BookDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public BookDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Without this registration, daoConfigMap has no BookBeanDao entry and the BookDaoSession
        // constructor fails when it reads that entry.
        registerDaoClass(BookBeanDao.class);
    }

    public BookDaoSession createSession() {
        // The no-argument form uses a Session identity scope; newSession delegates here, so
        // generic callers also get a BookDaoSession.
        return new BookDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public BookDaoSession createSession(IdentityScopeType type) {
        return new BookDaoSession(db, type, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }

}
