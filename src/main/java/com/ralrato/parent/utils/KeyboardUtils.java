/*
 * Shows, hides or toggles the soft keyboard through InputMethodManager, and sets the window's
 * keyboard state. Each method is independent and works on the activity, view or context it is
 * given.
 */
package com.ralrato.parent.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 改变软键盘的状态
 */

public class KeyboardUtils {

    /***
     * 设置软键盘始终显示或始终隐藏
     */
    public static void setSoftInputMode2(Activity activity, boolean isAdjustResize){
        // The flag chooses between always visible and always hidden; it does not set a resize
        // mode.
        if (isAdjustResize) activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        else activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /***
     * 显示或隐藏软键盘
     *
     * @param activity not null
     */
    public static void toggleSoftInputWithView(Activity activity, View view, boolean isShow) {
        try {
            // When showing, it calls showSoftInput and then also toggleSoftInput with forced
            // flags.
            if (isShow) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_FORCED);
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).
                        toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            } else {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            // Failures, such as a null view, are printed and not thrown.
            e.printStackTrace();
        }

    }

    //在view的消息队列中请求焦点并显示软键盘
    public static void showSoftInput2(Context context, View view) {
        final InputMethodManager imManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when the service or the view is null.
        if (imManager != null && view != null) {
            // Posting waits until the view's message queue runs, so focus is requested once the
            // view is attached and ready.
            view.post(() -> {
                view.requestFocus();
                imManager.showSoftInput(view, 0);
            });
        }
    }

    //隐藏软键盘
    public static void hideSoftInput(Context context, View view) {
        final InputMethodManager imManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imManager != null && view != null) {
            // Hiding uses the view's window token, so the view must be attached for the call to
            // have any effect.
            imManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /***
     * 切换软键盘
     *
     * @param view 获取焦点的view
     */
    public static void toggleKeyboard(View view) {
        // Focus is moved to the view first, so the keyboard targets it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state: it shows a hidden keyboard and hides a shown
        // one.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /***
     * 显示输入键盘
     * @param view 获取焦点的view
     */
    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

}
