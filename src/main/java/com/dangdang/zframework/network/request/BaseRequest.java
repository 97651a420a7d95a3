/*
 * Generic request that serves as its own connection config for the HttpRequest built in its
 * constructor. perform runs the call and wraps the code, body or exception in a Response.
 * deliverResponse hands the parsed body or the failure to the listener unless the request was
 * cancelled. Defaults are POST, an empty body, text data, a protocol taken from the URL and no
 * trust of all hosts.
 */
package com.dangdang.zframework.network.request;

import com.dangdang.zframework.network.RequestConfig;
import com.dangdang.zframework.network.http.response.Response;
import com.dangdang.zframework.network.type.DataType;
import com.dangdang.zframework.network.type.HttpMode;
import com.dangdang.zframework.network.type.HttpProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 请求基类: 自身即 HttpRequest 的配置, 由 RequestQueue 执行, 结果经 parseResponse 交给 listener
 */
public abstract class BaseRequest<T> implements RequestConfig {
    protected HttpRequest httpRequest;
    protected String url;
    private ResponseListener<T> listener;
    private Class<T> resultClass;
    /**
     * Stored through setters together with lock and sequence; of the three, only lock is read
     * here, through getLock.
     */
    private RequestQueue queue;
    private Object lock;
    private int sequence;
    /**
     * volatile, so a cancel made on one thread is seen by the thread performing or delivering the
     * request.
     */
    private volatile boolean cancelled;

    public BaseRequest(int timeout, ResponseListener<T> listener, Class<T> resultClass) {
        this.listener = listener;
        this.resultClass = resultClass;
        this.httpRequest = new HttpRequest(timeout, this);
    }

    public BaseRequest(ResponseListener<T> listener, Class<T> resultClass) {
        this.listener = listener;
        this.resultClass = resultClass;
        this.httpRequest = new HttpRequest(this);
    }

    public abstract Object parseResponse(byte[] rawBuffer);

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getPost() {
        return "";
    }

    @Override
    public HttpMode getHttpMode() {
        return HttpMode.POST;
    }

    @Override
    public HttpProtocol getHttpType() {
        String u = getUrl();
        return u != null && u.startsWith("https://") ? HttpProtocol.HTTPS : HttpProtocol.HTTP;
    }

    @Override
    public DataType getDataType() {
        return DataType.TEXT;
    }

    @Override
    public boolean isTrustAllHost() {
        return false;
    }

    public String getCharset() {
        return "UTF-8";
    }

    public String getCacheKey() {
        return getHttpMode() + " " + getUrl() + " " + getPost();
    }

    public boolean shouldCheckDuplicate() {
        return false;
    }

    public boolean isCacheable() {
        return false;
    }

    public void setQueue(RequestQueue queue) {
        this.queue = queue;
    }

    public void setLock(Object lock) {
        this.lock = lock;
    }

    public Object getLock() {
        return lock;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void cancel() {
        cancelled = true;
        // The flag is set first, so deliverResponse drops the result even if the connection
        // finishes anyway.
        httpRequest.tryCancel();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 在工作线程上执行网络请求
     */
    Response perform() {
        try {
            HttpURLConnection connection = httpRequest.execute();
            // Any exception here or in execute becomes a Response with code 0 and no data.
            int code = connection.getResponseCode();
            // Codes from 400 up read the error body; a null error stream gives empty data, so
            // isSuccess still depends on the code.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Response(code, readAll(in), null);
        } catch (Exception e) {
            return new Response(0, null, e);
        } finally {
            // Disconnects on every path, after the body has been read.
            httpRequest.disconnect();
        }
    }

    /**
     * 把应答交给 listener; 已取消的请求不回调
     */
    protected void deliverResponse(Response response) {
        if (cancelled || listener == null) {
            return;
        }
        if (response.isSuccess()) {
            // resultClass.cast throws ClassCastException if parseResponse returns any other type.
            listener.onSuccess(resultClass.cast(parseResponse(response.getData())), response);
        } else {
            listener.onFailure(response);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null stream gives an empty array, not null.
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            // The stream is closed even when a read fails; that IOException then reaches perform's
            // catch.
            in.close();
        }
        return out.toByteArray();
    }
}
