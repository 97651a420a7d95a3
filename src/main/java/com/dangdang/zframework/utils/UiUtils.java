/*
 * Small UI helpers that convert dip to pixels with the context's density and show short toasts
 * from a string or a resource id.
 */
package com.dangdang.zframework.utils;

import android.content.Context;
import android.widget.Toast;

public class UiUtils {

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 3 dip at density 1.5
        // gives 4.5 + 0.5 = 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
