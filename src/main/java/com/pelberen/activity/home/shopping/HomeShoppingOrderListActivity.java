/*
 * Shows a shopping web page in a WebView under a white title bar. The page address and title come
 * from the launching intent, and the signed-in user's enstr value is appended to the address as a
 * query parameter. initView wires the views and WebView settings, then calls initLoadError to
 * build the loading and retry views, and only then initWebView, because the offline branch needs
 * the error view. A JavaScript bridge named android lets the page open customer-service chat, and
 * onDestroy tears the WebView down before the activity goes.
 */
package com.pelberen.activity.home.shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.ServiceChatLauncher;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

public class HomeShoppingOrderListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private WebView webView;
    /**
     * The address actually loaded is the intent's link plus the enstr parameter, and it is reused
     * unchanged by the retry path.
     */
    private String mLinkUrl;
    private String mTitleName;
    private LoadingView mLoadingData;
    private LoadErrorView loadError;

    @Override
    public void initView() {
        setContentView(R.layout.activity_activity_detail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mLoadingData = new LoadingView(this);
        Intent intent = getIntent();
        mTitleName = intent.getStringExtra("title_name");
        String mLink = intent.getStringExtra("link");
        webView = (WebView) findViewById(R.id.webview_activity_link);
        tvTitle = (TextView) findViewById(R.id.tv_activity_detail_title);
        tvTitle.setText(mTitleName);
        findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this);
        findViewById(R.id.img_btn_activity_detail_share).setOnClickListener(this);
        findViewById(R.id.rl_product_detail_title_bar).setBackgroundColor(Color.parseColor("#ffffff"));

        // The enstr parameter is joined with & when the link already has a query and with ?
        // otherwise. For example, orders?pop=1 becomes orders?pop=1&enstr=<value>, while plain
        // orders becomes orders?enstr=<value>. A missing link extra makes contains throw a
        // NullPointerException.
        String enstr = "enstr=" + UserStore.getEnstr(HomeShoppingOrderListActivity.this);
        if (mLink.contains("?")) {
            mLinkUrl = mLink + "&" + enstr;
        } else {
            mLinkUrl = mLink + "?" + enstr;
        }

        Logger.e("mLinkUrl:" + mLinkUrl);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持打开新窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Pages see the stock user agent with pop=1 glued directly onto its end, with no
        // separator.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding with it.
                handler.cancel();
            }
        });

        CustomerServiceBridge mJsBridge = new CustomerServiceBridge(this);
        // Page script reaches CustomerServiceBridge as window.android. The bridge is added before
        // initWebView calls loadUrl, so the first loaded page already has it.
        webView.addJavascriptInterface(mJsBridge, "android");
        initLoadError();
        initWebView();
    }

    @Override
    public void initData() {

    }

    private void initLoadError() {
        // Replaces the LoadingView created in initView and shows it. It stays up until progress
        // reaches 100 or the network check fails.
        mLoadingData = new LoadingView(this);
        mLoadingData.show();
        loadError = new LoadErrorView(this);
        // Retry hides the error view and runs the network check and load again with the same
        // mLinkUrl.
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hide();
                initWebView();
            }
        });
        loadError.hide();
    }

    private void initWebView() {
        // With no network, the spinner is dismissed, the retry view is shown, a toast is raised,
        // and nothing is loaded.
        if (NetworkUtils.isNetworkAvailable(this)) {
            WebChromeClient wvcc = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only a progress value of exactly 100 dismisses the spinner, so a page that
                    // never completes leaves it showing.
                    if (newProgress == 100) {
                        mLoadingData.dismiss();
                    }
                }
            };
            WebView tagWebView = webView;
            // tagWebView is typed WebView, so the instanceof test holds for any non-null view and
            // the client is registered through VdsAgent.setWebChromeClient.
            if (!(tagWebView instanceof WebView) ) {
                tagWebView.setWebChromeClient(wvcc);
            } else {
                VdsAgent.setWebChromeClient(tagWebView, wvcc);
            }
            webView.loadUrl(mLinkUrl);
        } else {
            mLoadingData.dismiss();
            loadError.show();
            ToastUtils.show("网络连接出现异常");
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the back button id is handled, and it just finishes the activity; other clicks do
        // nothing.
        switch (v.getId()) {
            case R.id.img_btn_activity_detail_back:
                finish();
                break;
        }
    }

    public class CustomerServiceBridge {
        Context context;

        CustomerServiceBridge(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void app_service(final String name) {
            // JavaScript interface calls arrive off the UI thread, so the chat launch and the
            // analytics event are posted to run on webView's thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ServiceChatLauncher.launch(HomeShoppingOrderListActivity.this, "YOUR_SERVICE_ID",false, "", 0);
                    MobclickAgent.onEvent(HomeShoppingOrderListActivity.this, "Customer_service");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session tracking pairs this onResume call with the onPause call below.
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
            // Blanks the page and clears history, then detaches the view from its parent before
            // destroying it. The field is set to null so the null check skips any second teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
