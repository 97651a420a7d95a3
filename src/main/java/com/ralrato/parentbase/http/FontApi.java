/*
 * Fetches the font list with a GET through HttpUtil, carrying the token and the common platform
 * parameters. The JSON envelope is then parsed into a list of FontBean. Whatever outcome HttpUtil
 * delivers reaches the caller either as the list or as an error, and a null callback is allowed on
 * every path.
 */
package com.ralrato.parentbase.http;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ralrato.parentbase.bean.FontBean;
import com.ralrato.parentbase.bean.HttpResponse;
import com.ralrato.parentbase.utils.JsonUtil;
import com.ralrato.parentbase.utils.ParamsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字体接口相关工具
 */

public class FontApi {

    /**
     * 获取字体列表
     * @param context
     * @param tag
     * @param url
     * @param token
     * @param callback
     */
    public static void fetchFontList(Context context, Object tag, String url, String token,
                                     final ResultCallback<List<FontBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The same map goes to ParamsHelper after the token is set, so the query is built from
        // whatever the map holds afterwards.
        ParamsHelper.addCommonParams(context, params, ParamsHelper.PlatformType.ANDROIDPHONE);
        HttpUtil.getJson(context, tag, url, params, new ResultCallback<String>() {

            @Override
            public void onSuccess(String json) {
                if (json != null) {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // HttpResponse<List<FontBean>> for JsonUtil, so the nested list can be built.
                    HttpResponse<List<FontBean>> httpResponse
                            = JsonUtil.fromJson(json, new TypeToken<HttpResponse<List<FontBean>>>() {
                    }.getType());
                    if (httpResponse != null) {
                        // Success needs both the envelope's success flag and a non-null retobj.
                        // For example, success with a null retobj still goes to onError with the
                        // server's errmsg.
                        if (httpResponse.isSuccess() && httpResponse.getRetobj() != null) {
                            if (callback != null) {
                                callback.onSuccess(httpResponse.getRetobj());
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(ErrorType.UnknownError, new Exception(httpResponse.getErrmsg()));
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(ErrorType.UnknownError, new Exception("未知错误"));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(ErrorType.UnknownError, new Exception("未知错误"));
                    }
                }
            }

            @Override
            public void onError(ErrorType errorType, Throwable throwable) {
                // Transport and status errors keep the error type HttpUtil chose rather than being
                // remapped.
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onError(errorType, throwable);
                }
            }

        });
    }
}
