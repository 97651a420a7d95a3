/*
 * Every public method funnels into the private write, which prints to the Android log at a fixed
 * priority: debug for c, d, debug, log, logTagged, logWithTag, print and printTagged, info for i
 * and info, warn for warn, and error for e and error. The default tag and the level are static
 * fields, so a call to init or Settings.setLevel from any class changes the output of every later
 * call in the process. init only has to run first if the initial tag should be replaced.
 */
package com.ralrato.parent.utils.log;

import android.util.Log;

/**
 * 日志。不带 tag 的方法用 init 设的 tag；级别为 NONE 时什么都不输出。
 * 短名（c、d、e、i）与长名（debug、error、info ...）是同样的输出。
 */
public class Logger {

    /**
     * Untagged calls read this field at call time, so a later init retags all of their output.
     */
    private static String defaultTag = "Logger";
    private static LogLevel level = LogLevel.FULL;

    public static Settings init(String tag) {
        defaultTag = tag;
        return new Settings();
    }

    public static class Settings {
        public Settings setLevel(LogLevel logLevel) {
            level = logLevel;
            return this;
        }
    }

    /**
     * The level is checked on every call, and a NONE set by setLevel silences even messages that
     * pass their own tag. String.valueOf turns a null message into the text "null".
     */
    private static void write(int priority, String tag, String msg) {
        if (level != LogLevel.NONE) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public static void c(String msg) {
        write(Log.DEBUG, defaultTag, msg);
    }

    public static void d(String msg) {
        write(Log.DEBUG, defaultTag, msg);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, defaultTag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void log(String msg) {
        write(Log.DEBUG, defaultTag, msg);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logTagged(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void print(String msg) {
        write(Log.DEBUG, defaultTag, msg);
    }

    public static void printTagged(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void i(String msg) {
        write(Log.INFO, defaultTag, msg);
    }

    public static void info(String msg) {
        write(Log.INFO, defaultTag, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void warn(String msg) {
        write(Log.WARN, defaultTag, msg);
    }

    public static void e(String msg) {
        write(Log.ERROR, defaultTag, msg);
    }

    public static void error(String msg) {
        write(Log.ERROR, defaultTag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }
}
