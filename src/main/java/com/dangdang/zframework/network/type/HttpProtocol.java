/*
 * URL scheme a request uses, plain HTTP or HTTPS.
 */
package com.dangdang.zframework.network.type;

public enum HttpProtocol {
    HTTP, HTTPS
}
