/*
 * WebView page: initView enables JavaScript, keeps navigation inside the view and copies each
 * page's title into the title bar. initData then loads the agreement_url extra into the WebView
 * that initView set up.
 */
package com.pelberen.activity.enter;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;

/**
 * 登录/注册协议页面，加载调用方传入的 agreement_url，标题取网页标题
 */
public class LoginAgreementActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_login_agreement);
        // The title starts empty and is filled in once the page reports its own title.
        initTitle("");
        mWebView = (WebView) findViewById(R.id.login_agreement_webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
    }

    @Override
    public void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("agreement_url"));
    }
}
