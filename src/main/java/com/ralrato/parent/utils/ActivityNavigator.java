package com.ralrato.parent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralrato.parent.bean.BaseSerializable;

import java.io.Serializable;

/**
 * Activity跳转工具类
 */
public class ActivityNavigator {

    /***
     * 跳转Activity
     * @param context 上下文
     * @param target 目标activity
     */
    public static void startActivity(Context context, Class target) {
        // When context is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK. None of these
        // methods add it, so pass an Activity.
        Intent intent = new Intent(context, target);
        context.startActivity(intent);
    }

    /***
     * 跳转Activity并传string值
     * @param context 上下文
     * @param target 目标activity
     * @param key 传递的key
     * @param value 传递的string值
     */
    public static void startActivityWithString(Context context, Class target, String key, String value) {
        Intent intent = new Intent(context, target);
        // putExtra picks its overload from the static type of value. The receiver must read it
        // with getStringExtra, and a null value arrives as null.
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    /***
     * 跳转Activity并传递序列化对象
     * @param context 上下文
     * @param target 目标activity
     * @param key 传递的key
     * @param value 传递的序列化对象
     */
    public static void startActivityWithSerializable(Context context, Class target, String key, Serializable value) {
        Intent intent = new Intent(context, target);
        // The object is serialized into the intent, so the receiver gets a copy and later changes
        // to value are not seen there. A large object can exceed the binder transaction limit and
        // make the launch fail.
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    /***
     * 传递整型数据
     * @param context 上下文
     * @param target 目标activity
     * @param key 传递的key
     * @param value 传递的int值
     */
    public static void startActivityWithInt(Context context, Class target, String key, int value) {
        Intent intent = new Intent(context, target);
        // Read back with getIntExtra and a default. A missing key returns that default rather than
        // failing.
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    /***
     * 传递两个数据
     * @param context 上下文
     * @param target 目标activity
     * @param key 传递的key
     * @param value 字符串的值
     * @param key2 布尔型的key
     * @param value2 布尔值
     */
    public static void startActivityWithStringAndBoolean(Context context, Class target, String key, String value, String key2, boolean value2) {
        Intent intent = new Intent(context, target);
        intent.putExtra(key, value);
        // If key2 equals key, this put replaces the first value.
        intent.putExtra(key2, value2);
        context.startActivity(intent);
    }

    /***
     * 传递两个int类型
     * @param context 上下文
     * @param target 目标activity
     * @param key 传递的key
     * @param value 第一个int
     * @param key2 第二个int的key
     * @param value2 第二个int
     */
    public static void startActivityWithTwoInts(Context context, Class target, String key, int value, String key2, int value2) {
        Intent intent = new Intent(context, target);
        intent.putExtra(key, value);
        // Same rule: equal keys keep only value2.
        intent.putExtra(key2, value2);
        context.startActivity(intent);
    }

    /***
     * 传递int和string
     * @param context 上下文
     * @param target 目标activity
     * @param key 传递的key
     * @param value string值
     * @param key2 int的key
     * @param value2 int值
     */
    public static void startActivityWithStringAndInt(Context context, Class target, String key, String value, String key2, int value2) {
        Intent intent = new Intent(context, target);
        intent.putExtra(key, value);
        intent.putExtra(key2, value2);
        context.startActivity(intent);
    }

    /***
     * 传递两个string
     * @param context 上下文
     * @param target 目标activity
     * @param key 第一个string的key
     * @param value 第一个string值
     * @param key2 第二个string的key
     * @param value2 第二个string值
     */
    public static void startActivityWithTwoStrings(Context context, Class target, String key, String value, String key2, String value2) {
        Intent intent = new Intent(context, target);
        intent.putExtra(key, value);
        intent.putExtra(key2, value2);
        context.startActivity(intent);
    }

    /***
     * 传递三个参数,3个string
     * @param context 上下文
     * @param target 目标activity
     * @param key 第一个string的key
     * @param value 第一个string值
     * @param key2 第二个string的key
     * @param value2 第二个string值
     * @param key3 第三个string的key
     * @param value3 第三个string值
     */
    public static void startActivityWithThreeStrings(Context context,
                                                     Class target, String key, String value, String key2, String value2, String key3, String value3) {
        Intent intent = new Intent(context, target);
        intent.putExtra(key, value);
        intent.putExtra(key2, value2);
        // Keys are put in order, so a repeated key keeps the last value written.
        intent.putExtra(key3, value3);
        context.startActivity(intent);
    }

    /**
     * @param context 上下文
     * @param target  目标activity
     * @param key     string类型key
     * @param value   string类型数值
     * @param key2    另一个string类型的key
     * @param value2  另一个string类型的值
     * @param key3    int类型的key
     * @param value3  int类型的数值
     */
    public static void startActivityWithStringsAndInt(Context context, Class target, String key, String value, String key2, String value2, String key3, int value3) {
        Intent intent = new Intent(context, target);
        intent.putExtra(key, value);
        intent.putExtra(key2, value2);
        intent.putExtra(key3, value3);
        context.startActivity(intent);
    }

    /***
     * 传递对象
     * @param context 上下文
     * @param target 目标activity
     * @param key bean对象的key
     * @param value bean值
     */
    public static void startActivityWithBean(Context context, Class target, String key, BaseSerializable value) {
        Intent intent = new Intent(context, target);
        // The overload is chosen at compile time from BaseSerializable's declared type. The
        // receiver must use the matching getter.
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    /***
     * 传递bundle对象
     * @param context 上下文
     * @param target 目标activity
     * @param bundle 传递一个bundle对象
     */
    public static void startActivityWithBundle(Context context, Class target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        // A null bundle starts the target with no extras instead of failing. putExtras copies the
        // entries, so later edits to bundle do not reach the intent.
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /***
     * 跳转
     * @param activity 上下文
     * @param target 目标activity
     * @param requestCode 请求码
     */
    public static void startActivityForResult(Activity activity, Class target, int requestCode) {
        Intent intent = new Intent(activity, target);
        // requestCode must be 0 or greater for onActivityResult to be called. A negative code
        // behaves like a plain start.
        activity.startActivityForResult(intent, requestCode);
    }

    /***
     * 跳转并携带string
     * @param activity 上下文
     * @param target 目标activity
     * @param key 传递的数据的key
     * @param value 传递的string值
     * @param requestCode 请求码
     */
    public static void startActivityForResultWithString(Activity activity, Class target, String key, String value, int requestCode) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(key, value);
        activity.startActivityForResult(intent, requestCode);
    }


    /***
     * 传递两个string
     * @param activity 上下文
     * @param target 目标activity
     * @param key 第一个string的key
     * @param value 第一个string的值
     * @param key2 第二个string的key
     * @param value2 第二个string的值
     * @param requestCode 请求码
     */
    public static void startActivityForResultWithTwoStrings(Activity activity, Class target, String key, String value, String key2, String value2, int requestCode) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(key, value);
        intent.putExtra(key2, value2);
        activity.startActivityForResult(intent, requestCode);
    }

    /***
     * 跳转并携带int
     * @param activity 上下文
     * @param target 目标activity
     * @param key 传递的数据的key
     * @param value 传递的int值
     * @param requestCode 请求码
     */
    public static void startActivityForResultWithInt(Activity activity, Class target, String key, int value, int requestCode) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(key, value);
        activity.startActivityForResult(intent, requestCode);
    }

    /***
     * 跳转并携带两个int
     * @param activity 上下文
     * @param target 目标activity
     * @param key 传递的数据的key
     * @param value 第一个int
     * @param key2 第二个key
     * @param value2 第二个int
     * @param requestCode 请求码
     */
    public static void startActivityForResultWithTwoInts(
            Activity activity, Class target, String key, int value, String key2, int value2, int requestCode) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(key, value);
        intent.putExtra(key2, value2);
        activity.startActivityForResult(intent, requestCode);
    }


    /***
     * 跳转并携带bean对象
     * @param activity 上下文
     * @param target 目标activity
     * @param key bean对象的key
     * @param value bean对象值
     * @param requestCode 请求码
     */
    public static void startActivityForResultWithBean(Activity activity, Class target, String key, BaseSerializable value, int requestCode) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(key, value);
        activity.startActivityForResult(intent, requestCode);
    }

