/*
 * The two HTTP methods a request can be sent with.
 */
package com.dangdang.zframework.network.type;

public enum HttpMode {
    GET, POST
}
