// Stand-in for JPush's JPushMessageReceiver: receives the alias results JPushInterface broadcasts and hands
// each to onAliasOperatorResult (the app's subclass overrides the callbacks).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        JPushMessage message = new JPushMessage(intent.getIntExtra("sequence", 0),
                intent.getIntExtra("errorCode", 0), intent.getStringExtra("alias"), null);
        onAliasOperatorResult(context, message);
    }

    /**
     * Only alias results are delivered in this stub; the tag, tag-check and mobile-number
     * callbacks are never called, while JPush calls each after its own operation.
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
