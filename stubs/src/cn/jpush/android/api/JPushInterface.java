// Stand-in for JPush's JPushInterface: push delivery isn't rebuilt, so no message or registration id arrives;
// setAlias records the alias and broadcasts the result to the app's JPushMessageReceiver, as the service does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** the broadcast JPushMessageReceiver gets alias results by */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static final String PREFS = "jpush_stand_in";

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** No push service registers this device, so there is no registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Records the alias ("" clears it) and reports success for this sequence number. */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        Intent result = new Intent(ACTION_RECEIVE_MESSAGE);
        result.setPackage(context.getPackageName());
        result.putExtra("sequence", sequence);
        result.putExtra("alias", alias);
        result.putExtra("errorCode", 0);
        context.sendBroadcast(result);
    }
}
