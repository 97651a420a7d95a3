/*
 * Holds a single constant version string for the reader module.
 */
package com.dangdang.reader.dread.util;

public class AppVersion {
    public static final String VERSION = "19991101.1";

}
