/*
 * Reads reading preferences (night mode, simplified/traditional conversion) from a private
 * SharedPreferences file through one lazily created instance. Both flags default to false when
 * nothing is stored. The font name is a fixed constant and is not kept in the preferences.
 */
package com.dangdang.reader.dread.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dangdang.reader.DDApplication;

/**
 * 阅读设置(夜间模式、简繁转换、字体), 保存在 SharedPreferences
 */
public class ReadConfig {
    private static final String PREFS_NAME = "read_config";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_CHINESE_CONVERT = "chinese_convert";
    private static final String DEFAULT_FONT_NAME = "默认字体";
    private static ReadConfig instance;
    private final SharedPreferences prefs;

    /**
     * Uses the application Context, so the static instance holds no reference to an Activity.
     */
    private ReadConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ReadConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ReadConfig(context);
        }
        return instance;
    }

    /**
     * If no instance exists yet, DDApplication.onCreate must already have run; with a null
     * Application the constructor's getApplicationContext call throws.
     */
    public static ReadConfig getInstance() {
        return getInstance(DDApplication.getApplication());
    }

    public boolean isNightMode() {
        return prefs.getBoolean(KEY_NIGHT_MODE, false);
    }

    /**
     * 简繁转换是否打开
     */
    public boolean isChineseConvertEnabled() {
        return prefs.getBoolean(KEY_CHINESE_CONVERT, false);
    }

    /**
     * Returns the same value as isChineseConvertEnabled.
     */
    public boolean isConvertEnabled() {
        return isChineseConvertEnabled();
    }

    public String getDefaultFontName() {
        return DEFAULT_FONT_NAME;
    }
}
