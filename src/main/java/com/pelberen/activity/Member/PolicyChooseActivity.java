/*
 * Shows a web page for choosing insurance, loaded in a WebView with the user's enstr added to the
 * request. JavaScript on the page can call details(id) on the "android" bridge to open
 * ProductDetailActivity for that product. Cookies, cache and history are cleared before the first
 * load. A network check decides between loading the page and showing a retry view, and the loading
 * view closes when the page reports full progress. onDestroy empties and detaches the WebView
 * before destroying it.
 */
package com.pelberen.activity.Member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择保险页面
 */
public class PolicyChooseActivity extends BaseActivity implements View.OnClickListener {

    private LoadingView mLoadingData;
    private TextView tvTitle;
    private WebView webView;
    private String mLinkUrl;
    private LoadErrorView loadError;

    @Override
    public void initView() {
        setContentView(R.layout.activity_activity_detail);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mLoadingData = new LoadingView(this);
        webView = (WebView) findViewById(R.id.webview_activity_link);
        LinearLayout llWebView = (LinearLayout) findViewById(R.id.webview_activity_link_ll);
        tvTitle = (TextView) findViewById(R.id.tv_activity_detail_title);
        tvTitle.setText("选择保险");
        findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this);
        findViewById(R.id.rl_product_detail_title_bar).setBackgroundColor(Color.parseColor("#4d72e2"));
        // The enstr value comes from UserStore and is appended as the last query parameter, after
        // pop=1.
        mLinkUrl="https://newm.insurer.example/UserVipCard/chooseFreeAssurance?pop=1&enstr=" + UserStore.getEnstr(PolicyChooseActivity.this) ;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The suffix is appended with no separator, so the page sees "pop=1" glued to the end of
        // the default user agent.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");
        JsBridge jsBridge = new JsBridge(this);
        webView.setWebViewClient(new WebViewClient());
        // The page reaches JsBridge under the name "android"; only methods marked
        // @JavascriptInterface can be called from script.
        webView.addJavascriptInterface(jsBridge, "android");

        // Stored cookies are removed and synced before the first load, so the page starts without
        // cookies from earlier sessions.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        webView.clearCache(true);
        webView.clearHistory();  // 清除历史记录
        initLoadError();
        initWebView();

    }

    private void initLoadError() {
        // Replaces the LoadingView created in initView and shows it; it stays up until a load
        // reaches progress 100.
        mLoadingData = new LoadingView(this);
        mLoadingData.show();
        loadError = new LoadErrorView(this);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Retry hides the error view and goes through the same network check again.
                loadError.hide();
                initWebView();
            }
        });
        loadError.hide();
    }

    private void initWebView() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // A new chrome client is set on each call that finds a network; a progress of 100
            // hides the loading view.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        mLoadingData.hide();
                    }
                }
            });

            webView.loadUrl(mLinkUrl);

        } else {
            // With no network, the page is not requested at all; the user gets the retry view and
            // a toast instead.
            loadError.show();
            ToastUtils.show("网络连接出现异常");
        }


    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_activity_detail_back:
                finish();
                break;
        }
    }

    public class JsBridge {
        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        /**
         * Called from page script on a WebView-owned thread, not the UI thread. The id from the
         * page is passed through as product_number without checks.
         */
        @JavascriptInterface
        public void details(String id) {
            Intent intent = new Intent();
            intent.setClass(PolicyChooseActivity.this, ProductDetailActivity.class);
            intent.putExtra("product_number", id);
            intent.putExtra("product_is_send", 1);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking is paired here and in onPause, so each visible span of this page
        // is counted.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading empty content first stops the current page. The view must be removed from
            // its parent before destroy. Setting the field to null keeps a second call from
            // touching a destroyed WebView.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
