/*
 * Lazily created single instance that records where a purchase was started. showType is kept, but
 * nothing in this class reads it.
 */
package com.dangdang.reader.utils;

/**
 * 购书统计: 记录购买入口 (如阅读页 "read")
 */
public class BuyBookStatisticsUtil {
    private static BuyBookStatisticsUtil instance;
    private String showType;

    public static synchronized BuyBookStatisticsUtil getInstance() {
        if (instance == null) {
            instance = new BuyBookStatisticsUtil();
        }
        return instance;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
