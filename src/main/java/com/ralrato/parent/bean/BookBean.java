/*
 * Serializable data holder for one book, mixing catalogue details, purchase state, reading
 * progress and local file data. Every field is public, and each getter or setter only reads or
 * writes its one field, with no checks. The shorter constructors fill a few fields each. The long
 * constructor assigns every field except comments, by position, so callers must match its argument
 * order exactly.
 */
package com.ralrato.parent.bean;

/**
 * Description：图书类型处理
 */
public class BookBean extends BaseSerializable {

    /**
     * A boxed Long, so it can be null, unlike the int bookId, which defaults to 0. Only the long
     * constructor and setId assign it.
     */
    public Long id;
    public int bookId;//图书ID
    public String bookName;//图书名称
    /**
     * This field and author are stored independently; nothing copies one into the other.
     */
    public String bookAuthor;//图书作者
    public String author;//图书作者
    public long readingTime; // 阅读时长
    public long lastReadingTime; // 上次阅读时长
    /**
     * percent (double) and progress (float) are separate fields, and neither is derived from the
     * other.
     */
    public double percent; // 本书阅读进度
    public int userId; // 用户ID
    public String bookUrl;//图书地址
    public String coverUrl; //封面地址
    public double readSpeed;
    public long duration;
    public int isAbnormal;//是否为非正常模式
    public long lastTime;
    public float progress;
    public String categoryName;
    public String bookDanName;
    public int beReadingPeopleNum;
    public String introduction;
    public int beReadingClassmateNum;
    public String beReadingClassmate;
    /**
     * The initializer runs for every constructor, so both flags start false unless the long
     * constructor or a setter changes them.
     */
    public boolean isDelete = false;
    public boolean isEdit = false;
    public String name;
    public String imgUrl;
    /**
     * img is an int and imgUrl is a string; the two are set independently.
     */
    public int img;
    public int isHaveBuy;
    public int isExist;
    /**
     * price is kept as text, while coin and currentCoin are ints.
     */
    public String price;
    public int coin;
    public int isVip;
    public String press;
    public String publicationDate;
    public int wordNum;
    public String md5;
    public int commentUserNum;
    public int isOnShelf;//是否上架
    public int downloadNum; // 下载量
    public int isQuestion; // 是否有题库
    public int lang; // 语言
    public int media; // 媒介
    public String readingAbility; // 阅读能力等级
    public String secretKey; // 密钥
    public String lastUpdateTime; // 最后更新时间
    public String filePath; // 文件本地路径
    public String loadUrl; // 文件URL
    public int currentCoin; // 学豆数
    public String fileFormat;//文件格式
    public String groupName;
    /**
     * No constructor, getter or setter touches this field, so it is set only by direct assignment
     * or by deserialization.
     */
    public BookCommentListBean comments;


    /**
     * Leaves every field at its Java default, apart from isDelete and isEdit, which are false.
     */
    public BookBean() {
    }


    /**
     * Sets only img, bookId and percent; id stays null.
     */
    public BookBean(int img, int bookId, double percent) {
        this.img = img;
        this.bookId = bookId;
        this.percent = percent;
    }

    /**
     * Fills bookAuthor, not author, so getAuthor still returns null.
     */
    public BookBean(String bookName, String bookAuthor) {
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
    }


    /**
     * The parameter order differs from the field order: secretKey comes right after progress, and
     * isEdit precedes isDelete. Neighbouring parameters often share a type, so a swapped pair such
     * as isEdit and isDelete, or two adjacent ints, still compiles and silently stores the wrong
     * values.
     */
    public BookBean(Long id, int bookId, String bookName, String bookAuthor,
                    String author, long readingTime, long lastReadingTime, double percent,
                    int userId, String bookUrl, String coverUrl, double readSpeed,
                    long duration, int isAbnormal, long lastTime, float progress,
                    String secretKey, String lastUpdateTime, String filePath, String loadUrl,
                    int currentCoin, String categoryName, String bookDanName, int beReadingPeopleNum,
                    String introduction, int beReadingClassmateNum, String beReadingClassmate, String fileFormat, String groupName,
                    boolean isEdit, boolean isDelete, String name, String imgUrl, int img,
                    int isHaveBuy, int isExist, String price, int coin,
                    int isVip, String press, String publicationDate, int wordNum,
                    String md5, int commentUserNum, int isOnShelf, int downloadNum, int isQuestion, int lang, int media, String readingAbility

    ) {
        // A null id is accepted and stored as is.
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
        this.author = author;
        this.readingTime = readingTime;
        this.lastReadingTime = lastReadingTime;
        this.percent = percent;
        this.userId = userId;
        this.bookUrl = bookUrl;
        this.coverUrl = coverUrl;
        this.readSpeed = readSpeed;
        this.duration = duration;
        this.isAbnormal = isAbnormal;
        this.lastTime = lastTime;
        this.progress = progress;
        // The four local-file values sit here in the argument list, between progress and
        // currentCoin.
        this.secretKey = secretKey;
        this.lastUpdateTime = lastUpdateTime;
        this.filePath = filePath;
        this.loadUrl = loadUrl;
        this.currentCoin = currentCoin;
        this.categoryName = categoryName;
        this.bookDanName = bookDanName;
        this.beReadingPeopleNum = beReadingPeopleNum;
        this.introduction = introduction;
        this.beReadingClassmateNum = beReadingClassmateNum;
        this.beReadingClassmate = beReadingClassmate;
        this.fileFormat = fileFormat;
        this.groupName = groupName;
        // These two flags arrive in the order isEdit, isDelete, the reverse of their declarations.
        this.isEdit = isEdit;
        this.isDelete = isDelete;
        this.name = name;
        this.imgUrl = imgUrl;
        this.img = img;
        this.isHaveBuy = isHaveBuy;
        this.isExist = isExist;
        this.price = price;
        this.coin = coin;
        this.isVip = isVip;
        this.press = press;
        this.publicationDate = publicationDate;
        this.wordNum = wordNum;
        this.md5 = md5;
        this.commentUserNum = commentUserNum;
        this.isOnShelf = isOnShelf;
        this.downloadNum = downloadNum;
        this.isQuestion = isQuestion;
        this.lang = lang;
        this.media = media;
        this.readingAbility = readingAbility;
    }


