/*
 * Static toast helper. initToast must run before any show call, because both show methods use the
 * stored context. showMessage builds a custom-view toast once setCustomView has set a nonzero
 * layout, and a plain text toast otherwise. The two ids are shared static state, so one
 * setCustomView call changes every later toast.
 */
package com.ralrato.parent.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast 工具。initToast 保存应用 Context；setCustomView 之后每个提示都用该布局，文字放进其中的 TextView。
 */
public class ToastUtils {

    private static Context context;
    private static int layoutId;
    private static int textViewId;

    public static void initToast(Context context) {
        ToastUtils.context = context.getApplicationContext();
    }

    public static void setCustomView(int layoutId, int textViewId) {
        ToastUtils.layoutId = layoutId;
        ToastUtils.textViewId = textViewId;
    }

    public static void showStringRes(int resId) {
        showMessage(context.getString(resId));
    }

    public static void showMessage(String message) {
        Toast toast;
        // Zero is the field's default value, so the plain toast is used until setCustomView passes
        // a real layout.
        if (layoutId != 0) {
            // Inflated with no parent because a toast's view has none. The id found inside must
            // belong to a TextView, or the cast fails.
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            ((TextView) view.findViewById(textViewId)).setText(message);
            toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
