/*
 * Application entry point: onCreate sets up toasts, push, analytics, crash reporting and sharing
 * keys. The channel name is resolved once and cached in preferences so later launches reuse it.
 * For a user with a stored token and user id, registerLife adds lifecycle callbacks: on each
 * activity resume they compare today's date with the last stored upload record, and call upLoad
 * when they differ. upLoad posts the timestamp and, on success, writes a new record so later
 * resumes that day skip the upload. The activeUploading flag keeps overlapping resumes from
 * sending duplicate posts.
 */
package com.ralrato.parent.configure;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.dangdang.reader.DDApplication;
import com.ralrato.parent.AppHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.ActiveBean;
import com.ralrato.parent.cache.CacheManager;
import com.ralrato.parent.utils.DateUtils;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.LogLevel;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parentbase.utils.ChannelUtils;
import com.ralrato.parentbase.utils.SpUtils;
import com.ralrato.parentbase.bean.Proxy;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ParentApplication extends DDApplication {
    /**
     * Set in onCreate and returned by both static getters, which return null before that point.
     */
    private static ParentApplication application;
    private Context mContext;
    /**
     * True while an active-record post is in flight; both the response and the error callbacks
     * clear it.
     */
    private boolean activeUploading;
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        application = this;
        ToastUtils.initToast(mContext);
        ToastUtils.setCustomView(R.layout.tools_toast_layout, R.id.tv_toast_text);
        // 极光推送初始化
        JPushInterface.init(this);
        //友盟和bugly渠道包信息
        String channelOfUmengAndBugly = (String) SpUtils.get(this, "PREFE_KEY_UMENG_BUGLY_CHANNEL","");
        // On first launch, or after preferences are cleared, the channel is read from ChannelUtils
        // and stored; later launches reuse the stored value.
        if (TextUtils.isEmpty(channelOfUmengAndBugly)){
            Logger.error("channelOfUmengAndBugly=null");
            channelOfUmengAndBugly = ChannelUtils.getChannel(getApplicationContext());
            SpUtils.put(this,"PREFE_KEY_UMENG_BUGLY_CHANNEL",channelOfUmengAndBugly);
        }else {
            Logger.error("channelOfUmengAndBugly="+channelOfUmengAndBugly);
        }
        // Analytics and Bugly both receive the same channel string resolved above.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channelOfUmengAndBugly, UMConfigure.DEVICE_TYPE_PHONE, null);
        //初始化场景类型
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //禁止默认的页面统计方式
        MobclickAgent.openActivityDurationTrack(false);


        Logger.init("com.ralrato.parent").setLevel(LogLevel.NONE);
        JPushInterface.setDebugMode(false);
        UMConfigure.setEncryptEnabled(false);
        UMConfigure.setLogEnabled(false);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //关闭Beta自动更新功能
        Beta.autoCheckUpgrade = false;
        Bugly.setAppChannel(this, channelOfUmengAndBugly);
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);

        // An exception thrown by registerLife is printed instead of propagating out of onCreate.
        try {
            registerLife();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void registerLife() {
       // token and userId are read once here and captured by the callbacks below; if either is
       // empty, no callbacks are registered for this process.
       final String token = SpUtils.getToken(this);
       final String userId = SpUtils.getUserId(this);
        //token或userId为空时不记录活跃
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
            Logger.debug("token or userId is null");
            return;
        }
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume loads the stored record and uploads unless its date equals today's
                // formatted date.
                long time = System.currentTimeMillis();
                String activeJson = SpUtils.getActiveRecord(mContext);
                ActiveBean lastActiveBean = null;
                if (!TextUtils.isEmpty(activeJson)) {
                    lastActiveBean = JSON.parseObject(activeJson, ActiveBean.class);
                }
                if (lastActiveBean != null) {
                    // Example: a record dated the same as DateUtils.formatDate(now) skips the
                    // upload, while a record from another day, no record at all, or a record with
                    // a null date triggers it.
                    if (DateUtils.formatDate(time).equals(lastActiveBean.date)) {
                        Logger.debug("time is the same day");
                    } else {
                        upLoad(userId,token,time);
                    }
                }else {
                    upLoad(userId,token,time);
                }
            }
            @Override
            public void onActivityPaused(Activity activity) {
            }
            @Override
            public void onActivityStopped(Activity activity) {
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 上传当天活跃记录
     */
    private void upLoad(String userId,String token,final long time) {
        // Prevents a second post while one is pending, for example when several activities resume
        // in quick succession.
        if (activeUploading) {
            return;
        }
        activeUploading = true;
        CacheManager.getInstance().init(mContext);
        String url  = Proxy.getBaseUrl() +"active";
        Map<String, String> params = new HashMap<>();
        List<String> timeList = new ArrayList<>();
        // The timestamp is sent as a one-element list rendered by List.toString, so the timeList
        // parameter holds text such as "[123]".
        timeList.add("" + time);
        Logger.debug("timeList="+timeList.toString());
        params.put("timeList", "" + timeList.toString());
        params.put("userId",userId);
        params.put("token",token);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The flag is cleared on both outcomes so that the next resume can try again; only
                // success writes the record.
                activeUploading = false;
                uploadSuccess(response,id);
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                activeUploading = false;
                Logger.error("active error="+e.getMessage());
            }
            public void uploadSuccess(String response, int id) {
                Logger.debug("当天上传活跃记录成功");
                ActiveBean activeBean = new ActiveBean();
                // The stored date comes from the request's timestamp, not the response time, so it
                // matches the comparison made on resume.
                activeBean.date = DateUtils.formatDate(time);
                activeBean.isUpLoad = true;
                SpUtils.put(mContext, "parent_upload_activity_record", JSON.toJSONString(activeBean));
            }
        });
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so that secondary dex files are loaded before
        // onCreate runs.
        MultiDex.install(this);
        AppHolder.setApplication(this);
        Beta.installTinker();
    }
    public static ParentApplication getInstance() {
        return application;
    }

    /**
     * Returns the same instance as getInstance, typed as Context.
     */
    public static Context getContext() {
        return application;
    }

}
