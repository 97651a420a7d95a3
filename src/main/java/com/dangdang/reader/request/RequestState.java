/*
 * Holder for the message of a failed request.
 */
package com.dangdang.reader.request;

/**
 * 请求失败时的错误信息
 */
public class RequestState {
    public String errorMessage;
}
