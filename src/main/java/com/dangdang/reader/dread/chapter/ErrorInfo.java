/*
 * Purchase details carried when a chapter must be bought: what is sold, its prices and the buyer's
 * two balances.
 */
package com.dangdang.reader.dread.chapter;

/**
 * 章节需购买时的购买信息: 书名/章节名、价格和账户余额
 */
public class ErrorInfo {
    /**
     * 1 为购买全本, 其他为按章购买
     */
    private int buyType;
    private String bookName;
    private int bookPrice;
    private int chapterId;
    private String chapterName;
    private int chapterPrice;
    /**
     * Only the two balances have setters, so they can be changed later while names, ids and prices
     * stay as read.
     */
    private int mainBalance;
    private int bonusBalance;

    public int getBuyType() {
        return buyType;
    }

    public String getBookName() {
        return bookName;
    }

    public int getBookPrice() {
        return bookPrice;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getChapterPrice() {
        return chapterPrice;
    }

    public int getMainBalance() {
        return mainBalance;
    }

    public void setMainBalance(int mainBalance) {
        this.mainBalance = mainBalance;
    }

    public int getBonusBalance() {
        return bonusBalance;
    }

    public void setBonusBalance(int bonusBalance) {
        this.bonusBalance = bonusBalance;
    }
}
