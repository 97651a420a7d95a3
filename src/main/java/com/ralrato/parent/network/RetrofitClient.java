/*
 * Singleton that builds a new Retrofit for each createService call. It uses the shared OkHttp
 * client, Gson for bodies and RxJava call adapters, then creates the given service interface.
 */
package com.ralrato.parent.network;

import com.ralrato.parentbase.bean.Proxy;
import com.ralrato.parentbase.http.OkHttpHolder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建接口服务。服务器地址在每次创建时读取，所以改了地址后新建的服务即用新地址。
 */
public class RetrofitClient {

    private static final RetrofitClient instance = new RetrofitClient();

    public static RetrofitClient getInstance() {
        return instance;
    }

    public <T> T createService(Class<T> clazz) {
        // Building per call means a service created earlier keeps the address it was built with,
        // so callers must create it again after the address changes.
        return new Retrofit.Builder()
                .baseUrl(Proxy.getBaseUrl())
                .client(OkHttpHolder.getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(clazz);
    }
}
