/*
 * Static wrappers over android.util.Log at debug, error, info and verbose levels; debug(String)
 * uses a fixed tag.
 */
package com.dangdang.zframework.log;

import android.util.Log;

/**
 * 日志工具, 输出到 android.util.Log
 */
public class Logger {
    private static final String TAG = "zframework";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null", so Log is never given null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
