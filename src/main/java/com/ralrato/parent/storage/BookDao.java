/*
 * DAO for BookBean rows, built on BaseDao and the shared session. Public methods look up books by
 * userId combined with bookId, BookName or GroupName strings. upsertBook and deleteBook use
 * queryByUserAndField to find an existing row before they write.
 */
package com.ralrato.parent.storage;

import android.content.Context;

import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.db.dao.BaseDao;
import com.ralrato.parent.db.dao.BookBeanDao;
import com.ralrato.parent.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BookDao extends BaseDao<BookBean> {


    public BookDao(Context context) {
        super(context);
    }

    /**
     * 按主键查询一条记录
     *BookBean
     * @param id
     * @return
     */
    private BookBean findBookById(long id) {
        return daoSession.getBookBeanDao().c(id);
    }

    /**
     * 添加一条数据
     * @param BookBean
     * @return
     */
    private long insertBook(BookBean BookBean) {
        return daoSession.getBookBeanDao().a(BookBean);
    }

    /**
     * 按关键字查询记录
     * @param key
     * @return List<BookBean>
     */
    private List<BookBean> queryBooksByKey(String key) {
        QueryBuilder<BookBean> qb = daoSession.getBookBeanDao().m();
        qb.where(BookBeanDao.Properties.Name.a(key));
        // The query runs twice when rows match; when none match, the result is null rather than an
        // empty list.
        return qb.g().size() > 0 ? qb.g() : null;
    }

    private List<Long> queryIdsByKey(String key) {
        List<BookBean> bookBeans = queryBooksByKey(key);
        List<Long> bookIds = new ArrayList<>();
        // A null result from queryBooksByKey counts as zero rows.
        int size = bookBeans == null ? 0 : bookBeans.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                bookIds.add(bookBeans.get(i).getId());
            }
        } else {
            // Returns null, not an empty list, when no book matches.
            bookIds = null;
        }
        return bookIds;
    }

    /**
     * 按主键删除记录
     * @param id
     */
    private void deleteBookById(long id) {
        daoSession.getBookBeanDao().j(id);
    }

    /**
     * 按关键词 keys 批量删除
     * @param ids
     */
    private void deleteBookIds(List<Long> ids) {
        daoSession.getBookBeanDao().e(ids);
    }

    public void upsertBook(BookBean BookBean, String userId, int bookId) {
        // bookId is turned into a string to match queryByUserAndField, so bookId 5 with userId
        // "12" queries UserId "12" and BookId "5".
        List<BookBean> list = queryByUserAndField(userId, bookId + "");
        if (list == null || list.size() == 0) {
            Logger.info(TAG, bookId + "\u4e0d\u5b58\u5728");
            insertOrReplace(BookBean);
        } else {
            Logger.info(TAG, bookId + "\u5b58\u5728");
            // Copies the stored id onto the incoming bean so the update targets the existing row.
            // If several rows match, only the first is used.
            BookBean.id = list.get(0).getId();
            // Integer.parseInt throws NumberFormatException for a non-numeric userId; this runs
            // only when a match was found, and nothing here catches it.
            BookBean.userId = Integer.parseInt(userId);
            update(BookBean);
        }
    }

    /**
     * 按 用户ID + 书籍ID 删除已有的记录
     * @param userId
     * @param bookId
     */
    public void deleteBook(String userId, int bookId) {
        List<BookBean> list = queryByUserAndField(userId, bookId + "");
        if ((list != null) && (list.size() > 0)) {
            // Only the first match is removed; any duplicate rows for the same user and book stay.
            delete(list.get(0));
        } else {
            Logger.warn("book is not in SQLite");
        }
    }

    /**
     * 用 用户ID 搜索用户加入的书
     *
     * @param userId
     * @return
     */
    public List<BookBean> queryByUserId(String userId) {

        // Adds one condition on UserId built from userId; the result list is not null-checked
        // here.
        return daoSession.c(BookBean.class)
                .where(BookBeanDao.Properties.UserId.a((userId)))
                .g();
    }

    /**
     * 用 用户ID + 关键字 匹配加入的书
     *
     * @param userId
     * @param key
     * @return
     */
    public List<BookBean> queryByUserAndField(String userId, String key) {
        return daoSession.c(BookBean.class)
                .where(BookBeanDao.Properties.UserId.a((userId)))
                .where(BookBeanDao.Properties.BookId.a((key)))
                .g();
    }

    /**
     * 用 关键字匹配书
     *
     * @param key
     * @return
     */
    public List<BookBean> queryByField(String key) {
        return daoSession.c(BookBean.class)
                .where(BookBeanDao.Properties.BookId.a((key)))
                .g();
    }

    /**
     * 用 用户ID + 关键字 搜索指定的书
     *
     * @param userId
     * @param answer
     * @return
     */
    public List<BookBean> queryByUserAndGroup(String userId, String answer) {
        // Filters on BookName even though the parameter is called answer.
        return daoSession.c(BookBean.class)
                .where(BookBeanDao.Properties.UserId.a((userId)))
                .where(BookBeanDao.Properties.BookName.a((answer)))
                .g();
    }

    /**
     * 用 用户ID + 关键字 搜索指定的书
     *
     * @param userId
     * @param answer
     * @return
     */
    public List<BookBean> queryByUserAndType(String userId, String answer) {
        // Filters on GroupName, not BookName as in queryByUserAndGroup.
        return daoSession.c(BookBean.class)
                .where(BookBeanDao.Properties.UserId.a((userId)))
                .where(BookBeanDao.Properties.GroupName.a((answer)))
                .g();
    }
}
