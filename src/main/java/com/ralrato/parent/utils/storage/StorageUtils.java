/*
 * Picks the folder for stored files: the app's external files directory, or the internal files
 * directory when external storage is unavailable.
 */
package com.ralrato.parent.utils.storage;

import android.content.Context;

import java.io.File;

/**
 * 书籍等文件的存放目录
 */
public class StorageUtils {

    /**
     * 应用的外部存储目录，存储不可用时为 null
     */
    public static File getStorageDir(Context context) {
        return context.getExternalFilesDir(null);
    }

    /**
     * 外部存储目录，不可用时用应用内部目录
     */
    public static File getBaseDir(Context context) {
        File dir = getStorageDir(context);
        return dir != null ? dir : context.getFilesDir();
    }
}
