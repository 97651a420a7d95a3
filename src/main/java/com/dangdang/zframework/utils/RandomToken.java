package com.dangdang.zframework.utils;

import java.security.SecureRandom;

public class RandomToken {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 防缓存随机参数, 形如 "&nonce=3f9a...", 直接追加在 url 或 post 内容之后
     */
    public static String generate() {
        return "&nonce=" + Long.toHexString(RANDOM.nextLong());
    }
}
