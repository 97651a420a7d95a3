/*
 * Returns the display density from the system Resources, so callers need no Context.
 */
package com.dangdang.zframework.util;

import android.content.res.Resources;

public class DeviceUtil {

    /**
     * 屏幕密度, 如 xhdpi 为 2.0
     */
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
