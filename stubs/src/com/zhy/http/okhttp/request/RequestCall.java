// Stand-in for okhttputils' RequestCall: sends the okhttp3 call and answers the callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RequestCall {
    private final Call call;

    public RequestCall(Call call) {
        this.call = call;
    }

    /** A non-2xx answer counts as an error, as it does for the real callback. */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        IOException e = new IOException("HTTP " + response.code());
                        main.post(() -> callback.onError(call, e, 0));
                        return;
                    }
                    String body = response.body() == null ? "" : response.body().string();
                    main.post(() -> callback.onResponse(body, 0));
                } finally {
                    response.close();
                }
            }
        });
    }
}
