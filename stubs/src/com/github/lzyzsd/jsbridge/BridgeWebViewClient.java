// Stand-in for jsbridge's BridgeWebViewClient: the WebViewClient of a BridgeWebView (the bridge itself is the
// page-side object BridgeWebView adds, so page events need no extra handling here).
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    protected final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }
}
