/*
 * Turns an Rx stream of raw HTTP response bodies into a stream of parsed ResMsg objects. It
 * retries the source, maps any error to a null item, and then reads each body as JSON with
 * fastjson.
 */
package com.ralrato.parent.utils;

import com.alibaba.fastjson.JSONObject;
import com.ralrato.parent.bean.BaseSerializable;
import com.ralrato.parent.bean.ResMsg;
import com.ralrato.parent.rx.RetryWithDelay;
import com.ralrato.parent.utils.log.Logger;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.functions.Func1;

public class ResponseParser {


    /**
     * Returns a raw Observable, so the cast from each emitted item to ResponseBody happens in the
     * map step at runtime.
     */
    public static Observable parseResponse(Observable sourceObservable, final Class<? extends BaseSerializable> cls, Object... requestParams) {


        // RetryWithDelay receives 3 and 1000 * 60, which is 60000. Retries are resubscriptions to
        // the source observable.
        return sourceObservable
                .retryWhen(new RetryWithDelay(3, 1000 * 60))
                .onErrorReturn(new Func1<Throwable, Object>() {
                    @Override
                    public Object call(Throwable throwable) {
                        // An error that remains after retrying becomes a single null item, so
                        // subscribers see onNext(null) and completion, never onError.
                        return null;
                    }
                })
                .map(new Func1<ResponseBody, ResMsg>() {
                    @Override
                    public ResMsg call(ResponseBody responseBody) {

                        // If a null item arrives from onErrorReturn, body.string() throws, and
                        // parseBody's catch turns that into a null result.
                        return parseBody(responseBody);

                    }

                    public ResMsg parseBody(ResponseBody body) {
                        ResMsg msg = null;

                        try {
                            // string() reads the whole body into memory and consumes it, so each
                            // body can only be parsed once.
                            msg = JSONObject.parseObject(body.string(), ResMsg.class);
                            Logger.e("msg=" + msg);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Null when the body is missing or the JSON cannot be parsed, so
                        // subscribers must check for null.
                        return msg;
                    }
                });
    }

}
