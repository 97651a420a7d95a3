package com.dangdang.reader.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * 价格/余额显示. inCents 为 true 时 number 以百分之一为单位, 显示两位小数, 如 1250 显示 "12.50";
     * 否则原样显示整数
     */
    public static String getNewNumber(int number, boolean inCents) {
        if (inCents) {
            return String.format(Locale.US, "%.2f", number / 100.0);
        }
        return String.valueOf(number);
    }

    /**
     * 毫秒时间显示为 "yyyy-MM-dd HH:mm"
     */
    public static String long2DateString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
