/*
 * Shows a course report page in a BridgeWebView whose address comes from the "parent_url" intent
 * extra. showEmpty supplies the layout, onFinish2 configures the WebView and loads the page, the
 * back image closes the screen, and onDestroy clears and releases the WebView before the
 * activity's own teardown. LoggingWebViewClient keeps the bridge client's behaviour and only adds
 * log lines when a page starts and finishes.
 */
package com.ralrato.parent.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.ralrato.parent.R;
import com.ralrato.parent.utils.log.Logger;

/**
 * 课程报告
 *
 */
public class CourseReportActivity extends BaseActivity {
    /**
     * Assigned by CourseReportActivity_ViewBinding from R.id.web_main and set back to null by its
     * unbind, which is why onDestroy checks it for null.
     */
    @BindView(R.id.web_main)
    BridgeWebView web_main;



    @Override
    public int showEmpty() {
        return R.layout.activity_course_report;
    }

    @Override
    public void onFinish2() {


        WebSettings settings = web_main.getSettings();
        // Fallback handler for bridge messages from the page that name no registered handler.
        web_main.setDefaultHandler(new DefaultHandler());
        web_main.setWebChromeClient(new WebChromeClient());
        // web 对于js的支持
        settings.setJavaScriptEnabled(true);
        // A BridgeWebViewClient subclass is installed so the bridge still sees page loads; a plain
        // WebViewClient here would bypass it.
        web_main.setWebViewClient(new LoggingWebViewClient(web_main));
        settings.setGeolocationEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        String parent_url = getIntent().getStringExtra("parent_url");
        // A missing or empty extra leaves the WebView blank; nothing else is loaded in that case.
        if(!TextUtils.isEmpty(parent_url)){
            web_main.loadUrl(parent_url);
        }

    }


    @OnClick({R.id.img_show_web_back})
    public void onViewClick(View view){
        switch (view.getId()) {
            case R.id.img_show_web_back:
                finish();
                break;
        }
    }

    /**
     * Each override calls super first so the bridge client's own page handling runs before the log
     * line.
     */
    private class LoggingWebViewClient extends BridgeWebViewClient {



        private LoggingWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.e("onPageStarted");


        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.e("onPageFinished");


        }



    }


    @Override
    public void onDestroy() {
        // The null check covers a view that was never bound or whose binding was already cleared.
        if (web_main != null) {
            web_main.clearCache(true);
            web_main.clearHistory();
            web_main.clearFormData();
            // The WebView is detached from its parent before destroy() so it is no longer part of
            // the view hierarchy when it is released.
            if (web_main.getParent() instanceof ViewGroup) {
                ((ViewGroup) web_main.getParent()).removeView(web_main);
            }
            web_main.destroy();
        }
        super.onDestroy();
    }
}
