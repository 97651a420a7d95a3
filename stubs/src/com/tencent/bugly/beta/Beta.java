// Stand-in for Tencent Bugly's Beta (upgrades and Tinker patches): the upgrade service isn't rebuilt, so a
// check finds no new version and no patch is installed; it only keeps its settings.
package com.tencent.bugly.beta;

public class Beta {
    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static long upgradeCheckPeriod;
    public static int largeIconId;
    public static int smallIconId;

    /** There is no upgrade service to ask, so the app stays at its version. */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }

    /** Hot patches come from the upgrade service, so there is none to install. */
    public static void installTinker() {
    }
}
