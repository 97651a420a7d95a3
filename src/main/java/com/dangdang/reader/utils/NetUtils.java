/*
 * Checks whether the device currently has a connected network.
 */
package com.dangdang.reader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dangdang.reader.DDApplication;

public class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager and no active network both yield false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 同 isNetworkAvailable, 使用阅读模块的 Application
     */
    public static boolean isNetworkConnected() {
        // DDApplication.onCreate must already have run; a null Application makes getSystemService
        // throw.
        return isNetworkAvailable(DDApplication.getApplication());
    }
}
