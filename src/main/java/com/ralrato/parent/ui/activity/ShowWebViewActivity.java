/*
 * Shows a web page inside a JS-bridge web view. onFinish2 enables JavaScript, DOM storage and
 * database storage, loads the URL from the "parent_url" extra, and registers a "hasReadBooks"
 * handler that the page can call to open ReadedBookActivity. The "parent_type" extra decides where
 * leaving goes: when it is 1, both the back icon and the back key (once web history runs out) open
 * MainActivity with parent_id 0. onDestroy clears the web view's cache, history and form data,
 * detaches it and destroys it.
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
import com.ralrato.parent.utils.log.Logger;

public class ShowWebViewActivity extends BaseActivity {
    @BindView(R.id.web_main)
    BridgeWebView web_main;
    /**
     * 1 means MainActivity is opened on exit; any other value just closes this screen.
     */
    private int parentType;

    @Override
    public int showEmpty() {
        return R.layout.activity_show_webview;
    }

    @Override
    public void onFinish2() {
        WebSettings settings = web_main.getSettings();
        // The default handler receives bridge messages from the page that are not sent to a named
        // handler.
        web_main.setDefaultHandler(new DefaultHandler());
        web_main.setWebChromeClient(new WebChromeClient());
        settings.setJavaScriptEnabled(true);
        web_main.setWebViewClient(new ShowWebViewClient(web_main));
        settings.setGeolocationEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        parentType = getIntent().getIntExtra("parent_type", 0);
        String title = getIntent().getStringExtra("parent_title");
        if (!TextUtils.isEmpty(title)) {
            // A non-empty "parent_title" extra is passed to deleteMember; with no title that call
            // is skipped.
            deleteMember(title);
        }
        String url = getIntent().getStringExtra("parent_url");
        if (!TextUtils.isEmpty(url)) {
            web_main.loadUrl(url);
            //跳转去已经阅读的书籍
            web_main.registerHandler("hasReadBooks", (data, function) -> {
                Logger.e("-->data=" + data);
                ActivityNavigator.startActivity(getSelf(), ReadedBookActivity.class);
            });
        }
    }


    @OnClick({R.id.img_show_web_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_show_web_back:
                // The back icon opens MainActivity first for type 1 and then always finishes,
                // whatever the web history holds.
                if (parentType == 1) {
                    ActivityNavigator.startActivityWithInt(getSelf(), MainActivity.class, "parent_id", 0);
                }
                finish();
                break;
        }
    }

/**
 * Calls the bridge client's own page callbacks first so the bridge keeps working, then logs the
 * start and end of each page load.
 */
private class ShowWebViewClient extends BridgeWebViewClient {
    private ShowWebViewClient(BridgeWebView webView) {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key first walks back through the page history and only leaves the page when
            // none is left.
            if (web_main.canGoBack()) {
                web_main.goBack();//返回上一页面
                return true;
            } else if (parentType == 1) {
                ActivityNavigator.startActivityWithInt(getSelf(), MainActivity.class, "parent_id", 0);
                finish();
                return true;
            }
        }
        // Falls through for other keys, and for back with no history when parentType is not 1, so
        // the activity closes normally.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onDestroy() {
        if (web_main != null) {
            web_main.clearCache(true);
            web_main.clearHistory();//清除历史记录
            web_main.clearFormData();//清除表单数据
            // The web view is taken out of its parent before destroy, because a WebView should be
            // detached from the view tree before it is destroyed.
            if (web_main.getParent() instanceof ViewGroup) {
                ((ViewGroup) web_main.getParent()).removeView(web_main);
            }
            web_main.destroy();
        }
        super.onDestroy();
    }
}
