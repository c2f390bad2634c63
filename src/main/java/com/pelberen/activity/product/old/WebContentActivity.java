/*
 * Shows an HTML string from the content extra in a WebView, resolving relative resources against
 * the app's asset folder. The activity finishes when that string is null or empty.
 */
package com.pelberen.activity.product.old;

import android.text.TextUtils;
import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;

public class WebContentActivity extends BaseActivity {
    private WebView webView;
    private String content = "";
    @Override
    public void initView() {
        setContentView(R.layout.activity_content_web);
        webView=(WebView)findViewById(R.id.wv_activity_web_content_container);
        // Wide viewport plus overview mode lay the page out at its declared width and zoom out to
        // fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        content = getIntent().getStringExtra("content");
        if(TextUtils.isEmpty(content)){
            finish();
        }
        webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8",null);
    }

    @Override
    public void initData() {

    }

}
