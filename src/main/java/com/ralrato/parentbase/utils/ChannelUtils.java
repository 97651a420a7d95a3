/*
 * Returns the distribution channel from the application's manifest meta-data, or a fixed default
 * name.
 */
package com.ralrato.parentbase.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号
 */
public class ChannelUtils {

    private static final String DEFAULT_CHANNEL = "official";

    /**
     * 读 manifest 里的 meta-data "UMENG_CHANNEL"，没有时返回默认渠道
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf also covers values the manifest stores as numbers. A missing bundle
            // or key, or a NameNotFoundException, falls through to the default.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }
}
