/*
 * JPushPermission.PERMISSION is the application ID followed by a fixed permission suffix.
 */
package com.ralrato.parent;

public final class PermissionConstants {

    public static final class JPushPermission{
        public static final String PERMISSION = AppConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
    }

}
