/*
 * Receives a request's outcome: the result, or an error kind with its cause.
 */
package com.ralrato.parentbase.http;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onError(ErrorType errorType, Throwable throwable);

}
