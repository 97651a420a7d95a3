/*
 * Keeps the running Application in a static field from onCreate on, so code without a Context,
 * such as ReadConfig and NetUtils, can reach one.
 */
package com.dangdang.reader;

import android.app.Application;

/**
 * 阅读模块的 Application, 供模块内取得全局 Context
 */
public class DDApplication extends Application {
    private static DDApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    /**
     * onCreate 之前为 null
     */
    public static DDApplication getApplication() {
        return application;
    }
}
