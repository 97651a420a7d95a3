/*
 * Chooses the server base address from system properties keyed by the server type saved at login,
 * with a built-in fallback, and reads the image host from another property.
 */
package com.ralrato.parentbase.bean;

import com.ralrato.parent.configure.ParentApplication;
import com.ralrato.parentbase.utils.SpUtils;

/**
 * 服务器地址。类型（"1"~"4"）是登录页选的、存在 parent_server_url 里的值；
 * 地址取系统属性 "parent.server.url.类型"，没有时取 "parent.server.url"，再没有时用本机 8080 端口。
 */
public class Proxy {

    public static String getCurrentUrlType() {
        return SpUtils.getServerType(ParentApplication.getContext());
    }

    /**
     * 以 "/" 结尾
     */
    public static String getBaseUrl() {
        String url = System.getProperty("parent.server.url." + getCurrentUrlType(),
                System.getProperty("parent.server.url", "http://127.0.0.1:8080/"));
        // The slash is appended when it is missing, so callers can add relative paths directly.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * 上传的图片所在的地址（云存储空间），取系统属性 "parent.image.url"
     */
    public static String getImageUrl() {
        return System.getProperty("parent.image.url", "http://images.example/");
    }
}
