/*
 * Failure kinds for ResultCallback.onError; HttpUtil only ever reports UnknownError.
 */
package com.ralrato.parentbase.http;

/**
 * 错误类型
 */

public enum ErrorType {
    TokenInvalid,
    UnknownError
}