    /**
     * Sets only groupName, leaving every other field at its default.
     */
    public BookBean(String groupName) {
        this.groupName = groupName;
    }

    /**
     * May return null; unboxing the result into a long then throws NullPointerException.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getBookId() {
        return this.bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookAuthor() {
        return this.bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getReadingTime() {
        return this.readingTime;
    }

    public void setReadingTime(long readingTime) {
        this.readingTime = readingTime;
    }

    public long getLastReadingTime() {
        return this.lastReadingTime;
    }

    public void setLastReadingTime(long lastReadingTime) {
        this.lastReadingTime = lastReadingTime;
    }

    /**
     * Returns the stored double unchanged; no range is enforced.
     */
    public double getPercent() {
        return this.percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getBookUrl() {
        return this.bookUrl;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public double getReadSpeed() {
        return this.readSpeed;
    }

    public void setReadSpeed(double readSpeed) {
        this.readSpeed = readSpeed;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getIsAbnormal() {
        return this.isAbnormal;
    }

    public void setIsAbnormal(int isAbnormal) {
        this.isAbnormal = isAbnormal;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * Independent of getPercent; setting one does not update the other.
     */
    public float getProgress() {
        return this.progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBookDanName() {
        return this.bookDanName;
    }

    public void setBookDanName(String bookDanName) {
        this.bookDanName = bookDanName;
    }

    public int getBeReadingPeopleNum() {
        return this.beReadingPeopleNum;
    }

    public void setBeReadingPeopleNum(int beReadingPeopleNum) {
        this.beReadingPeopleNum = beReadingPeopleNum;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getBeReadingClassmateNum() {
        return this.beReadingClassmateNum;
    }

    public void setBeReadingClassmateNum(int beReadingClassmateNum) {
        this.beReadingClassmateNum = beReadingClassmateNum;
    }

    public String getBeReadingClassmate() {
        return this.beReadingClassmate;
    }

    public void setBeReadingClassmate(String beReadingClassmate) {
        this.beReadingClassmate = beReadingClassmate;
    }

    /**
     * A boolean getter named getIsDelete rather than isDelete, matching the field name.
     */
    public boolean getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImg() {
        return this.img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getIsHaveBuy() {
        return this.isHaveBuy;
    }

    public void setIsHaveBuy(int isHaveBuy) {
        this.isHaveBuy = isHaveBuy;
    }

    public int getIsExist() {
        return this.isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCoin() {
        return this.coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getIsVip() {
        return this.isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getPress() {
        return this.press;
    }

    public void setPress(String press) {
        this.press = press;
    }

    public String getPublicationDate() {
        return this.publicationDate;
    }

    public void setPublicationDate(String publicationDate) {
        this.publicationDate = publicationDate;
    }

    public int getWordNum() {
        return this.wordNum;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }

    public String getMd5() {
        return this.md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getCommentUserNum() {
        return this.commentUserNum;
    }

    public void setCommentUserNum(int commentUserNum) {
        this.commentUserNum = commentUserNum;
    }

    public int getIsOnShelf() {
        return this.isOnShelf;
    }

    public void setIsOnShelf(int isOnShelf) {
        this.isOnShelf = isOnShelf;
    }

    public int getDownloadNum() {
        return this.downloadNum;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public int getIsQuestion() {
        return this.isQuestion;
    }

    public void setIsQuestion(int isQuestion) {
        this.isQuestion = isQuestion;
    }

    public int getLang() {
        return this.lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public int getMedia() {
        return this.media;
    }

    public void setMedia(int media) {
        this.media = media;
    }

    public String getReadingAbility() {
        return this.readingAbility;
    }

    public void setReadingAbility(String readingAbility) {
        this.readingAbility = readingAbility;
    }

    /**
     * Returns whatever string was last stored, possibly null.
     */
    public String getSecretKey() {
        return this.secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLoadUrl() {
        return this.loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public int getCurrentCoin() {
        return this.currentCoin;
    }

    public void setCurrentCoin(int currentCoin) {
        this.currentCoin = currentCoin;
    }

    /**
     * Named the same way as getIsDelete, with a get prefix on a boolean.
     */
    public boolean getIsEdit() {
        return this.isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public String getFileFormat() {
        return this.fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

}
