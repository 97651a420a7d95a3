/*
 * Retry policy for retryWhen. Each upstream error becomes either a timer emission, which makes
 * retryWhen subscribe again after the delay, or an error that ends the sequence.
 */
package com.ralrato.parent.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * retryWhen 用：出错后等 retryDelayMillis 毫秒重试，最多 maxRetries 次，之后把错误传下去。
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Never reset, so one instance counts errors across every subscription it is used for.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(throwable -> {
            // With maxRetries 2, the first two errors bring the count to 1 and 2 and retry. The
            // third brings it to 3, which exceeds 2, so that error is passed on.
            if (++retryCount <= maxRetries) {
                return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }
}
