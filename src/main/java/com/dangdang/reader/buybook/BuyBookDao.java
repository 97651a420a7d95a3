/*
 * Keeps a local SQLite record of bought books in the buy_book table, with per-buy-type counts in
 * cloud_category and per-group counts in cloud_type. Server records come in through
 * addBook/addBooks, which turn them into Book objects with rising last_time values and pass them
 * to updateBooks; updateBooks also takes synced books directly. In one transaction, updateBooks
 * writes, hides or deletes buy_book rows, can upgrade matching try_or_full values in shelfbook_5,
 * and folds each row's +1/-1/0 effect into both count tables. The read methods turn buy_book rows
 * back into Book objects through readBook, and getCategories joins the counts with cover images.
 * The query and write methods lock on the single shared instance, so its reads and writes run one
 * at a time.
 */
package com.dangdang.reader.buybook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dangdang.reader.database.BookDatabaseHelper;
import com.dangdang.reader.shelf.model.Book;
import com.dangdang.reader.shelf.model.Book.BookType;
import com.dangdang.reader.model.book.type.TryOrFull;
import com.dangdang.reader.shelf.model.BookCategory;
import com.dangdang.reader.shelf.model.BookGroup;
import com.dangdang.reader.cloud.model.ServerBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BuyBookDao extends BaseDao {

    /**
     * Shared helper that every method asks for a writable database; close() releases it and sets
     * it to null.
     */
    private BookDatabaseHelper dbHelper;
    /**
     * Lazily created single instance; close() clears it so that the next getInstance call builds a
     * fresh one with a new helper lookup.
     */
    private static volatile BuyBookDao instance;
    /**
     * Produces the book_name_pinyin value that queryBooks type 1 sorts on.
     */
    private PinyinConverter pinyinConverter;
    
    /**
     * Builds the instance from the application context so the singleton does not hold on to the
     * caller's context, and the method lock keeps two threads from each building one.
     */
    public static synchronized BuyBookDao getInstance(Context context) {
        if (instance == null) {
            instance = new BuyBookDao(context.getApplicationContext());
        }
        return instance;
    }

    private BuyBookDao(Context context) {
        super(context);
        dbHelper = BookDatabaseHelper.getInstance(context);
        pinyinConverter = new PinyinConverter();
    }

    /**
     * Releases the helper and then drops the singleton, so later callers should go back through
     * getInstance, which creates a new instance.
     */
    @Override
    public void close() {
        if (dbHelper != null) {
            try {    
                dbHelper.release();
                dbHelper = null;
            } catch (Exception e) {    
                e.printStackTrace();
            }
        }
        
        if(instance!=null){
            instance = null;
        }
    }


    /**
     * Handles a book marked for removal. If buy_book has a row for its id, that row is deleted and
     * the map's "int" entry tells updateBooks how the counts move: a row with is_down other than 1
     * yields -1 plus its stored relation_type under "type", because visible rows are the ones
     * counted; a row with is_down 1 yields -100 because hidden rows add nothing to the counts. No
     * row also yields -100. It runs inside the caller's transaction, so the delete is discarded if
     * the batch fails.
     */
    private HashMap<String, Object> checkBuyState(Book book, SQLiteDatabase writableDatabase, HashSet<String> unInsertHashSet) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Cursor cursor = writableDatabase.query("buy_book", new String[]{"relation_type", 
        		"is_down"}, "book_id=?", new String[]{book.getMediaId()}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String relationType = cursor.getString(0);
            int isDown = cursor.getInt(1);
            unInsertHashSet.add(book.getMediaId());
            writableDatabase.delete("buy_book", "book_id=?", new String[]{book.getMediaId()});
            if(isDown == 1){
                map.put("int", -100);
            } else {
                map.put("int", -1);
                map.put("type", relationType);
            }
        } else{
            map.put("int", -100);
        }
        if(cursor != null){
            cursor.close();
        }
        return map;
    }
    
    /**
     * Converts one server record into a Book for updateBooks, with buy type "1001", hide 0 and the
     * caller's lastTime. Any exception from the getters or setters is printed and makes the result
     * null, which addBooks skips.
     */
    private Book buildBook(ServerBook serverBook, long lastTime){
        Book book = null;
        try {
            book = new Book();
            book.setBuyType("1001");
            book.setAuthorPenname(serverBook.getAuthorPenname());
            book.setCoverPic(serverBook.getCoverPic());
            book.setDescs(serverBook.getDescs());
            book.setMediaId(serverBook.getMediaId());
            book.setMediaType(serverBook.getMediaType());
            book.setSaleId(serverBook.getSaleId());
            book.setTitle(serverBook.getTitle());
            book.setBookSize(serverBook.getFileSize());
            
            book.setLastTime(lastTime);
            book.setHide(0);
            
            // Media type 1 takes its full/partial book type and authority from the server record;
            // every other media type is stored as a non-novel with authority "1", which readBook
            // later maps to FULL.
            if(book.getMediaType() == 1){
                if(serverBook.getIsFull() == 1){
                    book.setBookType(BookType.BOOK_TYPE_IS_FULL_YES);
                } else {
                    book.setBookType(BookType.BOOK_TYPE_IS_FULL_NO);
                }
                
                book.setAuthorityType(""+serverBook.getIsWholeAuthority());
            }else {
                book.setAuthorityType("1");
                book.setBookType(BookType.BOOK_TYPE_NOT_NOVEL);
                book.isValid = 1;
            }
            
            book.setCategoryIds(serverBook.getCategoryIds());
            // A null or empty category string falls back to a fixed default name, so the group
            // name used as the cloud_type key and stored in type_id is never empty.
            String categorys = serverBook.getCategorys();
            if(TextUtils.isEmpty(categorys)) {
            	categorys = "未分组";
            }
            book.setCategorys(categorys);
            BookGroup bookGroup = new BookGroup();
            bookGroup.setName(book.getCategorys());
            book.setGroupType(bookGroup);
        } catch (Exception e) {
            e.printStackTrace();
            book = null;
        }
        return book;
    }
    
    
    /**
     * 获取已购图书数据中， 最大的一个lastTime
     */
    private long getLastTime(){
        long lastTime = 0;
        Cursor cursor = null;
        SQLiteDatabase writableDatabase = null;

        synchronized (this) {    

            try {    
                writableDatabase = dbHelper.getWritableDatabase();
                cursor = writableDatabase.rawQuery("select last_time from buy_book order by last_time desc limit 0,1", null);
                while (cursor != null && cursor.moveToNext()) {
                    lastTime = cursor.getLong(0);
                    break;
                }
            } catch (Throwable e) {    
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
                closeDatabase(writableDatabase);
            }
        }
        
        return lastTime;
    }
    
    /**
     * 单个购买的图书，保存到数据库
     */
    public void addBook(ServerBook serverBook){
        if(serverBook != null){
            List<ServerBook> list = new ArrayList<ServerBook>();
            list.add(serverBook);
            addBooks(list);
        }
    }
    
    /**
     * Numbers the batch after the newest stored book so new purchases sort first by last_time.
     * Example: if the largest stored last_time is 500 and three records arrive, they get 501, 502
     * and 503 in list order, so the last one in the list sorts to the top. A record that fails to
     * build still uses up its number. The method lock covers both the read of the maximum and the
     * save, so two concurrent addBooks calls cannot hand out the same numbers.
     */
    public synchronized void addBooks(final List<ServerBook> serverBooks) {
        if (serverBooks != null) {
            long lastTime = getLastTime();
            List<Book> books = new LinkedList<Book>();
            for (ServerBook serverBook : serverBooks) {
                lastTime++;
                Book book = buildBook(serverBook, lastTime);
                if (book != null) {
                    books.add(book);
                }
            }
            
            if (!books.isEmpty()) {
                updateBooks(books);
            }
        }
    }
    
    
    /**
     * 保存同步后返回的云同步图书
     */
    public List<String> updateBooks(final List<Book> books){
        List<String> addReadListBookIds = new ArrayList<String>();
        Map<String, BookCount> buyTypeCountMap = new HashMap<String, BookCount>();
        Map<String, BookCount> groupTypeCountMap = new HashMap<String, BookCount>();

        synchronized (this) {    
            SQLiteDatabase writableDatabase = null;
            try {    
                writableDatabase = dbHelper.getWritableDatabase();
                HashSet<String> unInsertHashSet = new HashSet<String>();

                writableDatabase.beginTransaction();
                for (Book book : books) {
                    int ret = -100;
                    // After a visible row is deleted, the book's buy type is replaced by that
                    // row's relation_type, so the -1 is charged to the category the row was
                    // counted under instead of to "9999".
                    if ("9999".equals(book.getBuyType())) {
                        unInsertHashSet.add(book.getMediaId());
                        HashMap<String, Object> map = checkBuyState(book, writableDatabase, unInsertHashSet);
                        ret = (Integer) map.get("int");
                        if (ret == -1) {
                            book.setBuyType((String) map.get("type"));
                        }
                    } else {
                        unInsertHashSet.remove(book.getMediaId());
                        ret = saveBook(writableDatabase, book, addReadListBookIds);
                    }

                    //已删除的图书，从图书增量([已删除])  不纳入
                    if(ret != -100){
                        BookCount bookTypeCount = buyTypeCountMap.get(book.getBuyType());
                        if (bookTypeCount == null) {
                            bookTypeCount = new BookCount();
                            bookTypeCount.count = ret;
                            bookTypeCount.lastTime = book.getLastTime();
                        } else {
                            bookTypeCount.count += ret;
                            if(book.getLastTime() > bookTypeCount.lastTime){
                                bookTypeCount.lastTime = book.getLastTime();
                            }
                        }
                        buyTypeCountMap.put(book.getBuyType(), bookTypeCount);
                        
                        BookCount groupTypeCount = groupTypeCountMap.get(book.getGroupType().getName());
                        if (groupTypeCount == null) {
                            groupTypeCount = new BookCount();
                            groupTypeCount.count = ret;
                            groupTypeCount.lastTime = book.getLastTime();
                        } else {
                            groupTypeCount.count += ret;
                            if(book.getLastTime() > groupTypeCount.lastTime){
                                groupTypeCount.lastTime = book.getLastTime();
                            }
                        }
                        groupTypeCountMap.put(book.getGroupType().getName(), groupTypeCount);
                    }
                }
                
                //购买方式: 不同来源购买图书增量
                for (Map.Entry<String, BookCount> entry : buyTypeCountMap.entrySet()) {
                    String type = entry.getKey();
                    BookCount bookCount = entry.getValue();
                    Cursor cursor = writableDatabase.query("cloud_category",
                            new String[] { "book_num", "create_time" },
                            "category=?", new String[] { type }, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int count = cursor.getInt(0);
                        count += bookCount.count;
                        if (count < 0)
                            count = 0;
                        ContentValues values = new ContentValues();
                        values.put("book_num", count);
                        if (cursor.getLong(1) < bookCount.lastTime) {
                            values.put("create_time", bookCount.lastTime);
                        }
                        writableDatabase.update("cloud_category", values, "category=?", new String[] { type });
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("category", type);
                        if (bookCount.count < 0)
                            bookCount.count = 0;
                        values.put("book_num", bookCount.count);
                        values.put("create_time", bookCount.lastTime);
                        writableDatabase.insert("cloud_category", null, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                
                //图书用户自定义分组: 增量
                for (Map.Entry<String, BookCount> entry : groupTypeCountMap.entrySet()) {
                    String type = entry.getKey();
                    BookCount bookCount = entry.getValue();
                    Cursor cursor = writableDatabase.query("cloud_type", new String[] {
                            "book_num", "create_time" }, "category=?",
                            new String[] { type }, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int count = cursor.getInt(0);
                        count += bookCount.count;
                        if (count < 0)
                            count = 0;
                        ContentValues values = new ContentValues();
                        values.put("book_num", count);
                        if (cursor.getLong(1) < bookCount.lastTime) {
                            values.put("create_time", bookCount.lastTime);
                        }
                        writableDatabase.update("cloud_type", values, "category=?",
                                new String[] { type });
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("category", type);
                        if (bookCount.count < 0)
                            bookCount.count = 0;
                        values.put("book_num", bookCount.count);
                        values.put("create_time", bookCount.lastTime);
                        writableDatabase.insert("cloud_type", null, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                
                // Reached only when every step above ran without throwing; without it
                // endTransaction discards all writes, including checkBuyState's deletes and the
                // shelfbook_5 updates.
                writableDatabase.setTransactionSuccessful();
            } catch (Exception e) {    
                e.printStackTrace();
                // After a rollback the recorded shelf changes never took effect, so the caller
                // gets an empty list instead of ids for changes that were discarded.
                addReadListBookIds.clear();
            } finally {
                if (writableDatabase != null) {
                    writableDatabase.endTransaction();
                }
                closeDatabase(writableDatabase);
            }
        }
        return addReadListBookIds;
    }
    
    /**
     * @param addReadListBookIds   更新：TryOrFull 需要同步到书架
     * @return 增量更新
     */
    private int saveBook(SQLiteDatabase writableDatabase, Book book, List<String> addReadListBookIds) {
        Cursor cursor = null;
        // For an existing row, the result is 1 when the book becomes visible, -1 when it becomes
        // hidden, and -100 when visibility is unchanged, even if publish_date was rewritten,
        // because the counts track only visible rows. For a new row, the result is 1 if it is
        // visible, 0 if it is hidden, and -100 if the insert returned -1.
        int ret = 1;
        boolean inserted = false;
        try {    
            cursor = writableDatabase.query("buy_book", new String[]{"is_down", "publish_date"},
                    "book_id=?", new String[]{book.getMediaId()}, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                try{
                    String publishDate = cursor.getString(1);
                    // publish_date holds the authority type (see insertBook). A null authority
                    // type throws here, and the inner catch leaves publish_date unchanged while
                    // the hide check below still runs.
                    if(!book.getAuthorityType().equals(publishDate)){
                        values.put("publish_date", book.getAuthorityType());
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

                // The values object is shared, so when visibility changes a single update writes
                // both is_down and any pending publish_date change.
                int oldHide = cursor.getInt(0);
                if (oldHide != book.isHide()) {
                    values.put("is_down", book.isHide());
                    writableDatabase.update("buy_book", values, "book_id=?", new String[]{book.getMediaId()});
                    if (book.isHide() == 0) {
                        ret = 1;
                    } else {
                        ret = -1;
                    }
                } else {
                    if(values.size()>0)
                        writableDatabase.update("buy_book", values, "book_id=?", new String[]{book.getMediaId()});
                    ret = -100;
                }
            } else {
                long result = insertBook(writableDatabase, book);
                if(result != -1){
                    inserted = true;
                    // Only newly inserted rows reach this step. When readTryOrFull returns a value
                    // for the id, buy type "1004" turns MONTH_FULL or BORROW_FULL into GIFT_FULL,
                    // and any other buy type turns MONTH_FULL, BORROW_FULL or GIFT_FULL into FULL.
                    // The value is stored as the enum ordinal, so reordering TryOrFull changes
                    // what stored rows mean. Each upgraded id is reported back through
                    // addReadListBookIds.
                    TryOrFull tryOrFull = readTryOrFull(writableDatabase, book.getMediaId());
                    if(tryOrFull != null) {
                        if("1004".equals(book.getBuyType())){
                            if(tryOrFull == TryOrFull.MONTH_FULL || tryOrFull == TryOrFull.BORROW_FULL){
                                ContentValues values = new ContentValues();
                                values.put("try_or_full", TryOrFull.GIFT_FULL.ordinal());
                                writableDatabase.update("shelfbook_5", values, "book_id=?", new String[]{book.getMediaId()});
                                addReadListBookIds.add(book.getMediaId());
                            }
                        } else {
                            if(tryOrFull == TryOrFull.MONTH_FULL || tryOrFull == TryOrFull.BORROW_FULL || tryOrFull == TryOrFull.GIFT_FULL){
                                ContentValues values = new ContentValues();
                                values.put("try_or_full", TryOrFull.FULL.ordinal());
                                writableDatabase.update("shelfbook_5", values, "book_id=?", new String[]{book.getMediaId()});
                                addReadListBookIds.add(book.getMediaId());
                            }
                        }
                    }
                    
                    if (book.isHide() == 0) {
                        ret = 1;
                    } else {
                        // A hidden new row adds nothing to the counts but still returns 0 instead
                        // of -100, so updateBooks creates its category and group rows with a count
                        // of 0 and its last_time.
                        ret = 0;
                    }
                } else {
                    ret = -100;
                }
            }
        } catch (Exception e) {    
            e.printStackTrace();
            // A failure counts as no change to the totals, unless the row was already inserted.
            ret = inserted ? (book.isHide() == 0 ? 1 : 0) : -100;
        } finally {
            closeCursor(cursor);
        }
        return ret;
    }

    /**
     * Maps the Book onto buy_book columns. publish_date holds the authority type, expcolumn1 the
     * book type value, type_id the group name, and book_json a small JSON object with desc and
     * saleId that readBook parses back. Returns the new row id or -1; on success the id is also
     * set on the book.
     */
    private long insertBook(SQLiteDatabase writableDatabase, Book book) throws SQLException {
		ContentValues values = new ContentValues();
        values.put("book_id", book.getMediaId());
        values.put("book_name", book.getTitle());
        values.put("author", book.getAuthorPenname());
        values.put("publish_date", book.getAuthorityType());
        values.put("book_size", book.getBookSize());
        values.put("cover_url", book.getCoverPic());
        values.put("user_id", book.getUserId());
        values.put("user_name", book.getUserName());
        values.put("relation_type", book.getBuyType());
        values.put("last_time", book.getLastTime());
        values.put("is_down", book.isHide());
        values.put("expcolumn1", book.getBookType().getValue());
        JSONObject jsonObject = JSONObject.parseObject("{}");
        jsonObject.put("desc", book.getDescs());
        jsonObject.put("saleId", book.getSaleId());
    	values.put("book_json", jsonObject.toJSONString());
    	// Stores the pinyin form of the title so that queryBooks type 1 can sort by it.
    	values.put("book_name_pinyin", pinyinConverter.toPinyin(book.getTitle()));
    	values.put("type_id", book.getGroupType().getName());
    	
    	long lastId = writableDatabase.insert("buy_book", null, values);
    	book.setBookJson("");
        if(lastId != -1){
            book.setId(lastId);
        }
        return lastId;
	}
    
    /**
     * 已购书籍列表（不含 relation_type 为 1004、publish_date 为 2 的图书），按购买时间降序
     */
    public List<Book> getShelfBooks() {
        final String orderSql = "select * from buy_book where relation_type<>'1004' and publish_date<>'2' order by last_time desc";
        return queryBySql(orderSql);
    }
    
    /**
     * 已购书籍列表 按条件排序
     * @param type 排序类型
     */
    public List<Book> queryBooks(int type, int start, int end, int isDown, String buyType) {
         String orderSql = null;
        switch (type) {
            case 0: {
                orderSql = "select * from buy_book where is_down="+isDown+" order by last_time desc limit "+start+","+end; 
            }
            break;
            case 1: {
                orderSql = "select * from buy_book where is_down="+isDown+" order by book_name_pinyin asc limit "+start+","+end;
            }
            break;
            case 2: {
                orderSql = "select * from buy_book where is_down="+isDown+" and relation_type=? order by last_time desc limit "+start+","+end;
                return queryBySql(orderSql, new String[]{buyType});
            }
        }
        
        if (!TextUtils.isEmpty(orderSql)) {
            List<Book> books = queryBySql(orderSql);
            return books;
        }
        return null;
    }
    
    /**
     * 自定义sql 查询图书
     */
    private List<Book> queryBySql(final String sql) {
        return queryBySql(sql, null);
    }

    /**
     * Runs raw SQL against buy_book and converts each row with readBook. It returns an empty list
     * when nothing matches and null when the query or a conversion throws, so callers must tell
     * the two apart.
     */
    private List<Book> queryBySql(final String sql, final String[] selectionArgs) {
        synchronized (this) {
            Cursor cursor = null;
            List<Book> books = new LinkedList<Book>();
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            try {
                cursor = writableDatabase.rawQuery(sql, selectionArgs);

                while (cursor != null && cursor.moveToNext()) {
                    Book book = readBook(cursor);
                    books.add(book);
                }
                return books;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
                closeDatabase(writableDatabase);
            }
            return null;
        }
    }

    /**
     * 获取本地已购买图书id（购买方式 relation_type 为 2000）
     */
    public List<String> getPurchasedBookIds() {
        Cursor cursor = null;
        List<String> list = new LinkedList<String>();

        synchronized (this) {
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            try {    
                cursor = writableDatabase.query("buy_book", new String[] { "book_id", },
                        "relation_type=?", new String[] { "2000" }, null, null, null);
    
                while (cursor != null && cursor.moveToNext()) {
                    String mediaId = cursor.getString(0);
                    list.add(mediaId);
                }
            } catch (Exception e) {    
                e.printStackTrace();
                return null;
            } finally {
                closeCursor(cursor);
                closeDatabase(writableDatabase);
            }
        }
        return list;
    }
    
    /**
     * Rebuilds a Book from a buy_book row by reversing insertBook's column mapping. If
     * BookType.valueOf throws for the stored expcolumn1 value, the book falls back to non-novel,
     * and if parsing book_json throws, desc and saleId stay unset.
     */
    private Book readBook(Cursor cursor) {
        Book book = new Book();
        book.setMediaId(cursor.getString(cursor.getColumnIndex("book_id")));
        book.setTitle(cursor.getString(cursor.getColumnIndex("book_name")));
        book.setAuthorPenname(cursor.getString(cursor.getColumnIndex("author")));
        book.setAuthorityType(cursor.getString(cursor.getColumnIndex("publish_date")));
        book.setBookSize(cursor.getLong(cursor.getColumnIndex("book_size")));
        book.setCoverPic(cursor.getString(cursor.getColumnIndex("cover_url")));
        book.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
        book.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
        book.setBuyType(cursor.getString(cursor.getColumnIndex("relation_type")));
        book.setLastTime(cursor.getLong(cursor.getColumnIndex("last_time")));
        book.setHide(cursor.getInt(cursor.getColumnIndex("is_down")));
        try{
        	book.setBookType(BookType.valueOf(cursor.getInt(cursor.getColumnIndex("expcolumn1"))));
        }catch(Exception e){
        	book.setBookType(BookType.BOOK_TYPE_NOT_NOVEL);
        }
        String bookJson = cursor.getString(cursor.getColumnIndex("book_json"));
        try {
        	JSONObject jsonObject = JSONObject.parseObject(bookJson);
        	book.setDescs(jsonObject.getString("desc"));
        	book.setSaleId(jsonObject.getString("saleId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        BookGroup bookGroup = new BookGroup();
        bookGroup.setName(cursor.getString(cursor.getColumnIndex("type_id")));
        book.setGroupType(bookGroup);
        // TryOrFull is derived from stored fields: buy type "1004" gives GIFT_FULL, a non-novel
        // gives FULL, and any other book gets FULL only when its type is IS_FULL_YES and its
        // authority is "1", otherwise TRY. Example: a media-type-1 book saved with isFull 1 but
        // whole-authority 0 has authority "0" and reads back as TRY.
        if("1004".equals(book.getBuyType())){
            book.setTryOrFull(TryOrFull.GIFT_FULL);
        }else{
            if(book.getBookType()!= BookType.BOOK_TYPE_NOT_NOVEL){
                if(book.getBookType()== BookType.BOOK_TYPE_IS_FULL_YES
                        && "1".equals(book.getAuthorityType())){
                    book.setTryOrFull(TryOrFull.FULL);
                }else{
                    book.setTryOrFull(TryOrFull.TRY);
                }
            }else{
                book.setTryOrFull(TryOrFull.FULL);
            }
        }
        return book;
    }

    /**
     * 全部清除
     */
    public void clearAll(){
        synchronized (this) {
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            try {    
                writableDatabase.delete("buy_book", null, null);
                writableDatabase.delete("cloud_category", null, null);
                writableDatabase.delete("cloud_type", null, null);
            } catch (Exception e) {    
                e.printStackTrace();
            } finally{
                closeDatabase(writableDatabase);
            }
        }
    }
    
    /**
     * 获取分类
     */
    public List<BookCategory> getCategories(){
        List<BookCategory> categories = new ArrayList<BookCategory>();
        Cursor cursor = null;
        synchronized (this) {

            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            try {    
                writableDatabase.beginTransaction();
                
                String select = "select * from cloud_category where book_num>0 order by create_time desc";
                cursor = writableDatabase.rawQuery(select, null);
                while (cursor != null && cursor.moveToNext()) {
                    categories.add(readCategory(cursor));
                }
                closeCursor(cursor);
                
                for (BookCategory category : categories) {
                    cursor = writableDatabase.rawQuery("select cover_url from buy_book where relation_type=? and is_down=0 order by last_time desc limit 0,4", 
                            new String[]{category.group.getName()});
                    while (cursor != null && cursor.moveToNext()) {
                        Book book = new Book();
                        book.setCoverPic(cursor.getString(0));
                        category.books.add(book);
                    }
                    closeCursor(cursor);
                }
                writableDatabase.setTransactionSuccessful();
            } catch (Exception e) {    
                e.printStackTrace();
            } finally{
                if (writableDatabase != null) {
                    writableDatabase.endTransaction();
                }
                closeCursor(cursor);
                closeDatabase(writableDatabase);
            }
        }
        return categories;
    }
    
    /**
     * The group's id carries the stored book_num count, not a row id; the cover list starts empty
     * and getCategories fills it.
     */
    private BookCategory readCategory(Cursor cursor) {
        BookGroup bookGroup = new BookGroup();
        bookGroup.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
        bookGroup.setName(cursor.getString(cursor.getColumnIndex("category")));
        bookGroup.setId(cursor.getInt(cursor.getColumnIndex("book_num")));
        List<Book> covers = new ArrayList<Book>();
        BookCategory category = new BookCategory(bookGroup, covers);
        return category;
    }
    
    /**
     * 已购书籍 查询By BookIds
     */
    public List<Book> getBooksByIds(List<String> bookIds) {
        synchronized (this) {
            SQLiteDatabase writableDatabase = null;
            Cursor cursor = null;
            List<Book> books = new LinkedList<Book>();
            try {
                writableDatabase = dbHelper.getWritableDatabase();
                writableDatabase.beginTransaction();
                for(String bookId : bookIds){
                    cursor = writableDatabase.rawQuery("select * from buy_book where book_id=?", new String[]{bookId});
                    if (cursor != null && cursor.moveToNext()) {
                        Book book = readBook(cursor);
                        books.add(book);
                    }
                    closeCursor(cursor);
                }
                writableDatabase.setTransactionSuccessful();
                return books;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (writableDatabase != null) {
                    writableDatabase.endTransaction();
                }
                closeCursor(cursor);
                closeDatabase(writableDatabase);
            }
            return null;
        }
    }
    
    /**
     * 按购买时间降序分页获取图书
     */
    public List<Book> getBooksPage(int start,int limit){
        
        final String orderSql = "select * from buy_book order by last_time desc limit "+start+","+limit;
        return queryBySql(orderSql);
    }
    
    /**
     * 搜索图书
     * @param keyword
     */
    public List<Book> searchBooksPage(String keyword,int start,int limit){
        Cursor cursor = null;
        synchronized (this) {
            List<Book> books = new LinkedList<Book>();
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            try {
                final String sql = "select * from buy_book where book_name like ? " + "or author like ? order by last_time desc limit "+start+","+limit;
                String pattern = "%" + keyword + "%";
                cursor = writableDatabase.rawQuery(sql, new String[]{pattern, pattern});
                if(cursor !=null){
                    while (cursor.moveToNext()) {
                        Book book = readBook(cursor);
                        books.add(book);
                    }
                }
                    closeCursor(cursor);
                return books;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
                closeDatabase(writableDatabase);
            }
            return null;
        }
    }
    
    /**
     * 按关键字搜索书架图书
     * @param keyword
     */
    public List<Book> searchBooks(String keyword){
        Cursor cursor = null;
        synchronized (this) {
            List<Book> books = new LinkedList<Book>();
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            try {
                final String sql = "select * from buy_book where relation_type<>'1004' and publish_date<>'2' and (book_name like ? or author like ? )";
                String pattern = "%" + keyword + "%";
                cursor = writableDatabase.rawQuery(sql, new String[]{pattern, pattern});
                if(cursor !=null){
                    while (cursor.moveToNext()) {
                        Book book = readBook(cursor);
                        books.add(book);
                    }
                }
                    closeCursor(cursor);
                return books;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
                closeDatabase(writableDatabase);
            }
            return null;
        }
    }
    
    /**
     * 按关键字搜索所有图书
     * @param keyword
     */
    public List<Book> searchBooksByKeyword(String keyword){
        Cursor cursor = null;
        synchronized (this) {
            List<Book> books = new LinkedList<Book>();
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            try {
                final String sql = "select * from buy_book where book_name like ? " + "or author like ?";
                String pattern = "%" + keyword + "%";
                cursor = writableDatabase.rawQuery(sql, new String[]{pattern, pattern});
                if(cursor !=null){
                    while (cursor.moveToNext()) {
                        Book book = readBook(cursor);
                        books.add(book);
                    }
                }
                closeCursor(cursor);
                return books;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
                closeDatabase(writableDatabase);
            }
            return null;
        }
    }

    /**
     * Per-key accumulator in updateBooks that holds the summed count deltas and the newest
     * last_time in the batch; the count may go negative until it is clamped when written.
     */
    class BookCount{
        int count;
        long lastTime;
    }

}
