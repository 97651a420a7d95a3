/*
 * Writes the reader module's info logs under one tag, optionally prefixed with the calling method.
 */
package com.dangdang.reader.utils;

import com.dangdang.zframework.log.Logger;

/**
 * 阅读模块日志
 */
public class LogReaderUtil {
    private static final String TAG = "reader";

    public static void i(String msg) {
        Logger.info(TAG, msg);
    }

    /**
     * 同 i, 前面加上调用者的类名和方法名
     */
    public static void callerI(String msg) {
        // Index 0 is callerI itself and index 1 its caller, giving for example "com.a.Foo.bar
        // msg"; if the trace is too short the prefix is empty and the message starts with a space.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String caller = stack.length > 1 ? stack[1].getClassName() + "." + stack[1].getMethodName() : "";
        Logger.info(TAG, caller + " " + msg);
    }
}
