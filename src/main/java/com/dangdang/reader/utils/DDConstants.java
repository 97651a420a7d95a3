package com.dangdang.reader.utils;

public class DDConstants {
    /**
     * 正在打开或阅读一本书: 打开书时置为 true, 阅读页关闭时置回 false
     */
    public static boolean isRead = false;
}
