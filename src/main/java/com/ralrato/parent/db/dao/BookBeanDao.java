/*
 * Maps BookBean objects to and from the SQLite table BOOK_BEAN through greenDAO's AbstractDao,
 * with a Long primary key stored in the "_id" column. The nested Properties class gives each of
 * the 50 fields an ordinal, a Java type and a column name. createTable and dropTable manage the
 * schema, the two bindValues overloads copy an entity into a prepared statement, and the
 * readEntity methods rebuild or refill an entity from a cursor row. All of these rely on one
 * shared column order: a property's ordinal is its cursor offset and, plus one, its statement bind
 * position. So a column added, removed or moved in one place must change in the same position
 * everywhere.
 */
package com.ralrato.parent.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralrato.parent.bean.BookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_BEAN".
 */
public class BookBeanDao extends AbstractDao<BookBean, Long> {

    /**
     * Table name exposed to greenDAO and to queries; it must equal the quoted name that
     * createTable and dropTable hard-code, because those methods do not read this constant.
     */
    public static final String TABLENAME = "BOOK_BEAN";

    /**
     * Properties of entity BookBean.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal used by readEntity (offset + ordinal)
         * and, plus one, by bindValues; the fourth marks the primary key, and only Id sets it; the
         * last is the SQL column name. Id is a Long rather than a long, so it can be null before a
         * row exists.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive Java types such as this int map to NOT NULL columns in createTable and are
         * bound without a null check, while String properties map to nullable TEXT columns and are
         * bound only when non-null.
         */
        public final static Property BookId = new Property(1, int.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookAuthor = new Property(3, String.class, "bookAuthor", false, "BOOK_AUTHOR");
        public final static Property Author = new Property(4, String.class, "author", false, "AUTHOR");
        public final static Property ReadingTime = new Property(5, long.class, "readingTime", false, "READING_TIME");
        public final static Property LastReadingTime = new Property(6, long.class, "lastReadingTime", false, "LAST_READING_TIME");
        /**
         * double properties such as percent are stored in REAL columns, bound with bindDouble and
         * read back with getDouble, so their values round-trip without narrowing.
         */
        public final static Property Percent = new Property(7, double.class, "percent", false, "PERCENT");
        public final static Property UserId = new Property(8, int.class, "userId", false, "USER_ID");
        public final static Property BookUrl = new Property(9, String.class, "bookUrl", false, "BOOK_URL");
        public final static Property CoverUrl = new Property(10, String.class, "coverUrl", false, "COVER_URL");
        public final static Property ReadSpeed = new Property(11, double.class, "readSpeed", false, "READ_SPEED");
        public final static Property Duration = new Property(12, long.class, "duration", false, "DURATION");
        public final static Property IsAbnormal = new Property(13, int.class, "isAbnormal", false, "IS_ABNORMAL");
        public final static Property LastTime = new Property(14, long.class, "lastTime", false, "LAST_TIME");
        /**
         * progress is a float, so bindValues widens it to double for the REAL column and both
         * readEntity methods narrow it again with getFloat; for example 0.1f is stored as about
         * 0.10000000149 and returns to 0.1f.
         */
        public final static Property Progress = new Property(15, float.class, "progress", false, "PROGRESS");
        public final static Property SecretKey = new Property(16, String.class, "secretKey", false, "SECRET_KEY");
        public final static Property LastUpdateTime = new Property(17, String.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property FilePath = new Property(18, String.class, "filePath", false, "FILE_PATH");
        public final static Property LoadUrl = new Property(19, String.class, "loadUrl", false, "LOAD_URL");
        public final static Property CurrentCoin = new Property(20, int.class, "currentCoin", false, "CURRENT_COIN");
        public final static Property CategoryName = new Property(21, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property BookDanName = new Property(22, String.class, "bookDanName", false, "BOOK_DAN_NAME");
        public final static Property BeReadingPeopleNum = new Property(23, int.class, "beReadingPeopleNum", false, "BE_READING_PEOPLE_NUM");
        public final static Property Introduction = new Property(24, String.class, "introduction", false, "INTRODUCTION");
        public final static Property BeReadingClassmateNum = new Property(25, int.class, "beReadingClassmateNum", false, "BE_READING_CLASSMATE_NUM");
        public final static Property BeReadingClassmate = new Property(26, String.class, "beReadingClassmate", false, "BE_READING_CLASSMATE");
        public final static Property FileFormat = new Property(27, String.class, "fileFormat", false, "FILE_FORMAT");
        public final static Property GroupName = new Property(28, String.class, "groupName", false, "GROUP_NAME");
        /**
         * boolean properties (isEdit and isDelete) are stored as INTEGER 0 or 1: bindValues writes
         * 1L for true and 0L for false, and readEntity treats any non-zero value as true.
         */
        public final static Property IsEdit = new Property(29, boolean.class, "isEdit", false, "IS_EDIT");
        public final static Property IsDelete = new Property(30, boolean.class, "isDelete", false, "IS_DELETE");
        public final static Property Name = new Property(31, String.class, "name", false, "NAME");
        public final static Property ImgUrl = new Property(32, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Img = new Property(33, int.class, "img", false, "IMG");
        public final static Property IsHaveBuy = new Property(34, int.class, "isHaveBuy", false, "IS_HAVE_BUY");
        public final static Property IsExist = new Property(35, int.class, "isExist", false, "IS_EXIST");
        public final static Property Price = new Property(36, String.class, "price", false, "PRICE");
        public final static Property Coin = new Property(37, int.class, "coin", false, "COIN");
        public final static Property IsVip = new Property(38, int.class, "isVip", false, "IS_VIP");
        public final static Property Press = new Property(39, String.class, "press", false, "PRESS");
        public final static Property PublicationDate = new Property(40, String.class, "publicationDate", false, "PUBLICATION_DATE");
        public final static Property WordNum = new Property(41, int.class, "wordNum", false, "WORD_NUM");
        public final static Property Md5 = new Property(42, String.class, "md5", false, "MD5");
        public final static Property CommentUserNum = new Property(43, int.class, "commentUserNum", false, "COMMENT_USER_NUM");
        public final static Property IsOnShelf = new Property(44, int.class, "isOnShelf", false, "IS_ON_SHELF");
        public final static Property DownloadNum = new Property(45, int.class, "downloadNum", false, "DOWNLOAD_NUM");
        public final static Property IsQuestion = new Property(46, int.class, "isQuestion", false, "IS_QUESTION");
        public final static Property Lang = new Property(47, int.class, "lang", false, "LANG");
        public final static Property Media = new Property(48, int.class, "media", false, "MEDIA");
        /**
         * Ordinal 49 is the last one, so the row has 50 columns. A new property needs the next
         * ordinal here, a matching column at the end of createTable, a bind at position 51 in both
         * bindValues methods, and a read at offset + 50 in both readEntity methods.
         */
        public final static Property ReadingAbility = new Property(49, String.class, "readingAbility", false, "READING_ABILITY");
    }


    /**
     * Builds the DAO from a DaoConfig alone, passing no session to AbstractDao.
     */
    public BookBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO from a DaoConfig and also hands the BookDaoSession to AbstractDao, which is
     * where the parent class keeps its session reference.
     */
    public BookBeanDao(DaoConfig config, BookDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so calling
        // it against an existing table is a no-op rather than an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order, 0 through 49, so a cursor over "SELECT *" lines
        // up with the offsets readEntity uses. "_id" INTEGER PRIMARY KEY makes the id an alias of
        // SQLite's rowid. Primitive fields get NOT NULL and String fields stay nullable, matching
        // which values bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: bookId
                "\"BOOK_NAME\" TEXT," + // 2: bookName
                "\"BOOK_AUTHOR\" TEXT," + // 3: bookAuthor
                "\"AUTHOR\" TEXT," + // 4: author
                "\"READING_TIME\" INTEGER NOT NULL ," + // 5: readingTime
                "\"LAST_READING_TIME\" INTEGER NOT NULL ," + // 6: lastReadingTime
                "\"PERCENT\" REAL NOT NULL ," + // 7: percent
                "\"USER_ID\" INTEGER NOT NULL ," + // 8: userId
                "\"BOOK_URL\" TEXT," + // 9: bookUrl
                "\"COVER_URL\" TEXT," + // 10: coverUrl
                "\"READ_SPEED\" REAL NOT NULL ," + // 11: readSpeed
                "\"DURATION\" INTEGER NOT NULL ," + // 12: duration
                "\"IS_ABNORMAL\" INTEGER NOT NULL ," + // 13: isAbnormal
                "\"LAST_TIME\" INTEGER NOT NULL ," + // 14: lastTime
                "\"PROGRESS\" REAL NOT NULL ," + // 15: progress
                "\"SECRET_KEY\" TEXT," + // 16: secretKey
                "\"LAST_UPDATE_TIME\" TEXT," + // 17: lastUpdateTime
                "\"FILE_PATH\" TEXT," + // 18: filePath
                "\"LOAD_URL\" TEXT," + // 19: loadUrl
                "\"CURRENT_COIN\" INTEGER NOT NULL ," + // 20: currentCoin
                "\"CATEGORY_NAME\" TEXT," + // 21: categoryName
                "\"BOOK_DAN_NAME\" TEXT," + // 22: bookDanName
                "\"BE_READING_PEOPLE_NUM\" INTEGER NOT NULL ," + // 23: beReadingPeopleNum
                "\"INTRODUCTION\" TEXT," + // 24: introduction
                "\"BE_READING_CLASSMATE_NUM\" INTEGER NOT NULL ," + // 25: beReadingClassmateNum
                "\"BE_READING_CLASSMATE\" TEXT," + // 26: beReadingClassmate
                "\"FILE_FORMAT\" TEXT," + // 27: fileFormat
                "\"GROUP_NAME\" TEXT," + // 28: groupName
                "\"IS_EDIT\" INTEGER NOT NULL ," + // 29: isEdit
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 30: isDelete
                "\"NAME\" TEXT," + // 31: name
                "\"IMG_URL\" TEXT," + // 32: imgUrl
                "\"IMG\" INTEGER NOT NULL ," + // 33: img
                "\"IS_HAVE_BUY\" INTEGER NOT NULL ," + // 34: isHaveBuy
                "\"IS_EXIST\" INTEGER NOT NULL ," + // 35: isExist
                "\"PRICE\" TEXT," + // 36: price
                "\"COIN\" INTEGER NOT NULL ," + // 37: coin
                "\"IS_VIP\" INTEGER NOT NULL ," + // 38: isVip
                "\"PRESS\" TEXT," + // 39: press
                "\"PUBLICATION_DATE\" TEXT," + // 40: publicationDate
                "\"WORD_NUM\" INTEGER NOT NULL ," + // 41: wordNum
                "\"MD5\" TEXT," + // 42: md5
                "\"COMMENT_USER_NUM\" INTEGER NOT NULL ," + // 43: commentUserNum
                "\"IS_ON_SHELF\" INTEGER NOT NULL ," + // 44: isOnShelf
                "\"DOWNLOAD_NUM\" INTEGER NOT NULL ," + // 45: downloadNum
                "\"IS_QUESTION\" INTEGER NOT NULL ," + // 46: isQuestion
                "\"LANG\" INTEGER NOT NULL ," + // 47: lang
                "\"MEDIA\" INTEGER NOT NULL ," + // 48: media
                "\"READING_ABILITY\" TEXT);"); // 49: readingAbility
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this emits "DROP TABLE IF EXISTS", so dropping a table that is not
        // there does not raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookBean entity) {
        // Clearing first matters because positions for null Strings and a null id are skipped, not
        // bound. A statement reused for a second entity would otherwise still carry the first
        // entity's value at those positions and write it into the wrong row.
        stmt.clearBindings();
 
        // A null id leaves position 1 unbound, so it is NULL; for an INTEGER PRIMARY KEY column
        // SQLite then assigns a new rowid on insert, which updateKeyAfterInsert later copies into
        // the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind positions are 1-based and equal ordinal + 1; bookId has ordinal 1, so it goes to
        // position 2, and readEntity later reads it at offset + 1.
        stmt.bindLong(2, entity.getBookId());
 
        // Each String field follows the same pattern: bind only when non-null, otherwise leave the
        // position NULL after clearBindings. The nullable TEXT column accepts that, and readEntity
        // maps NULL back to null.
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        String bookAuthor = entity.getBookAuthor();
        if (bookAuthor != null) {
            stmt.bindString(4, bookAuthor);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
        // long and int getters are both bound with bindLong; int values such as userId at position
        // 9 are widened without loss.
        stmt.bindLong(6, entity.getReadingTime());
        stmt.bindLong(7, entity.getLastReadingTime());
        stmt.bindDouble(8, entity.getPercent());
        stmt.bindLong(9, entity.getUserId());
 
        String bookUrl = entity.getBookUrl();
        if (bookUrl != null) {
            stmt.bindString(10, bookUrl);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(11, coverUrl);
        }
        stmt.bindDouble(12, entity.getReadSpeed());
        stmt.bindLong(13, entity.getDuration());
        stmt.bindLong(14, entity.getIsAbnormal());
        stmt.bindLong(15, entity.getLastTime());
        // progress (ordinal 15, position 16) is a float and is widened to double here; it narrows
        // again when read back with getFloat.
        stmt.bindDouble(16, entity.getProgress());
 
        String secretKey = entity.getSecretKey();
        if (secretKey != null) {
            stmt.bindString(17, secretKey);
        }
 
        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindString(18, lastUpdateTime);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(19, filePath);
        }
 
        String loadUrl = entity.getLoadUrl();
        if (loadUrl != null) {
            stmt.bindString(20, loadUrl);
        }
        stmt.bindLong(21, entity.getCurrentCoin());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(22, categoryName);
        }
 
        String bookDanName = entity.getBookDanName();
        if (bookDanName != null) {
            stmt.bindString(23, bookDanName);
        }
        stmt.bindLong(24, entity.getBeReadingPeopleNum());
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(25, introduction);
        }
        stmt.bindLong(26, entity.getBeReadingClassmateNum());
 
        String beReadingClassmate = entity.getBeReadingClassmate();
        if (beReadingClassmate != null) {
            stmt.bindString(27, beReadingClassmate);
        }
 
        String fileFormat = entity.getFileFormat();
        if (fileFormat != null) {
            stmt.bindString(28, fileFormat);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(29, groupName);
        }
        // isEdit (ordinal 29) is bound as 1L or 0L because the column is INTEGER; readEntity
        // reverses this with getShort(...) != 0.
        stmt.bindLong(30, entity.getIsEdit() ? 1L : 0L);
        stmt.bindLong(31, entity.getIsDelete() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(32, name);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(33, imgUrl);
        }
        stmt.bindLong(34, entity.getImg());
        stmt.bindLong(35, entity.getIsHaveBuy());
        stmt.bindLong(36, entity.getIsExist());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(37, price);
        }
        stmt.bindLong(38, entity.getCoin());
        stmt.bindLong(39, entity.getIsVip());
 
