/*
 * Copies the common request parameters that RequestHelper builds into the caller's map. Each value
 * is turned into text with String.valueOf, and keys already present are overwritten.
 */
package com.ralrato.parentbase.utils;

import android.content.Context;

import com.ralrato.parent.configure.RequestHelper;

import java.util.Map;

/**
 * 公共参数，由 RequestHelper 生成
 */
public class ParamsHelper {

    public enum PlatformType {
        ANDROIDPHONE
    }

    public static void addCommonParams(Context context, Map<String, String> params, PlatformType platformType) {
        for (Map.Entry<String, Object> entry : RequestHelper.buildCommonParams().entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }
}
