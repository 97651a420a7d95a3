/*
 * Receives a request's outcome: the parsed result with the response, or only the failed response.
 */
package com.dangdang.zframework.network.request;

import com.dangdang.zframework.network.http.response.Response;

/**
 * 请求结果回调, 在请求队列的工作线程上调用
 */
public interface ResponseListener<T> {
    void onSuccess(T result, Response response);

    void onFailure(Response response);
}
