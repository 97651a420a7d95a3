/*
 * Sends JSON POST and query-string GET requests through the shared OkHttp client and hands the raw
 * body text to a ResultCallback. Each call is asynchronous: OkHttp reports on its own thread,
 * where the body is read and the response closed, and the outcome is then posted to MainThread's
 * handler. A callback fires only if the Context is still alive at that point, so a finished
 * Activity gets neither success nor error. Only HTTP 200 counts as success. Other codes, transport
 * failures and read errors all become UnknownError.
 */
package com.ralrato.parentbase.http;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.ralrato.parentbase.utils.AppLog;
import com.ralrato.parentbase.utils.JsonUtil;
import com.ralrato.parentbase.utils.MainThread;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {


    /**
     * Activity Context Alive
     *
     * @param context
     * @return
     */
    public static boolean isAlive(Context context) {
        // Returns false for null and checks the lifecycle of an Activity. Any other Context, such
        // as the application context, counts as always alive.
        if (context != null) {
            if (context instanceof Activity) {
                return HttpUtil.isAlive((Activity) context);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断Activity是否Destroy
     *
     * @param target
     * @return
     */
    public static boolean isAlive(Activity target) {
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return target != null && !target.isFinishing() && !target.isDestroyed();
        } else {
            return target != null && !target.isFinishing();
        }
    }


    /**
     * 去除//的方法
     *
     * @param url
     * @return
     */
    private static String normalizeUrl(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            int urlPrefixLen = url.indexOf("//");
            urlPrefixLen += "//".length();
            String urlPrefix = url.substring(0, urlPrefixLen);
            String urlSuffix = url.substring(urlPrefixLen);

            // This is a single left-to-right pass, so "///" becomes "//" rather than "/".
            urlSuffix = urlSuffix.replace("//", "/");

            url = urlPrefix + urlSuffix;
        }
        return url;
    }

    private static String encodeValue(String value) {
        // A null value returns null, which the string concatenation in getJson writes into the
        // query as the text "null".
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }


    /**
     * post请求
     *
     * @param context
     * @param tag
     * @param url
     * @param params
     * @param callback
     */
    public static void postJson(final Context context, Object tag, String url, Map<String, String> params,
                                final ResultCallback<String> callback) {
        Request.Builder requestBuilder = new Request.Builder();

        //设置参数
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtil.getGson().toJson(params));

        // Gson serializes the map as one JSON object body, for example {"token":"abc"}. The URL is
        // normalized but gets no query string.
        Request.Builder builder = requestBuilder
                .url(normalizeUrl(url))
                .tag(tag)
                .post(body);

        // enqueue returns at once; the Callback below runs later on an OkHttp thread.
        OkHttpHolder.getClient().newCall(builder.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Once the Context is dead, failures are dropped without any callback.
                if (HttpUtil.isAlive(context)) {
                    final IOException ex = e;
                    e.printStackTrace();
                    MainThread.getHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(ErrorType.UnknownError, ex);
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) {
                String text = null;
                IOException error = null;
                try {
                    // The finally block closes the response whether the body was read, skipped for
                    // a non-200 code, or failed while reading.
                    if (response.code() == 200) {
                        text = response.body().string();
                    }
                } catch (IOException e) {
                    error = e;
                } finally {
                    response.close();
                }
                // Copied into final locals so the posted Runnable can use them after the response
                // is closed.
                final String bodyText = text;
                final IOException readError = error;
                if (HttpUtil.isAlive(context)) {
                    // The Runnable uses only the final copies and the status code, never the
                    // closed body.
                    MainThread.getHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            AppLog.log("code=" + response.code());
                            if (response.code() == 200) {
                                String result = null;
                                try {
                                    // The body was read on the callback thread before posting.
                                    if (readError != null) {
                                        throw readError;
                                    }
                                    result = bodyText;
                                    if (callback != null) {
                                        callback.onSuccess(result);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    if (callback != null) {
                                        callback.onError(ErrorType.UnknownError, e);
                                    }
                                }
                            } else {
                                // A non-200 code is reported in the exception message, for example
                                // "Reponse Code: 404", and onSuccess is not called.
                                if (callback != null) {
                                    callback.onError(ErrorType.UnknownError,
                                            new Exception("Reponse Code: " + response.code()));
                                }
                            }

                        }
                    });
                }

            }
        });
    }

    /**
     * get请求
     *
     * @param context
     * @param tag
     * @param url
     * @param params
     * @param callback
     */
    public static void getJson(final Context context, Object tag, String url, Map<String, String> params,
                               final ResultCallback<String> callback) {

        AppLog.log("url=" + url);
        AppLog.log("params=" + params);
        // A null map becomes empty, so the URL gets no query and only normalization applies.
        if (params == null) {
            params = new HashMap<String, String>();
        }

        if (url.contains("?")) {
            for (String key : params.keySet()) {
                String value = encodeValue(params.get(key));
                url += "&" + key + "=" + value;
            }
        } else {
            int index = 0;
            for (String key : params.keySet()) {
                String value = encodeValue(params.get(key));
                if (index == 0) {
                    url += "?" + key + "=" + value;
                } else {
                    url += "&" + key + "=" + value;
                }
                index++;
            }
        }

        Request.Builder builder = new Request.Builder();

        // Parameter values are encoded, so normalizing after the query is built leaves them intact.
        url = HttpUtil.normalizeUrl(url);

        builder = builder
                .url(url)
                .tag(tag)
                .get();

        AppLog.log("url2=" + url);

        OkHttpHolder.getClient().newCall(builder.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // As in postJson, a dead Context suppresses the error callback.
                if (HttpUtil.isAlive(context)) {
                    final IOException ex = e;
                    MainThread.getHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(ErrorType.UnknownError, ex);
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String text = null;
                IOException error = null;
                try {
                    if (response.code() == 200) {
                        text = response.body().string();
                    }
                } catch (IOException e) {
                    error = e;
                } finally {
                    response.close();
                }
                final String bodyText = text;
                final IOException readError = error;
                // If the Context died while the request ran, the body already read is discarded
                // and no callback fires.
                if (HttpUtil.isAlive(context)) {
                    MainThread.getHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            AppLog.log("code=" + response.code());
                            // Only 200 calls onSuccess, and the body is read before posting.
                            if (response.code() == 200) {
                                String result = null;
                                try {
                                    if (readError != null) {
                                        throw readError;
                                    }
                                    result = bodyText;
                                    if (callback != null) {
                                        callback.onSuccess(result);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    if (callback != null) {
                                        callback.onError(ErrorType.UnknownError, e);
                                    }
                                }
                            } else {
                                // The body of a non-200 response is never read, so the caller sees
                                // only the status code.
                                if (callback != null) {
                                    callback.onError(ErrorType.UnknownError,
                                            new Exception("Reponse Code: " + response.code()));
                                }
                            }

                        }
                    });
                }

            }
        });
    }

}
