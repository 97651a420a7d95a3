/*
 * Builds a request whose action is updateBookCloudSyncReadProgressInfo and whose post body carries
 * the given progress string, then reports the outcome to an optional Handler. Success posts
 * CODE_101 and failure posts CODE_102, each with the inherited result object as the message obj.
 */
package com.dangdang.reader.request;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.dangdang.zframework.network.http.response.Response;

public class CloudSyncProgressRequest extends BaseRequest {
    public static String updateBookCloudSyncReadProgressInfo = "updateBookCloudSyncReadProgressInfo";

    /*请求参数*/
    private String progressInfo;

    /**
     * May be null, in which case both callbacks skip notification entirely.
     */
    private Handler handler;

    public CloudSyncProgressRequest(String progressInfo, Handler handler) {
        this.progressInfo = progressInfo;
        this.handler = handler;
    }

    @Override
    public String getAction() {
        return updateBookCloudSyncReadProgressInfo;
    }

    @Override
    public String getPost() {
        return "&progressInfo=" + this.progressInfo;
    }

    /**
     * Adds no query parameters, so the only request data is the post body.
     */
    @Override
    public void appendParams(StringBuilder builder) {}

    // 成功处理
    @Override
    protected void onSuccess(Response response, JSONObject resultJson){
        if (handler != null){
            // obtainMessage takes a pooled Message already targeted at this handler, and
            // sendMessage queues it for delivery on that handler's thread.
            Message message = handler.obtainMessage(ApiConstants.CODE_101);
            result.setData(resultJson);
            message.obj = result;
            handler.sendMessage(message);
        }
    }

    // 失败处理
    @Override
    protected void onFailure(Response response, JSONObject resultJson) {
        if (handler != null){
            Message message = handler.obtainMessage(ApiConstants.CODE_102);
            result.setData(errorInfo);
            message.obj = result;
            handler.sendMessage(message);
        }
    }
}
