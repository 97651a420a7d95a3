/*
 * Creates, on first use, one Handler bound to the main looper. The method is synchronized, so
 * concurrent first calls get the same instance.
 */
package com.ralrato.parentbase.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class MainThread {

    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
