/*
 * Checks whether an entire string is an 11-digit mobile number; null or empty gives false.
 */
package com.ralrato.parent.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 表单校验
 */
public class FormValidator {

    /**
     * Matches 1, then a digit from 3 to 9, then nine more digits and nothing else, e.g.
     * 13812345678 matches but 12812345678 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为 11 位手机号码
     */
    public static boolean containsMobileNumber(String text) {
        return !TextUtils.isEmpty(text) && MOBILE.matcher(text).matches();
    }
}
