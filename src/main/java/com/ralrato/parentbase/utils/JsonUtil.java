/*
 * Keeps one shared Gson instance. fromJson turns any exception, such as malformed JSON, into a
 * printed stack trace and a null result.
 */
package com.ralrato.parentbase.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 工具
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * 解析失败时返回 null
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
