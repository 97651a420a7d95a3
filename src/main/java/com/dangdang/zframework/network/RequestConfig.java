/*
 * Settings a request exposes for opening an http connection: address, body, method, protocol, data
 * type and host trust.
 */
package com.dangdang.zframework.network;

import com.dangdang.zframework.network.type.DataType;
import com.dangdang.zframework.network.type.HttpMode;
import com.dangdang.zframework.network.type.HttpProtocol;

/**
 * 一次 http 请求的配置, HttpRequest 按它建立连接
 */
public interface RequestConfig {
    String getUrl();

    String getPost();

    HttpMode getHttpMode();

    HttpProtocol getHttpType();

    DataType getDataType();

    boolean isTrustAllHost();
}
