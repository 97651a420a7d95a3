// Stand-in for okhttputils' StringCallback: the body of a successful answer, or the error of a failed one.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
