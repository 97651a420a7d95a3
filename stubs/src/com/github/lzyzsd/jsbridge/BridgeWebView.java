// Stand-in for jsbridge's BridgeWebView: the page calls window.WebViewJavascriptBridge.callHandler(name, data,
// callbackName); the registered handler answers on the main thread to the page function callbackName.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "WebViewJavascriptBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Called by the page; the handler named (or the default one) answers on the main thread. */
    @JavascriptInterface
    public void callHandler(final String handlerName, final String data, final String callbackName) {
        new Handler(Looper.getMainLooper()).post(() -> {
            BridgeHandler handler = handlers.get(handlerName);
            (handler != null ? handler : defaultHandler).handler(data, answer -> {
                if (!TextUtils.isEmpty(callbackName)) {
                    loadUrl("javascript:" + callbackName + "(" + JSONObject.quote(answer) + ")");
                }
            });
        });
    }
}
