package com.dangdang.zframework.network.request;

/**
 * 请求结果缓存, 以请求的 cacheKey 为键
 */
public interface Cache {
    byte[] get(String key);

    void put(String key, byte[] data);
}
