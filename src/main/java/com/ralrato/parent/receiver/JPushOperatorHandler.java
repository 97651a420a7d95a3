/*
 * Singleton that receives the results of JPush tag, tag-check, alias and mobile-number operations.
 * Each handler writes one info log line through log, with the operation's sequence and error code.
 * The tag and alias handlers also add the tags or alias returned in the message. No handler acts
 * on the result beyond logging it.
 */
package com.ralrato.parent.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import com.ralrato.parent.utils.log.Logger;

/**
 * 极光推送标签、别名、手机号操作的结果，只记日志
 */
public class JPushOperatorHandler {

    private static final String TAG = "JPushOperatorHandler";
    private static final JPushOperatorHandler instance = new JPushOperatorHandler();

    public static JPushOperatorHandler getInstance() {
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("tag", jPushMessage, "tags=" + jPushMessage.getTags());
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("check tag", jPushMessage, "tags=" + jPushMessage.getTags());
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        log("alias", jPushMessage, "alias=" + jPushMessage.getAlias());
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        log("mobile number", jPushMessage, "");
    }

    private void log(String action, JPushMessage jPushMessage, String detail) {
        // Produces a line such as "alias result: sequence=3, errorCode=0 alias=a1" under the class
        // tag. The mobile-number case ends with a trailing space after the error code.
        Logger.info(TAG, action + " result: sequence=" + jPushMessage.getSequence()
                + ", errorCode=" + jPushMessage.getErrorCode() + " " + detail);
    }
}
