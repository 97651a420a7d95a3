// Stand-in for Tencent Bugly: crash reporting is a service that isn't rebuilt (the served crashreport_upgrade
// 1.4.2 calls out to its servers and needs Tinker, which isn't served), so it only keeps its settings.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static String appChannel;
    public static String appId;

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
    }
}
