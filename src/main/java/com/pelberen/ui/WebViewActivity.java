/*
 * Hosts a shop web page in a WebView whose settings, page client, chrome client and JavaScript
 * bridge are all attached in initView, before initData decides what to load. Options come from the
 * nested "startactivity_data" bundle when present, otherwise from the plain extras. A non-zero
 * web_type replaces the direct load with an authenticated server request whose reply goes to
 * JsonResponseCallback. Back walks the page history before closing the screen, and a pending
 * file-choice callback is answered from onActivityResult.
 */
package com.pelberen.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.AppUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.pelberen.BaseActivity;
import com.pelberen.R;

import app.ui.handlers.ActivityWebViewClient;
import app.ui.handlers.FileChooserChromeClient;
import app.ui.handlers.JsBridge;
import app.ui.handlers.JsonResponseCallback;

/**
 * 商城网页：extras（直接或放在 "startactivity_data" 里）url 要打开的地址，is_with_title 为 false 时不显示
 * 标题栏，web_type 1 表示地址要先向服务器取（回复 data.url）。页面通过 "android" 对象调用 JsBridge。
 */
public class WebViewActivity extends BaseActivity {

    public WebView webView;
    public TextView titleView;
    public ProgressBar progressBar;
    /** 最近一次开始加载的地址（证书页长按判断用） */
    public String title = "";
    /**
     * Pending answer for a page's file picker; onActivityResult delivers one result to it and then
     * clears it.
     */
    public ValueCallback<Uri[]> fileCallback;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.shop_activity_webview;
    }

    @Override
    public void initView() {
        setTitle("");
        titleView = findViewById(R.id.layout_titlebar_title);
        progressBar = findViewById(R.id.activity_webview_progress);
        webView = findViewById(R.id.activity_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.setWebChromeClient(new FileChooserChromeClient(this));
        // Pages reach the JsBridge as window.android, and the bridge is built around this
        // activity.
        webView.addJavascriptInterface(new JsBridge(this), "android");
    }

    @Override
    public void initData() {
        // The nested bundle wins, and the top-level extras are used only when it is absent. An
        // empty Bundle stands in when there are no extras at all, so the lookups below fall back
        // to their defaults instead of meeting null.
        Bundle extras = getIntent().getBundleExtra("startactivity_data");
        if (extras == null) {
            extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        }
        if (!extras.getBoolean("is_with_title", true)) {
            findViewById(R.id.layout_titlebar_parent).setVisibility(View.GONE);
        }
        // Any non-zero value takes the server route, not just 1, and loadUrl is then skipped
        // entirely.
        int webType = extras.getInt("web_type", 0);
        if (webType != 0) {
            HttpHeaders headers = new HttpHeaders();
            // The stored token is sent with the "bearer " prefix, and the request is tagged with
            // this activity.
            headers.put("Authorization", "bearer " + AppUtils.getToken(this));
            OkGo.<String>get("https://api.shop.example/client/v1/h5/get_url").tag(this).headers(headers)
                    .params("web_type", "" + webType).execute(new JsonResponseCallback(1, this));
            return;
        }
        // With no url extra, an empty string is passed to loadUrl.
        loadUrl(extras.getString("url", ""));
    }

    public final void loadUrl(String url) {
        // The progress bar is shown before every load, including loads started from outside
        // through this public method.
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 网页选文件的结果（取消时为 null）必须交回，否则页面不能再次选择
        if (fileCallback != null) {
            // parseResult turns the result code and intent into a Uri array; nulling the field
            // afterwards keeps a late result from being delivered twice.
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history, and the activity closes only when
        // there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the base class finishes its own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
