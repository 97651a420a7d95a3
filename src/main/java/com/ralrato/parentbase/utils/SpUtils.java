/*
 * Wraps one private SharedPreferences file that holds login state. Every write goes through
 * putString, and most public getters are aliases that read one of a handful of keys, so several
 * names return the same stored value.
 */
package com.ralrato.parentbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的登录信息。每个取值方法读的 key 都是写入方（putString 的调用处）用的 key：
 * parent_token、parent_userId、parent_realName、parent_childId、parent_child_grade、
 * parent_server_url、parent_upload_activity_record。取不到时返回 ""（服务器类型为 "1"）。
 */
public class SpUtils {

    private static final String FILE_NAME = "parent_prefs";

    private static SharedPreferences sp(Context context) {
        // The file is looked up on every call; within a process, Android hands back the same
        // instance for the same name.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    /**
     * Unlike the private getString, the caller chooses the fallback for a missing key.
     */
    public static String get(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once, so an immediate read sees the new value while
        // the disk write finishes in the background.
        sp(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Wipes every key in the file, including the token and the server type. The server type then
     * reads back as its default.
     */
    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }

    public static void saveToken(Context context, String token) {
        putString(context, "parent_token", token);
    }

    public static String getToken(Context context) {
        return getString(context, "parent_token");
    }

    public static String getUserToken(Context context) {
        return getToken(context);
    }

    /**
     * 家长的 userId。getParentId、getUserAccount、getDeviceId 的调用方把它当 userId 发给服务器，
     * getGroupId、getSex 的调用方用它拼书籍文件路径（与书架用 getUserId 拼的路径相同）。
     */
    public static String getUserId(Context context) {
        return getString(context, "parent_userId");
    }

    public static String getParentId(Context context) {
        return getUserId(context);
    }

    public static String getUserAccount(Context context) {
        return getUserId(context);
    }

    public static String getDeviceId(Context context) {
        return getUserId(context);
    }

    public static String getGroupId(Context context) {
        return getUserId(context);
    }

    public static String getSex(Context context) {
        return getUserId(context);
    }

    /**
     * 当前选中孩子的 studentId。getStuUserId、getUserRole、getUserPassword 的调用方把它当
     * stuUserId / studentId 发给服务器。
     */
    public static String getChildId(Context context) {
        return getString(context, "parent_childId");
    }

    public static String getStuUserId(Context context) {
        return getChildId(context);
    }

    public static String getUserRole(Context context) {
        return getChildId(context);
    }

    public static String getUserPassword(Context context) {
        return getChildId(context);
    }

    public static String getGrade(Context context) {
        return getString(context, "parent_child_grade");
    }

    public static String getGradeId(Context context) {
        return getGrade(context);
    }

    public static String getUserName(Context context) {
        return getString(context, "parent_realName");
    }

    /**
     * This is the value Proxy uses to choose the server base address.
     */
    public static String getServerType(Context context) {
        return sp(context).getString("parent_server_url", "1");
    }

    public static String getActiveRecord(Context context) {
        return getString(context, "parent_upload_activity_record");
    }
}
