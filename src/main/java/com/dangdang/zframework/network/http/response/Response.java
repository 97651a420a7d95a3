/*
 * Outcome of one request, holding the status code, the body and any exception.
 */
package com.dangdang.zframework.network.http.response;

/**
 * 一次请求的应答: http 状态码和内容, 或连接失败时的异常
 */
public class Response {
    private int statusCode;
    private byte[] data;
    private Exception error;

    public Response(int statusCode, byte[] data, Exception error) {
        this.statusCode = statusCode;
        this.data = data;
        this.error = error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getData() {
        return data;
    }

    public Exception getError() {
        return error;
    }

    public boolean isSuccess() {
        // All four conditions must hold: a 204 with a body is a success, a 200 with null data is
        // not, and a Response built from a caught exception (code 0) never is.
        return error == null && statusCode >= 200 && statusCode < 300 && data != null;
    }
}