        String press = entity.getPress();
        if (press != null) {
            stmt.bindString(40, press);
        }
 
        String publicationDate = entity.getPublicationDate();
        if (publicationDate != null) {
            stmt.bindString(41, publicationDate);
        }
        stmt.bindLong(42, entity.getWordNum());
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(43, md5);
        }
        stmt.bindLong(44, entity.getCommentUserNum());
        stmt.bindLong(45, entity.getIsOnShelf());
        stmt.bindLong(46, entity.getDownloadNum());
        stmt.bindLong(47, entity.getIsQuestion());
        stmt.bindLong(48, entity.getLang());
        // media has ordinal 48 and therefore position 49. The binds from 44 to 49 are a run of int
        // columns with no null checks, matching their NOT NULL declarations.
        stmt.bindLong(49, entity.getMedia());
 
        String readingAbility = entity.getReadingAbility();
        if (readingAbility != null) {
            // readingAbility is the last column, ordinal 49, so 50 is the highest bind position
            // and equals the column count.
            stmt.bindString(50, readingAbility);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookBean entity) {
        // Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement. Any
        // change to positions or null handling must be made in both methods, or entities will be
        // written differently depending on which statement type the framework uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookId());
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        String bookAuthor = entity.getBookAuthor();
        if (bookAuthor != null) {
            stmt.bindString(4, bookAuthor);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
        stmt.bindLong(6, entity.getReadingTime());
        stmt.bindLong(7, entity.getLastReadingTime());
        stmt.bindDouble(8, entity.getPercent());
        stmt.bindLong(9, entity.getUserId());
 
        String bookUrl = entity.getBookUrl();
        if (bookUrl != null) {
            stmt.bindString(10, bookUrl);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(11, coverUrl);
        }
        stmt.bindDouble(12, entity.getReadSpeed());
        stmt.bindLong(13, entity.getDuration());
        stmt.bindLong(14, entity.getIsAbnormal());
        stmt.bindLong(15, entity.getLastTime());
        stmt.bindDouble(16, entity.getProgress());
 
        String secretKey = entity.getSecretKey();
        if (secretKey != null) {
            stmt.bindString(17, secretKey);
        }
 
        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindString(18, lastUpdateTime);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(19, filePath);
        }
 
        String loadUrl = entity.getLoadUrl();
        if (loadUrl != null) {
            stmt.bindString(20, loadUrl);
        }
        stmt.bindLong(21, entity.getCurrentCoin());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(22, categoryName);
        }
 
        String bookDanName = entity.getBookDanName();
        if (bookDanName != null) {
            stmt.bindString(23, bookDanName);
        }
        stmt.bindLong(24, entity.getBeReadingPeopleNum());
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(25, introduction);
        }
        stmt.bindLong(26, entity.getBeReadingClassmateNum());
 
        String beReadingClassmate = entity.getBeReadingClassmate();
        if (beReadingClassmate != null) {
            stmt.bindString(27, beReadingClassmate);
        }
 
        String fileFormat = entity.getFileFormat();
        if (fileFormat != null) {
            stmt.bindString(28, fileFormat);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(29, groupName);
        }
        stmt.bindLong(30, entity.getIsEdit() ? 1L: 0L);
        stmt.bindLong(31, entity.getIsDelete() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(32, name);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(33, imgUrl);
        }
        stmt.bindLong(34, entity.getImg());
        stmt.bindLong(35, entity.getIsHaveBuy());
        stmt.bindLong(36, entity.getIsExist());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(37, price);
        }
        stmt.bindLong(38, entity.getCoin());
        stmt.bindLong(39, entity.getIsVip());
 
        String press = entity.getPress();
        if (press != null) {
            stmt.bindString(40, press);
        }
 
        String publicationDate = entity.getPublicationDate();
        if (publicationDate != null) {
            stmt.bindString(41, publicationDate);
        }
        stmt.bindLong(42, entity.getWordNum());
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(43, md5);
        }
        stmt.bindLong(44, entity.getCommentUserNum());
        stmt.bindLong(45, entity.getIsOnShelf());
        stmt.bindLong(46, entity.getDownloadNum());
        stmt.bindLong(47, entity.getIsQuestion());
        stmt.bindLong(48, entity.getLang());
        stmt.bindLong(49, entity.getMedia());
 
        String readingAbility = entity.getReadingAbility();
        if (readingAbility != null) {
            stmt.bindString(50, readingAbility);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0, read as null when the SQL value is NULL; for
        // example, with offset 0 and _id = 7 it returns 7L.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookBean readEntity(Cursor cursor, int offset) {
        // Builds a new BookBean from the row, reading column offset + n for ordinal n, so a row
        // whose book columns begin at offset 10 reads bookId at 11. Arguments are positional, so
        // their order must match BookBean's constructor parameters exactly. String columns and id
        // are checked with isNull. Primitive columns are read directly because createTable
        // declares them NOT NULL. Boolean columns use getShort(...) != 0, so a stored 1 gives true
        // and 0 gives false.
        BookBean entity = new BookBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookAuthor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // author
            cursor.getLong(offset + 5), // readingTime
            cursor.getLong(offset + 6), // lastReadingTime
            cursor.getDouble(offset + 7), // percent
            cursor.getInt(offset + 8), // userId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bookUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // coverUrl
            cursor.getDouble(offset + 11), // readSpeed
            cursor.getLong(offset + 12), // duration
            cursor.getInt(offset + 13), // isAbnormal
            cursor.getLong(offset + 14), // lastTime
            cursor.getFloat(offset + 15), // progress
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // secretKey
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // lastUpdateTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // filePath
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // loadUrl
            cursor.getInt(offset + 20), // currentCoin
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // categoryName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // bookDanName
            cursor.getInt(offset + 23), // beReadingPeopleNum
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // introduction
            cursor.getInt(offset + 25), // beReadingClassmateNum
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // beReadingClassmate
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // fileFormat
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // groupName
            cursor.getShort(offset + 29) != 0, // isEdit
            cursor.getShort(offset + 30) != 0, // isDelete
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // name
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // imgUrl
            cursor.getInt(offset + 33), // img
            cursor.getInt(offset + 34), // isHaveBuy
            cursor.getInt(offset + 35), // isExist
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // price
            cursor.getInt(offset + 37), // coin
            cursor.getInt(offset + 38), // isVip
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // press
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // publicationDate
            cursor.getInt(offset + 41), // wordNum
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // md5
            cursor.getInt(offset + 43), // commentUserNum
            cursor.getInt(offset + 44), // isOnShelf
            cursor.getInt(offset + 45), // downloadNum
            cursor.getInt(offset + 46), // isQuestion
            cursor.getInt(offset + 47), // lang
            cursor.getInt(offset + 48), // media
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49) // readingAbility
        );
        // The returned entity carries the id from the row, so greenDAO can key it, and so getKey
        // and hasKey report the row it came from.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookBean entity, int offset) {
        // Refills an existing entity in place instead of allocating one, writing every one of the
        // 50 fields from the same offsets as the constructor path. Any field the row holds as NULL
        // becomes null on the entity, and no earlier value is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.getInt(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReadingTime(cursor.getLong(offset + 5));
        entity.setLastReadingTime(cursor.getLong(offset + 6));
        entity.setPercent(cursor.getDouble(offset + 7));
        entity.setUserId(cursor.getInt(offset + 8));
        entity.setBookUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCoverUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReadSpeed(cursor.getDouble(offset + 11));
        entity.setDuration(cursor.getLong(offset + 12));
        entity.setIsAbnormal(cursor.getInt(offset + 13));
        entity.setLastTime(cursor.getLong(offset + 14));
        // Reading progress with getFloat narrows the REAL value stored from the widened double
        // back to the entity's float field.
        entity.setProgress(cursor.getFloat(offset + 15));
        entity.setSecretKey(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLastUpdateTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFilePath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLoadUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCurrentCoin(cursor.getInt(offset + 20));
        entity.setCategoryName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setBookDanName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setBeReadingPeopleNum(cursor.getInt(offset + 23));
        entity.setIntroduction(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setBeReadingClassmateNum(cursor.getInt(offset + 25));
        entity.setBeReadingClassmate(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setFileFormat(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setGroupName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Any non-zero stored value becomes true, so 1 and any other non-zero integer in IS_EDIT
        // or IS_DELETE both read as true.
        entity.setIsEdit(cursor.getShort(offset + 29) != 0);
        entity.setIsDelete(cursor.getShort(offset + 30) != 0);
        entity.setName(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setImgUrl(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setImg(cursor.getInt(offset + 33));
        entity.setIsHaveBuy(cursor.getInt(offset + 34));
        entity.setIsExist(cursor.getInt(offset + 35));
        entity.setPrice(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setCoin(cursor.getInt(offset + 37));
        entity.setIsVip(cursor.getInt(offset + 38));
        entity.setPress(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setPublicationDate(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setWordNum(cursor.getInt(offset + 41));
        entity.setMd5(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setCommentUserNum(cursor.getInt(offset + 43));
        entity.setIsOnShelf(cursor.getInt(offset + 44));
        entity.setDownloadNum(cursor.getInt(offset + 45));
        entity.setIsQuestion(cursor.getInt(offset + 46));
        entity.setLang(cursor.getInt(offset + 47));
        entity.setMedia(cursor.getInt(offset + 48));
        // The last read is ordinal 49, matching bind position 50 and the final column in
        // createTable; the two readEntity methods must keep the same offsets.
        entity.setReadingAbility(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookBean entity, long rowId) {
        // After an insert, the rowid SQLite assigned (or the id bound at position 1) is written
        // back into the entity, so hasKey now returns true and later updates and deletes can find
        // the row. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookBean entity) {
        // Null-tolerant: for a null entity it returns null instead of throwing; otherwise it
        // returns the entity's id, which may itself be null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookBean entity) {
        // Dereferences entity directly, so the caller must pass a non-null entity. The result is
        // false exactly when id is null, for example before updateKeyAfterInsert has set it.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that BookBean rows may be changed in place, so update
        // operations are allowed and use the bindValues mapping above.
        return true;
    }
    
}
