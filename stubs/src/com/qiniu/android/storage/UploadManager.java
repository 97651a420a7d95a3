// Stand-in for Qiniu's UploadManager: put() posts the file as a form upload (token, key, file) to the backend's
// upload address (system property "parent.upload.url", default Proxy.getBaseUrl() + "upload").
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.ralrato.parentbase.bean.Proxy;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** options: none are used */
    public void put(String filePath, final String key, String token, final UpCompletionHandler completionHandler, Object options) {
        // Unlike Qiniu's UploadManager, which completes at once with an error for a missing or
        // empty file or an invalid token, this stub checks none of these and sends the request
        // anyway.
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token)
                .addFormDataPart("key", key)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        String url = System.getProperty("parent.upload.url", Proxy.getBaseUrl() + "upload");
        CLIENT.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(new ResponseInfo(-1, String.valueOf(e)), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                JSONObject json = null;
                try {
                    json = new JSONObject(text);
                } catch (Exception e) {
                    // not JSON: the handler gets no answer object
                }
                String error = response.code() == 200 ? null : json != null ? json.optString("error", text) : text;
                answer(new ResponseInfo(response.code(), error), json);
            }

            private void answer(ResponseInfo info, JSONObject json) {
                new Handler(Looper.getMainLooper()).post(() -> completionHandler.complete(key, info, json));
            }
        });
    }
}
