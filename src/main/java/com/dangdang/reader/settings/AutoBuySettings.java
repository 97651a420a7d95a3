/*
 * Stores the on/off switch for automatically buying the next chapter in a private preferences
 * file; it is off by default.
 */
package com.dangdang.reader.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 自动购买下一章的设置
 */
public class AutoBuySettings {
    private static final String PREFS_NAME = "reader_auto_buy";
    private static final String KEY_AUTO_BUY = "auto_buy";
    private final SharedPreferences prefs;

    public AutoBuySettings(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isAutoBuy() {
        return prefs.getBoolean(KEY_AUTO_BUY, false);
    }

    public void setAutoBuy(boolean autoBuy) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after this sees the new value.
        prefs.edit().putBoolean(KEY_AUTO_BUY, autoBuy).apply();
    }
}
