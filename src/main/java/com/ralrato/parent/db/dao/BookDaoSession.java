/*
 * Session for the book schema. It builds one BookBeanDao from the config that BookDaoMaster
 * registered and applies the identity scope type it is given. It then registers that DAO for
 * BookBean entities. DatabaseHelper.closeDaoSession calls clearIdentityScope before discarding the
 * session.
 */
package com.ralrato.parent.db.dao;

import com.ralrato.parent.bean.BookBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class BookDaoSession extends AbstractDaoSession {

    private final DaoConfig bookBeanDaoConfig;

    private final BookBeanDao bookBeanDao;

    public BookDaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        bookBeanDaoConfig = daoConfigMap.get(BookBeanDao.class).a();
        // Must run before the DAO is built, because the DAO is created from this config.
        bookBeanDaoConfig.initIdentityScope(identityScopeType);

        bookBeanDao = new BookBeanDao(bookBeanDaoConfig, this);

        registerDao(BookBean.class, bookBeanDao);
    }

    public void clearIdentityScope() {
        // Called by DatabaseHelper.closeDaoSession just before it drops its reference to this
        // session.
        bookBeanDaoConfig.c();
    }

    public BookBeanDao getBookBeanDao() {
        return bookBeanDao;
    }

}
