/*
 * Receives JPush SDK broadcasts and logs each one; it acts on only two of them. When the user taps
 * a notification, MainActivity is brought up in a new task. A custom message is parsed as JSON and
 * dispatched on its "type" field. Depending on the type, the code posts a CommentDraft on the
 * default EventBus, shows a dialog over the top activity from ActivityStack, or moves from a
 * binding screen to MainActivity. The dialog and navigation paths run only while CommonUtils
 * reports the app in the foreground and the top activity is not one of a per-type set of excluded
 * screens. Agreeing to a book purchase sends an updateOrder request through Retrofit, and its
 * reply arrives asynchronously.
 */
package com.ralrato.parent.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.ralrato.parent.ActivityStack;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.OrderBean;
import com.ralrato.parent.bean.ReceiveBuyBookBean;
import com.ralrato.parent.bean.ReceiverRechargeBean;
import com.ralrato.parent.callback.OrderApi;
import com.ralrato.parent.configure.RequestHelper;
import com.ralrato.parent.event.CommentDraft;
import com.ralrato.parent.ui.activity.BuyBookDetailsActivity;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.ui.activity.StartActivity;
import com.ralrato.parent.ui.activity.user.AccountBingStudentActivity;
import com.ralrato.parent.ui.activity.user.BingParentActivity;
import com.ralrato.parent.ui.activity.user.ChoiceIdentityActivity;
import com.ralrato.parent.ui.activity.user.LoginActivity;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.ToastUtils;
import com.ralrato.parent.utils.log.Logger;
import com.ralrato.parent.widget.BaseDialog;
import com.ralrato.parent.widget.RechargeResultDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs for every broadcast, whatever its action, so the current registration ID appears in
        // the log each time.
        Logger.info(TAG, "JPushReceiver==" + JPushInterface.getRegistrationID(context));
        Bundle bundle = intent.getExtras();
        // printBundle is only reached with a non-null bundle; the later branches read the bundle
        // without this check.
        if (null != bundle) {
            Logger.info(TAG, "[MyReceiver] onReceive============= " + intent.getAction() + ", extras: " + printBundle(bundle));
        } else {
            Logger.info(TAG, "bundle is null");
        }
        // Actions are compared one by one against the SDK constants, and any action not listed
        // falls to the final else, where it is only logged.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Logger.info(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            Logger.debug(TAG, "=====regId" + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.info(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handleCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.info(TAG, "[MyReceiver] 接收到推送下来的通知");
            // Bundle.getInt returns 0 when the notification ID extra is absent.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Logger.info(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.info(TAG, "[MyReceiver] 用户点击打开了通知");

            // An explicit launcher intent for MainActivity; FLAG_ACTIVITY_NEW_TASK is required
            // because a receiver's Context is not an Activity.
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName("com.ralrato.parent", "com.ralrato.parent.ui.activity.MainActivity");
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.setComponent(cn);

            context.startActivity(launchIntent);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logger.info(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Read from the intent rather than the bundle, defaulting to false when the extra is
            // absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger.info(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Logger.info(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // The notification ID is stored as an int and the connection flag as a boolean, so each
        // gets its typed getter; Bundle.getString gives null for any other non-String value.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * 解析推送过来的消息
     */
    private void handleCustomMessage(Context context, Bundle bundle) {
        /**拿到message，解析，通知对应的消息。*/
        String pushMessage = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        Logger.debug(TAG, "message=" + pushMessage + ",extras" + "=" + bundle.getString(JPushInterface.EXTRA_EXTRA));
        try {
            // The message is parsed twice: org.json reads "type" here, and fastjson maps the same
            // text onto a bean inside the matching case. Text that is not JSON, or has no "type",
            // throws JSONException and nothing is handled.
            JSONObject jsonObject = new JSONObject(pushMessage);
            String type = jsonObject.getString("type");
            // Unknown types reach default and are ignored.
            switch (type) {
                /**发表了评论*/
                case "parentSocialCircleComment":
                    CommentDraft commentDraft = new CommentDraft();
                    // A newly constructed CommentDraft is posted on the default EventBus as the
                    // only action for this type.
                    EventBus.getDefault().post(commentDraft);
                    break;
                case "buyBookAudit": //购买绘本
                    ReceiveBuyBookBean buyBookBean = com.alibaba.fastjson.JSONObject.parseObject(pushMessage, ReceiveBuyBookBean.class);
                    if (buyBookBean != null) {
                        // While the app is in the background, no dialog is shown and the message
                        // is dropped.
                        if (CommonUtils.isAppInForeground(context)) {
                            Activity curActivity = ActivityStack.getInstance().getTopActivity();
                            // The dialog is skipped on the login, start, identity-choice and
                            // binding screens; in those cases the message is only dropped.
                            if (curActivity != null && !curActivity.getClass().equals(LoginActivity.class)
                                    && !curActivity.getClass().equals(StartActivity.class)&& !curActivity.getClass().equals(BingParentActivity.class)&&!curActivity.getClass().equals(
                                    AccountBingStudentActivity.class)&&!curActivity.getClass().equals(ChoiceIdentityActivity.class)) {
                                Logger.print("activity name=" + curActivity.getClass().getSimpleName());
                                // Empty fields get fallbacks. No studentName gives the generic
                                // request text, no bookName gives an empty title, and no author
                                // leaves just the label. The price is the coin count followed by
                                // the currency word.
                                new BaseDialog.BaseDialogBuilder(curActivity).
                                        setMessage(TextUtils.isEmpty(buyBookBean.studentName) ? "请求购买以下书籍" : buyBookBean.studentName + "请求购买以下书籍")
                                        .setBookName(TextUtils.isEmpty(buyBookBean.bookName) ? "" : buyBookBean.bookName)
                                        .setAuthor(TextUtils.isEmpty(buyBookBean.author) ? "作者" : "作者：" + buyBookBean.author)
                                        .setPrice(buyBookBean.coin + "柠檬币")
                                        .setCloseListener(dialog -> dialog.dismiss())
                                        .setCancelButton(R.string.see_details, dialog -> {
                                            // "See details" opens BuyBookDetailsActivity with the
                                            // orderId passed under the "parent_id" extra.
                                            ActivityNavigator.startActivityWithInt(curActivity, BuyBookDetailsActivity.class, "parent_id", buyBookBean.orderId);
                                            dialog.dismiss();
                                        })
                                        .setConfirmButton(R.string.agree_buy, dialog -> {
                                            // "Agree" builds the request from the orderId, the
                                            // first entry of toUserId as the parent user and
                                            // status 1. RequestHelper then adds the shared
                                            // parameters into the same map.
                                            Map<String, Object> updateOrder = new HashMap<>();
                                            updateOrder.put("orderId", buyBookBean.orderId);
                                            updateOrder.put("parentUserId", buyBookBean.toUserId.get(0));
                                            updateOrder.put("status", 1);
                                            RequestHelper.addCommonParams(updateOrder);
                                            CommonUtils.createRetrofit().create(OrderApi.class).updateOrder(updateOrder).enqueue(new Callback<OrderBean>() {
                                                @Override
                                                public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
                                                    // Retrofit delivers every HTTP reply here, whatever
                                                    // its status code; the toast is shown without
                                                    // reading the body.
                                                    ToastUtils.showStringRes(R.string.agree_success);
                                                }

                                                @Override
                                                public void onFailure(Call<OrderBean> call, Throwable t) {
                                                    // Network or conversion failures are only logged,
                                                    // and the user sees nothing.
                                                    Logger.print("error=" + t.getMessage());
                                                }
                                            });
                                            // The dialog closes as soon as the request is queued,
                                            // without waiting for the reply.
                                            dialog.dismiss();
                                        }).build().show();
                            }
                        }
                    }
                    break;
                case "pay":  //充值
                    ReceiverRechargeBean receiverRechargeBean = com.alibaba.fastjson.JSONObject.parseObject(pushMessage, ReceiverRechargeBean.class);
                    if (receiverRechargeBean != null) {
                        if (CommonUtils.isAppInForeground(context)) {
                            Activity curActivity = ActivityStack.getInstance().getTopActivity();
                            if (curActivity != null && !curActivity.getClass().equals(LoginActivity.class)
                                    && !curActivity.getClass().equals(StartActivity.class)) {
                                Logger.print("activity name=" + curActivity.getClass().getSimpleName());
                                // The prefix "柠檬币余额:" is 6 characters long, so the span below
                                // colors only the amount and unit. For example, currentCoin 120
                                // gives "柠檬币余额:120个", and the range 6 to 10 covers "120个".
                                String it = "柠檬币余额:" + receiverRechargeBean.currentCoin + "个";
                                new RechargeResultDialog.RechargeResultDialogBuilder(curActivity)
                                        .setImageVisible(true)
                                        .setMessage("充值成功")
                                        .setResult(CommonUtils.applyColorSpan(curActivity, it, 6, it.length(), R.color.color_f9ac2b))
                                        .setConfirmButton("我知道了", dialog -> dialog.dismiss())
                                        .setCancelable(true).create().show();
                            }
                        }
                    }

                    break;
                case "auditFamilyUserPass":
                    if (CommonUtils.isAppInForeground(context)) {
                        Activity topActivity = ActivityStack.getInstance().getTopActivity();
                        /**第一次绑定活绑定同意状态下*/
                        if (topActivity != null && (topActivity.getClass().equals(BingParentActivity.class) || topActivity.getClass().equals(ChoiceIdentityActivity.class))) {
                            ActivityNavigator.startActivity(topActivity, MainActivity.class);
                            topActivity.finish();
                            ActivityStack.getInstance().finishOtherActivities(MainActivity.class);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Only JSONException is caught here; the message is abandoned after the stack trace is
            // printed.
            e.printStackTrace();
        }

    }


}
