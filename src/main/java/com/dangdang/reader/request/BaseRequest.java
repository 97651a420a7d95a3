/*
 * Adapts the framework request to the reader server's protocol. getUrl joins the base URL, the
 * action, an optional token and the subclass's parameters. deliverResponse decodes the body as
 * JSON and routes on errcode. Subclasses supply the action, the POST body, extra parameters and
 * both callbacks. On failure an error message is recorded in result before onFailure runs.
 */
package com.dangdang.reader.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dangdang.reader.DDApplication;
import com.dangdang.zframework.network.http.response.Response;
import com.ralrato.parentbase.bean.Proxy;
import com.ralrato.parentbase.utils.SpUtils;

/**
 * 阅读模块的接口请求: POST 到 服务器地址?action=getAction() (登录后带 token), 应答为 {errcode, errmsg, retobj},
 * errcode 为 0 时回调 onSuccess, 否则回调 onFailure
 */
public abstract class BaseRequest extends com.dangdang.zframework.network.request.BaseRequest<String> {
    protected RequestData result = new RequestData();
    protected RequestState errorInfo = new RequestState();

    public BaseRequest() {
        // No framework listener is passed; results reach subclasses only through onSuccess and
        // onFailure, because this class replaces deliverResponse.
        super(null, String.class);
    }

    public abstract String getAction();

    @Override
    public abstract String getPost();

    public abstract void appendParams(StringBuilder builder);

    protected abstract void onSuccess(Response response, JSONObject resultJson);

    protected abstract void onFailure(Response response, JSONObject resultJson);

    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder(Proxy.getBaseUrl());
        builder.append("?action=").append(getAction());
        String token = SpUtils.getToken(DDApplication.getApplication());
        if (!TextUtils.isEmpty(token)) {
            builder.append("&token=").append(token);
        }
        // The builder already holds "?action=...", so appended parameters have to start with "&".
        appendParams(builder);
        return builder.toString();
    }

    @Override
    public Object parseResponse(byte[] rawBuffer) {
        try {
            return new String(rawBuffer, getCharset());
        } catch (java.io.UnsupportedEncodingException e) {
            // Falls back to the platform default charset if the runtime lacks the one getCharset
            // names.
            return new String(rawBuffer);
        }
    }

    @Override
    protected void deliverResponse(Response response) {
        if (isCancelled()) {
            return;
        }
        result.setName(getAction());
        JSONObject json = null;
        if (response.isSuccess()) {
            try {
                json = JSON.parseObject((String) parseResponse(response.getData()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // fastjson's getIntValue yields 0 when errcode is absent, so a JSON object without one
        // counts as success.
        if (json != null && json.getIntValue("errcode") == 0) {
            onSuccess(response, json);
        } else {
            // The message comes from errmsg, else from the connection exception's text, else from
            // the status code; a 200 with a non-JSON body therefore records "200".
            errorInfo.errorMessage = json != null ? json.getString("errmsg")
                    : String.valueOf(response.getError() != null ? response.getError() : response.getStatusCode());
            result.setStatus(errorInfo);
            onFailure(response, json);
        }
    }
}
