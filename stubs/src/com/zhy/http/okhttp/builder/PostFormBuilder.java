// Stand-in for okhttputils' PostFormBuilder: the url and form fields of a POST.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PostFormBuilder {
    private final OkHttpClient client;
    private final Map<String, String> params = new LinkedHashMap<>();
    private String url;

    public PostFormBuilder(OkHttpClient client) {
        this.client = client;
    }

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Merges the entries into any params set before and ignores a null map, whereas okhttputils
     * replaces its params map with the one given.
     */
    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                form.add(param.getKey(), param.getValue());
            }
        }
        return new RequestCall(client.newCall(new Request.Builder().url(url).post(form.build()).build()));
    }
}
