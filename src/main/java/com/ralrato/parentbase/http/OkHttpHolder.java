/*
 * Builds one shared OkHttpClient on first use and returns it on every later call. The synchronized
 * getter keeps two threads from building two clients. The client persists cookies and keeps a 10
 * MiB disk cache under the app cache directory. Its two interceptors serve from cache when offline
 * and stamp cache headers on network responses. The getter reads the application Context from
 * ParentApplication, so that Context must be available before the first request.
 */
package com.ralrato.parentbase.http;

import com.ralrato.parent.configure.ParentApplication;
import com.ralrato.parentbase.http.cookie.PersistentCookieJar;
import com.ralrato.parentbase.utils.AppLog;
import com.ralrato.parentbase.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpHolder {

    static OkHttpClient client;

    /**
     * 获取OKHttpClient
     *
     * @return
     */
    public synchronized static OkHttpClient getClient() {
        if (client == null) {
            HttpLoggingInterceptor httpLoggingInterceptor;
            httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

                @Override
                public void log(String message) {
                    AppLog.logWithTag("RetrofitLog", "retrofitBack = " + message);
                }
            });
            // BODY level logs headers and full bodies of every request and response.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            // Application interceptors run in the order added, so the logger sees the request
            // after the offline cache rule has changed it.
            client = new OkHttpClient.Builder()
                    .cookieJar(new PersistentCookieJar(ParentApplication.getContext()))//cookie持久化
                    .cache(new Cache(new File(ParentApplication.getContext().getCacheDir(), "http_cache"), 10L * 1024 * 1024))
                    .addInterceptor(createCacheInterceptor())
                    .addInterceptor(httpLoggingInterceptor)
                    .addNetworkInterceptor(createNetworkCacheInterceptor())//设置缓存开关
                    .build();
        }
        return client;
    }


    public static Interceptor createNetworkCacheInterceptor() {

        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                //获取到response
                Response response = chain.proceed(chain.request());

                if (NetworkUtils.isNetworkAvailable(ParentApplication.getContext())) {
                    // max-age=0 makes each stored response stale at once, so online requests go
                    // back to the network while the entry stays available offline.
                    int maxAge = 0;
                    // 有网络时 设置缓存超时时间0
                    String cacheControl = "public, max-age=" + maxAge;
                    //返回重新构建的Response
                    return response.newBuilder()
                            .header("Cache-Control", cacheControl)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    //无网络时，设置超时为1周
                    int maxStale = 60 * 60 * 24 * 7;
                    return response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Pragma")
                            .build();

                }
            }
        };
        return interceptor;
    }

    public static Interceptor createCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                //无网络时只从缓存中获取数据
                if (!NetworkUtils.isNetworkAvailable(ParentApplication.getContext())) {
                    // FORCE_CACHE makes OkHttp answer from the cache even when the entry is stale.
                    // With no cached entry, OkHttp returns a 504, which HttpUtil reports as an
                    // error.
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE) //仅从缓存取
                            .build();
                }
                return chain.proceed(request);
            }
        };

    }

}
