/*
 * Converts between epoch milliseconds, Date objects and date-time strings in fixed
 * SimpleDateFormat patterns, and builds relative labels such as "3天前". Each method that formats or
 * parses makes its own SimpleDateFormat per call, so no formatter state is shared between calls or
 * threads, and all output follows the device's default time zone and locale. The string-to-string
 * converters parse with one pattern and format with another, and return the input unchanged when
 * parsing fails; the parse-to-millis methods return 0 instead. The relative-time entry points
 * either parse the text themselves or go through parseDateTimeToMillis into formatTimeAgo(long,
 * int).
 */
package com.ralrato.parent.utils;

import android.text.TextUtils;

import com.ralrato.parent.utils.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * @description：时间工具类
 */
public class DateUtils {
    private DateUtils() {

    }

    /**
     * 格式化月份 yyyyMMdd-->xx月xx日
     */
    public static String formatMonthDay(String date) {
        // Slices characters 4–6 and 6–8 of a yyyyMMdd string, so "20170305" becomes "03月05日"; the
        // digits are not checked. A null or too-short input throws inside the try, and null is
        // returned.
        String formedDate = null;
        try {
            formedDate = date.substring(4, 6) + "月" + date.substring(6, 8) + "日";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedDate;
    }

    /**
     * 把日期时间转换为毫秒
     *
     * @param dateTime
     * @return
     */
    public static long parseDateTimeToMillis(String dateTime) {
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over ("2017-13-01
        // 00:00:00" lands in January 2018). On a ParseException the result stays 0, which is the
        // epoch instant rather than an error value, and callers such as formatTimeAgo will treat
        // it as a real time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millionSeconds = 0;
        try {
            millionSeconds = sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            Logger.warn("millionSeconds=" + millionSeconds);
        }
        return millionSeconds;
    }

    /**
     * 把日期转换为毫秒
     *
     * @param date
     * @return
     */
    public static long parseDateToMillis(String date) {
        // The result is local midnight of the given day in the default time zone, or 0 when the
        // text does not parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long millionSeconds = 0;
        try {
            millionSeconds = sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    /**
     * 格式化日期
     */
    public static String formatDate(long millSec) {
        SimpleDateFormat sdf;
        Date date = new Date(millSec);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        // The calendar only carries the instant through; the pattern alone decides the text, e.g.
        // 0 ms in a UTC+8 zone gives "1970.01.01".
        sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(gc.getTime());
    }

    /**
     * 格式化时间，年月日+分钟
     */
    public static String formatDateMinute(long millSec) {
        SimpleDateFormat sdf;
        Date date = new Date(millSec);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return sdf.format(gc.getTime());
    }

    /**
     * Same pattern as the long overload, for callers that already hold a Date.
     */
    public static String formatDateMinute(Date date) {
        SimpleDateFormat sdf;
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return sdf.format(gc.getTime());
    }

    /**
     * 格式化日期 xxx年xx月xx日格式
     */
    public static String formatDateChinese(long millSec) {
        SimpleDateFormat sdf;
        Date date = new Date(millSec);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(gc.getTime());
    }

    /**
     * 格式化时间 xxx年xx月xx日 HH:mm格式
     */
    public static String formatDateTimeChinese(long millSec) {
        SimpleDateFormat sdf;
        Date date = new Date(millSec);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return sdf.format(gc.getTime());
    }

    /**
     * 格式化日期 月日时间
     *
     * @param millSec
     * @return
     */
    public static String formatMonthDayTime(long millSec) {
        SimpleDateFormat sdf;
        Date date = new Date(millSec);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        // The year is dropped, so dates in different years with the same month, day and time give
        // equal strings.
        return sdf.format(gc.getTime());
    }

    /**
     * yyyy-MM-dd HH:mm ---> yyyy.MM.dd HH:mm
     */
    public static String toDotDateMinute(String date) {
        // DateFormat.parse reads only as much of the text as the pattern needs, so "2017-01-05
        // 08:30:59" is also accepted and its seconds are ignored; "2017-01-05 08:30" becomes
        // "2017.01.05 08:30".
        String newDate = date;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dDate = sdf1.parse(date);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            newDate = sdf2.format(dDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * 格式化时间，年月日+分钟+秒数，例如 2017-01-01 08:00:00
     */
    public static String formatDateTimeSeconds(long millSec) {
        SimpleDateFormat sdf;
        Date date = new Date(millSec);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(gc.getTime());
    }

    /**
     * 格式化时间，年月日+分钟+秒数，例如 2017.01.01 08:00:00
     */
    public static String formatDateTimeDotSeconds(long millSec) {
        SimpleDateFormat sdf;
        Date date = new Date(millSec);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        return sdf.format(gc.getTime());
    }

    /**
     * 格式化时间，年月日+分钟+秒数，例如 2017-01-01080000
     */
    public static String formatCompactDateTime(long millSec) {
        SimpleDateFormat sdf;
        Date date = new Date(millSec);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        // No separator between day and hour, e.g. "2017-01-01080000"; the Date overload of this
        // name uses a different, fully compact pattern.
        sdf = new SimpleDateFormat("yyyy-MM-ddHHmmss");
        return sdf.format(gc.getTime());
    }

    /**
     * 格式化日期，年月日+时间+毫秒，例如 2017-01-01 08:00:00.230
     */
    public static String formatDateTimeMillis(long millSec) {
        SimpleDateFormat sdf;
        Date date = new Date(millSec);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        // SSS pads milliseconds to three digits, so 230 ms prints as ".230" and 5 ms as ".005".
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(gc.getTime());
    }

    /**
     * 格式化时间，年月日+分钟+秒数，例如 2017-01-01 08:00:00 (实例)
     */
    public String formatDateTimeSecondsInstance(long millSec) {
        SimpleDateFormat sdf;
        Date date = new Date(millSec);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(gc.getTime());
    }

    /**
     * 格式化时间，年月日+分钟，例如 2017-01-01 08:00
     */
    public static String formatDateMinuteShort(long millSec) {
        SimpleDateFormat sdf;
        Date date = new Date(millSec);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(gc.getTime());
    }

    /**
     * 格式化时间，年月日+分钟，例如 yyyy-MM-dd HH:mm:ss ---》 yyyy-MM-dd HH:mm.ss
     */
    public String formatDateTimeDotMinute(long millSec) {
        SimpleDateFormat sdf;
        Date date = new Date(millSec);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        // Seconds follow a dot after the minutes, so 08:05:09 prints as "08:05.09".
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm.ss");
        return sdf.format(gc.getTime());
    }

    /**
     * 格式化时间，年月日+分钟+秒数，例如 20170101080000
     */
    public static String formatCompactDateTimeSeconds(long millSec) {
        SimpleDateFormat sdf;
        Date date = new Date(millSec);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(gc.getTime());
    }

    /**
     * 获取当前日期(yyyymmdd)
     */
    public String currentDateCompact() {
        // Builds yyyyMMdd by hand from Calendar fields in the default time zone; for 7 March 2017
        // it produces "20170307".
        StringBuilder nowDate = new StringBuilder();
        Calendar now = Calendar.getInstance();
        String year = now.get(Calendar.YEAR) + "";
        // Calendar.MONTH is zero-based, so 1 is added before padding; months 1–9 get a leading
        // zero and 10–12 are appended as they are.
        String month = (now.get(Calendar.MONTH) + 1) + "";
        String day = now.get(Calendar.DAY_OF_MONTH) + "";
        nowDate.append(year);

        if (month.equals("10") || month.equals("11") || month.equals("12")) {
            nowDate.append(month);
        } else {
            nowDate.append("0").append(month);
        }

        // Days 1–9 are the only single-digit values and get a leading "0"; 10–31 are appended
        // unchanged.
        if (day.equals("1") || day.equals("2") || day.equals("3")
                || day.equals("4") || day.equals("5") || day.equals("6")
                || day.equals("7") || day.equals("8") || day.equals("9")) {
            nowDate.append("0").append(day);
        } else {
            nowDate.append(day);
        }

        return nowDate.toString();
    }

    /**
     * yyyy-MM-dd HH:mm:ss --> yyyy-MM-dd HH:mm
     */
    public static String toDateMinute(String dateTime) {
        String newDate = dateTime;
        // Input must contain seconds; "2017-01-05 08:30" fails to parse and comes back unchanged
        // instead of being shortened.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(dateTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            newDate = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * yyyy-MM-dd HH:mm:ss --> yyyy-MM-dd
     */
    public static String toDate(String dateTime) {
        String newDate = dateTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(dateTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            newDate = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }


    /**
     * yyyy-MM-dd HH:mm:ss --> MM.dd
     */
    public static String toMonthDotDay(String dateTime) {
        String newDate = dateTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(dateTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM.dd");
            newDate = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }


    /**
     * yyyy-MM-dd HH:mm:ss --> MM月dd日
     */
    public static String toMonthDayChinese(String dateTime) {
        String newDate = dateTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(dateTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
            newDate = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }


    /**
     * yyyy-MM-dd HH:mm --> yyyy-MM-dd
     */
    public static String toDateFromMinute(String dateTime) {
        String newDate = dateTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = sdf.parse(dateTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            newDate = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * yyyy-MM-dd HH:mm:ss --> yyyy-MM
     */
    public static String toYearMonth(String dateTime) {
        String newDate = dateTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(dateTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM");
            newDate = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * yyyyMM --> yyyy-MM
     */
    public static String toYearMonthFromCompact(String dateTime) {
        String newDate = dateTime;
        // "201703" becomes "2017-03"; unlike the other converters a parse failure is swallowed
        // without printing, and the input is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        try {
            Date date = sdf.parse(dateTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM");
            newDate = sdf2.format(date);
        } catch (ParseException e) {
        }
        return newDate;
    }

    /**
     * yyyy-MM-dd HH:mm --> yyyyMM
     */
    public static String toCompactYearMonth(String dateTime) {
        String newDate = dateTime;
        // Parses a prefix up to minutes, so both "2017-03-05 08:30" and the same text with seconds
        // give "201703".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = sdf.parse(dateTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMM");
            newDate = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * 格式化日期 yyyymmddhhmmss
     */
    public static String formatCompactDateTime(Date date) {
        SimpleDateFormat sdf;
        // Unlike formatCompactDateTime(long), there is no dash after the year, e.g.
        // "20170101080000".
        sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(date);
    }

    /**
     * 清洗时间 yyyy-MM-dd HH:mm:ss
     */
    public static String normalizeDateTime(String dateTime) {
        String newDate = dateTime;
        // Parsing and re-formatting with the same pattern pads fields and resolves rollovers, so
        // "2017-1-5 8:3:9" becomes "2017-01-05 08:03:09".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(dateTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            newDate = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * 格式化时间 HH:mm
     *
     * @param date
     * @return
     */
    public static String formatTimeOfDay(Date date) {
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /**
     * HH:mm 之间间隔几分钟
     *
     * @param before
     * @param after
     * @return
     */
    public static int minutesBetween(String before, String after) {
        // Both arguments must be HH:mm with digits at positions 0–1 and 3–4; "08:30" to "10:15"
        // gives 615 − 510 = 105, and a later before gives a negative count. Only
        // NumberFormatException is caught, returning 0; a string shorter than five characters
        // throws StringIndexOutOfBoundsException to the caller.
        int minutes = 0;
        try {
            int af = Integer.parseInt(after.substring(0, 2)) * 60 + Integer.parseInt(after.substring(3, 5));
            int bf = Integer.parseInt(before.substring(0, 2)) * 60 + Integer.parseInt(before.substring(3, 5));
            minutes = af - bf;
        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
        return minutes;
    }


    /**
     * yyyy-MM-dd HH:mm --> yyyy.MM.dd
     *
     * @param date
     * @return
     */
    public static String toDotDate(String date) {
        String newDate = date;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dDate = sdf1.parse(date);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
            newDate = sdf2.format(dDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }


    /**
     * 格式化时间，年月日+分钟+秒数，例如 yyyy-MM-dd HH:mm:ss
     *
     * @param date
     * @return
     */
    public static String formatDateTimeSecondsDate(Date date) {
        SimpleDateFormat sdf;

        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }


    /**
     * 格式化时分  HH:mm
     *
     * @param date
     * @return
     */
    public static String formatPeriodOfDay(Date date) {
        // Converts the Date's HH:mm to a 12-hour label with a 上午/下午 prefix.
        String time = formatTimeOfDay(date);
        Logger.debug("dateString=" + time);
        String dateString = null;
        String period = null;
        if (TextUtils.isEmpty(time) || time.length() < 5) {

        } else {
            period = time.substring(0, 2);
            dateString = time.substring(2);
            // Parsing to int drops the leading zero, so "09:30" gives "上午 9:30", "12:10" gives "下午
            // 12:10", "14:05" gives "下午 2:05" and "00:10" gives "上午 0:10".
            int hour = Integer.parseInt(period);
            if (hour < 12) {
                dateString = "上午 " + hour + dateString;
            } else if (hour == 12) {
                dateString = "下午 " + hour + dateString;

            } else {
                hour = hour - 12;
                dateString = "下午 " + hour + dateString;

            }

        }
        return dateString;
    }

    public static String formatPeriodOfDayString(String time) {
        // Same conversion for an HH:mm string; null, empty or shorter-than-five input returns
        // null, and a non-numeric hour throws NumberFormatException.
        String dateString = null;
        String period = null;
        if (!TextUtils.isEmpty(time)) {
            if (time.length() < 5) {
                return dateString;
            } else {
                period = time.substring(0, 2);
                dateString = time.substring(2);

            }
            int hour = Integer.parseInt(period);
            if (hour < 12) {
                dateString = "上午 " + hour + dateString;
            } else if (hour == 12) {
                dateString = "下午 " + hour + dateString;

            } else {
                hour = hour - 12;
                dateString = "下午 " + hour + dateString;

            }
        }
        return dateString;
    }


    /**
     * 比较两个时分   first time < time -->true
     *
     * @param first 日期
     * @param time  HH:mm
     * @return
     */
    public static boolean isBeforeTime(Date first, String time) {
        // Returns true only when the Date's hour and minute fall strictly before time; equal times
        // give false. For a Date at 09:15 and time "09:30" the result is true.
        boolean b = false;
        String firstTime = formatTimeOfDay(first);
        Logger.debug("first=" + firstTime + ",time=" + time);

        // A time string shorter than five characters makes the result true without comparing.
        if (firstTime.length() < 5 || time.length() < 5) {
            b = true;
        } else {
            int fhour = Integer.parseInt(firstTime.substring(0, 2));
            int fminute = Integer.parseInt(firstTime.substring(3, 5));

            int shour = Integer.parseInt(time.substring(0, 2));
            int sminute = Integer.parseInt(time.substring(3, 5));
            Logger.debug("fhour=" + fhour + ",fminute=" + fminute + ",shour=" + shour + ",sminute=" + sminute);


            if (fhour < shour) {
                b = true;
            } else if (fhour == shour && fminute < sminute) {
                b = true;
            }
        }

        return b;
    }


    /**
     * 格式化时间
     *
     * @param duration 毫秒数
     * @return
     */
    public static String formatDuration(long duration) {
        // Splits milliseconds into seconds, minutes, hours and days by successive division. For
        // 90,061,000 ms: 90,061 s leaves 1 s, 1,501 min leaves "1分钟", 25 h leaves "1小时", and day
        // is 1.
        duration = duration / 1000;
        String second = (duration % 60) + "";
        duration = duration / 60;
        String minute = (duration % 60) + "分钟";
        duration = duration / 60;
        String hour = (duration % 24) + "小时";
        int day = (int) (duration / 24);
        if (hour.length() == 1) {
            hour = "0" + hour;
        }

        if (minute.length() == 1) {
            minute = "0" + minute;


        }
        if (second.length() == 1) {
            second = "0" + second + "秒";
        }


        // Only days, hours and minutes reach the output, so the trace above returns "1天1小时1分钟" and
        // 125,000 ms returns "0小时2分钟".
        return (day > 0 ? (day) + "天" : "") + hour + minute;

    }


    /**
     * 得到以前的时间，例如三天前，两小时前；超过一个月则显示 yyyy-MM-dd HH:mm
     */
    public static String formatTimeAgoFromDateTime(String formerlyTime) {
        // Text that does not parse becomes 0 ms, which is more than a year old, so the epoch is
        // returned formatted as yyyy-MM-dd HH:mm.
        Logger.debug("hhMMformerlyTime millionSeconds=" + parseDateTimeToMillis(formerlyTime));
        return formatTimeAgo(parseDateTimeToMillis(formerlyTime), 0);
    }

    /**
     * @param formerlyTime yyyy-MM-dd HH:mm:ss
     * @param flag         超过一个月时：0 -- yyyy-MM-dd HH:mm，其他 -- MM月dd日 HH:mm
     * @return
     */
    public static String formatHourMinute(String formerlyTime, int flag) {
        Logger.debug("hhMMformerlyTime millionSeconds=" + parseDateTimeToMillis(formerlyTime));
        return formatTimeAgo(parseDateTimeToMillis(formerlyTime), flag);
    }

    /**
     * 得到以前的时间，例如三天前，两个月前，一年前（输入 yyyy-MM-dd HH:mm）
     */
    public static String formatTimeAgo(String formerlyTime) {
        // Parses only up to minutes; an unparseable string is reported as "刚刚".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = null;
        try {
            d = sdf.parse(formerlyTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d == null) {
            return "刚刚";
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);

        long time = calendar.getTimeInMillis() / 1000;
        Calendar cal = Calendar.getInstance();

        long curTime = cal.getTimeInMillis() / 1000;

        // 通过秒数判断

        long betweenYear = (curTime - time) / (365 * 3600 * 24);
        if (betweenYear > 0) {
            return betweenYear + "年前";
        }

        // A year is taken as 365 days and a month as 30 days, checked from the largest unit down;
        // 45 days ago gives betweenYear 0 and betweenMonth 1, so "1月前".
        long betweenMonth = (curTime - time) / (30 * 3600 * 24);

        if (betweenMonth > 0) {
            return betweenMonth + "月前";
        }
        long betweenDay = (curTime - time) / (3600 * 24);

        if (betweenDay > 0) {
            return betweenDay + "天前";
        }
        long betweenHour = (curTime - time) / (3600);

        if (betweenHour > 0) {
            return betweenHour + "小时前";
        }
        long betweenMinute = (curTime - time) / (60);

        if (betweenMinute > 0) {
            return betweenMinute + "分钟前";
        }
        // Differences under one minute, and any future time (negative difference), fall through to
        // "刚刚".
        return "刚刚";
    }


    /**
     * 得到以前的时间，例如三天前，两小时前；超过一个月则显示 yyyy-MM-dd HH:mm
     */
    public static String formatTimeAgo(long millions) {
        // Uses flag 0, so old times come back as yyyy-MM-dd HH:mm.
        return formatTimeAgo(millions, 0);
    }

    /**
     * @param millions
     * @param flag     超过一个月时：0 -- yyyy-MM-dd HH:mm，其他 -- MM月dd日 HH:mm
     * @return
     */
    public static String formatTimeAgo(long millions, int flag) {
        // Unlike the String overload, times 30 days or older return an absolute date chosen by
        // flag rather than a "年前"/"月前" label.
        Date d = new Date(millions);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);

        long time = calendar.getTimeInMillis() / 1000;
        Calendar cal = Calendar.getInstance();

        long curTime = cal.getTimeInMillis() / 1000;

        // 通过秒数判断

        long betweenYear = (curTime - time) / (365 * 3600 * 24);
        if (betweenYear > 0) {
            if (flag == 0) {
                return formatDateMinuteShort(millions);
            } else {
                return formatMonthDayTime(millions);
            }
        }

        // For example, 40 days ago with flag 1 returns formatMonthDayTime output such as "02月01日
        // 08:30".
        long betweenMonth = (curTime - time) / (30 * 3600 * 24);

        if (betweenMonth > 0) {
            if (flag == 0) {
                return formatDateMinuteShort(millions);
            } else {
                return formatMonthDayTime(millions);
            }
        }
        long betweenDay = (curTime - time) / (3600 * 24);

        if (betweenDay > 0) {
            return betweenDay + "天前";
        }
        long betweenHour = (curTime - time) / (3600);

        if (betweenHour > 0) {
            return betweenHour + "小时前";
        }
        long betweenMinute = (curTime - time) / (60);

        // Five minutes or less is reported as "刚刚"; 7 minutes ago gives "7分钟前".
        if (betweenMinute > 5) {
            return betweenMinute + "分钟前";
        }
        return "刚刚";
    }


}
