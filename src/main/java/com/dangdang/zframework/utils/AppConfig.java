/*
 * Holds a fixed request-cache size and returns it through a static getter.
 */
package com.dangdang.zframework.utils;

public class AppConfig {
    /**
     * 请求缓存大小, 单位 MB
     */
    private static final int CACHE_SIZE = 8;

    public static int getCacheSize() {
        return CACHE_SIZE;
    }
}
