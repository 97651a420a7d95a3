/*
 * Eagerly created singleton. init keeps the application Context instead of the one passed in, so
 * holding it does not keep an Activity alive.
 */
package com.ralrato.parent.cache;

import android.content.Context;

/**
 * 缓存管理，init 时保存应用 Context
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    private Context context;

    public static CacheManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