    /***
     * 跳转并携带bundle
     * @param activity 上下文
     * @param target 目标acitvity
     * @param bundle bundle对象
     * @param requestCode 请求码
     */
    public static void startActivityForResultWithBundle(Activity activity, Class target, Bundle bundle, int requestCode) {
        // Same null-bundle and copy rules as startActivityWithBundle.
        Intent intent = new Intent(activity, target);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /***
     * 从fragment里启动activity
     * @param fragment 上下文
     * @param target 目标activity
     * @param requestCode 请求码
     */
    public static void startFragmentActivityForResult(Fragment fragment, Class target, int requestCode) {
        // getContext() is null when the fragment is not attached, and the intent cannot be built
        // then. The result returns to this fragment's onActivityResult, and the support library
        // accepts only the lower 16 bits of requestCode, 0 to 65535.
        Intent intent = new Intent(fragment.getContext(), target);
        fragment.startActivityForResult(intent, requestCode);
    }

    /***
     * 从fragment里启动activity并携带data
     * @param fragment 上下文
     * @param target 目标activity
     * @param key 传递数据的key
     * @param value 传递数据的值
     */
    public static void startFragmentActivity(Fragment fragment, Class target, String key, String value) {
        // The fragment must be attached for both getContext() and startActivity to work.
        Intent intent = new Intent(fragment.getContext(), target);
        intent.putExtra(key, value);
        fragment.startActivity(intent);
    }

    /**
     * 从fragment里启动activity，传递两个string
     *
     * @param fragment 上下文
     * @param target   目标activity
     * @param key      第一个string的key
     * @param value    第一个string的值
     * @param key2     第二个string的key
     * @param value2   第二个string的值
     */
    public static void startFragmentActivityWithTwoStrings(Fragment fragment, Class target, String key, String value, String key2, String value2) {
        Intent intent = new Intent(fragment.getContext(), target);
        intent.putExtra(key, value);
        intent.putExtra(key2, value2);
        fragment.startActivity(intent);
    }

    /***
     * 从fragment里启动activity，只传递string
     * @param fragment 上下文
     * @param target 目标activity
     * @param key 传递数据的key
     * @param value 字符串类型的值
     * @param value2 布尔类型的值
     * @param key3 布尔值的key
     */
    public static void startFragmentActivityWithStringBoolean(Fragment fragment, Class target, String key, String value, boolean value2, String key3) {
        Intent intent = new Intent(fragment.getContext(), target);
        intent.putExtra(key, value);
        intent.putExtra(key3, value2);
        fragment.startActivity(intent);
    }

    /**
     * 传递布尔值
     *
     * @param fragment 上下文
     * @param target   目标activity
     * @param key      布尔值的key
     * @param value    布尔值
     */
    public static void startFragmentActivityWithBoolean(Fragment fragment, Class target, String key, boolean value) {
        Intent intent = new Intent(fragment.getContext(), target);
        // Read back with getBooleanExtra. A missing key returns the caller's default.
        intent.putExtra(key, value);
        fragment.startActivity(intent);
    }

    /***
     * 从fragment里启动activity并携带data
     * @param fragment 上下文
     * @param target 目标activity
     * @param key 传递数据的key
     * @param value 传递数据的值
     * @param requestCode 请求码
     */
    public static void startFragmentActivityForResultWithString(Fragment fragment, Class target, String key, String value, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), target);
        intent.putExtra(key, value);
        fragment.startActivityForResult(intent, requestCode);
    }

    /***
     * 从fragment里启动Activity，并携带bean
     * @param fragment 上下文
     * @param target 目标activity
     * @param key 传递的bean的key
     * @param value 传递的bean的值
     * @param requestCode 请求码
     */
    public static void startFragmentActivityForResultWithBean(Fragment fragment, Class target, String key, BaseSerializable value, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), target);
        intent.putExtra(key, value);
        fragment.startActivityForResult(intent, requestCode);
    }

    /***
     * 从fragment里启动activity 并携带bundle
     * @param fragment 上下文
     * @param target 目标activity
     * @param bundle bundle对象
     * @param requestCode 请求码
     */
    public static void startFragmentActivityForResultWithBundle(Fragment fragment, Class target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), target);
        // Same null-bundle rule as the Activity version.
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 设置返回结果
     * @param activity 当前activity
     * @param key 返回数据的key
     * @param value 返回的string值
     * @param resultCode 结果码
     */
    public static void setResultWithString(Activity activity, String key, String value, int resultCode){
        Intent intent = new Intent();
        intent.putExtra(key, value);
        // Only records the result. The caller receives it once this activity finishes, so call
        // this before finish().
        activity.setResult(resultCode, intent);
    }

}
