/*
 * Receives JPush's results for tag, tag-check, alias and mobile-number operations. Each callback
 * first forwards the JPushMessage to the singleton JPushOperatorHandler, then calls the SDK's
 * default handling in super. Any reaction to these results therefore depends on that handler.
 */
package com.ralrato.parent.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光推送标签,别名返回Receiver
 */

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * 标签别名操作返回的结果
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushOperatorHandler.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }


    //校验Tag 别名 only call back alias and tags
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushOperatorHandler.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    //设置别名 only call back alias and tags
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushOperatorHandler.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    //设置手机号码 only mobile number
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushOperatorHandler.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
