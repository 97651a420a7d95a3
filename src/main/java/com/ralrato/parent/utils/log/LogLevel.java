package com.ralrato.parent.utils.log;

/**
 * FULL 输出全部日志，NONE 不输出
 */
public enum LogLevel {
    FULL,
    NONE
}
