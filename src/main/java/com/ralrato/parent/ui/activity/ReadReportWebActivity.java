/*
 * Shows a reading report in a BridgeWebView loaded from the "parent_url" intent extra, with a
 * JavaScript bridge. The page can call goBookDetail with JSON carrying a bookId to open
 * BookDetailsActivity, or goAbilityRule to open ShowWebViewActivity on a fixed page and title. The
 * back key walks the web history before leaving the screen, and onDestroy clears and destroys the
 * WebView.
 */
package com.ralrato.parent.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.log.Logger;

import org.json.JSONObject;

/**
 * <p> 阅读报告
 */

public class ReadReportWebActivity extends BaseActivity {
    @BindView(R.id.web_main)
    BridgeWebView web_main;


    @Override
    public int showEmpty() {
        return R.layout.activity_show_webview;
    }

    @Override
    public void onFinish2() {
        WebSettings webSettings = web_main.getSettings();
        // Handles bridge messages that name no registered handler.
        web_main.setDefaultHandler(new DefaultHandler());
        web_main.setWebChromeClient(new WebChromeClient());
        webSettings.setJavaScriptEnabled(true);
        // The client subclasses BridgeWebViewClient and calls super in each override, so the
        // bridge's own page handling stays in place.
        web_main.setWebViewClient(new ReportWebViewClient(web_main));
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // A non-empty "parent_title" extra goes to deleteMember. An empty or missing one skips the
        // call.
        String beanName = getIntent().getStringExtra("parent_title");
        if (!TextUtils.isEmpty(beanName)) {
            deleteMember(beanName);
        }
        String url = getIntent().getStringExtra("parent_url");
        // The page loads and the handlers are registered only when a URL was passed. Without one,
        // the view stays blank and has no handlers.
        if (!TextUtils.isEmpty(url)) {
            web_main.loadUrl(url);
            web_main.registerHandler("goBookDetail", (data, function) -> {
              Logger.e("-->data=" + data);
              try {
                // For example, data {"bookId":12} opens book details with "parent_id" 12. A bookId
                // of 0 is only logged. Bad JSON or a missing key throws JSONException, which the
                // catch below prints.
                int bookId = new JSONObject(data).getInt("bookId");
                if (bookId != 0) {
                  ActivityNavigator.startActivityWithInt(getSelf(), BookDetailsActivity.class, "parent_id", bookId);
                } else {
                  Logger.e("bookId == 0");
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            });
            web_main.registerHandler("goAbilityRule", (data, function) -> {
                Logger.e("-->data="+data);
                // A rapid second call from the page is logged and ignored instead of opening the
                // rules page twice.
                if (CommonUtils.isDoubleClick()) {
                    Logger.e("double click");
                } else {
                    ActivityNavigator.startActivityWithTwoStrings(getSelf(), ShowWebViewActivity.class, "parent_url",
                            "http://webview.readingapp.example/dimension.html", "parent_title", "阅读能力维度详解");
                }
            });
        }
    }

    @OnClick({R.id.img_show_web_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_show_web_back:
                finish();
                break;
        }
    }

    /**
     * 设置回退
     * 覆盖Activity类的onKeyDown(int keyCode, KeyEvent event)方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops the WebView's own history. Only when it has no earlier page does the key
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_main.canGoBack()) {
            web_main.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (web_main != null) {
            web_main.clearCache(true);
            web_main.clearHistory();
            web_main.clearFormData();
            // The WebView is detached from its parent before destroy(), as Android expects.
            if (web_main.getParent() instanceof ViewGroup) {
                ((ViewGroup) web_main.getParent()).removeView(web_main);
            }
            web_main.destroy();
        }
        // The WebView teardown runs before the activity's own destroy.
        super.onDestroy();
    }

    /**
     * Adds only log lines to the bridge client's page start and finish events.
     */
    private class ReportWebViewClient extends BridgeWebViewClient {

        private ReportWebViewClient(BridgeWebView webView) {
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
}
