/*
 * An OkHttp CookieJar backed by a private SharedPreferences file, so cookies outlive the process.
 * Saving stores or deletes each cookie under its key. Loading walks every stored entry, rebuilds
 * each cookie, deletes the entries that no longer parse or have expired, and returns the rest that
 * match the request URL. Both methods are synchronized on the jar.
 */
package com.ralrato.parentbase.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 保存在 SharedPreferences 里的 cookie。key 为 "来源地址|名字"，值为 cookie 原文，
 * 读出时用来源地址重新解析；过期的 cookie 读出时删除。
 */
public class PersistentCookieJar implements CookieJar {

    private final SharedPreferences prefs;

    public PersistentCookieJar(Context context) {
        prefs = context.getSharedPreferences("parent_cookies", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            String key = (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path() + "|" + cookie.name();
            // A cookie that arrives already expired deletes any stored cookie with the same key
            // instead of being kept.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                editor.remove(key);
            } else {
                editor.putString(key, cookie.toString());
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            // The origin is the text before the first '|'. Cookie.parse needs a URL to resolve the
            // stored cookie's domain and path against.
            HttpUrl origin = HttpUrl.parse(key.substring(0, key.indexOf('|')));
            Cookie cookie = origin == null ? null : Cookie.parse(origin, String.valueOf(entry.getValue()));
            if (cookie == null || cookie.expiresAt() < System.currentTimeMillis()) {
                editor.remove(key);
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        // Removals found during the scan are written once, after the loop.
        editor.apply();
        return result;
    }
}
