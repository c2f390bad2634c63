/*
 * Hosts the shop's checkout and agreement web pages in a WebView under a blue title bar, starting
 * from cleared cookies, cache and history. The intent's link gets the user's enstr parameter and
 * is loaded through initWebView. initWebView is also reached from retry, from an EventBus
 * HomeShoppingEvent, and from the page's pay call. onPageFinished retitles the bar by URL and
 * records when the user-agreement page is showing; the back key and back button then step back in
 * page history instead of closing. ShoppingJsBridge lets page script open order, address and home
 * screens.
 */
package com.pelberen.activity.home.shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeShoppingPolicyActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private WebView webView;
    private String mLinkUrl;
    private String mTitleName;
    private LoadingView mLoadingData;
    private LoadErrorView loadError;
    /**
     * Holds the last finished URL that contained MallCart/protocol, or is empty. It is set in
     * onPageFinished and cleared by both back handlers, and it decides whether back navigates
     * inside the page or finishes the activity.
     */
    private String url = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_activity_detail);
        // Registration here stays paired with the unregister call in onDestroy, so
        // onHomeShoppingEvent only receives events while the activity is alive.
        EventBus.getDefault().register(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mLoadingData = new LoadingView(this);
        Intent intent = getIntent();
        mTitleName = intent.getStringExtra("title_name");
        String mLink = intent.getStringExtra("link");
        webView = (WebView) findViewById(R.id.webview_activity_link);
        // Removes every cookie and syncs, then clears the cache and history, so each opening
        // starts without an earlier web session.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        webView.clearCache(true);
        webView.clearHistory();
        tvTitle = (TextView) findViewById(R.id.tv_activity_detail_title);
        tvTitle.setText(mTitleName);
        findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this);
        findViewById(R.id.img_btn_activity_detail_share).setOnClickListener(this);
        findViewById(R.id.rl_product_detail_title_bar).setBackgroundColor(Color.parseColor("#4d72e2"));

        String enstr = "enstr=" + UserStore.getEnstr(HomeShoppingPolicyActivity.this);
        // Uses the same query joining as the order list screen: & after an existing query, ?
        // otherwise. A missing link extra makes contains throw.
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
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding with it.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Titles follow the finished URL. A buy_success URL gets the payment-success
                // title. An agreement URL gets the agreement title and is stored in the field url,
                // which needs the outer this because the parameter shadows it. Other URLs change
                // neither the title nor the field.
                if (url.contains("buy_success")) {
                    tvTitle.setText("支付成功");
                } else if(url.contains("MallCart/protocol")){
                    tvTitle.setText("用户协议");
                    HomeShoppingPolicyActivity.this.url = url;
                }
            }
        });

        ShoppingJsBridge mJsBridge = new ShoppingJsBridge(this);
        // Page script reaches ShoppingJsBridge as window.android. The bridge is added before the
        // first initWebView call, so the first page already has it.
        webView.addJavascriptInterface(mJsBridge, "android");
        initLoadError();
        initWebView(mLinkUrl);
    }

    @Override
    public void initData() {

    }

    private void initLoadError() {
        // Replaces the LoadingView created in initView and shows it until progress reaches 100 or
        // the network check fails.
        mLoadingData = new LoadingView(this);
        mLoadingData.show();
        loadError = new LoadErrorView(this);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hide();
                // Retry always reloads mLinkUrl, not the last URL passed to initWebView by an
                // event or by pay.
                initWebView(mLinkUrl);
            }
        });
        loadError.hide();
    }

    private void initWebView(String url) {
        // With no network, the spinner is dismissed, the retry view is shown, a toast is raised,
        // and the given URL is not loaded.
        if (NetworkUtils.isNetworkAvailable(this)) {
            WebChromeClient wvcc = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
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
            webView.loadUrl(url);
        } else {
            mLoadingData.dismiss();
            loadError.show();
            ToastUtils.show("网络连接出现异常");
        }
    }

    @Subscribe
    public void onHomeShoppingEvent(Event.HomeShoppingEvent event) {
        // Each HomeShoppingEvent shows the spinner again and loads its loadurl exactly as given,
        // without appending enstr.
        String loadurl = event.loadurl;
        Logger.e(loadurl);
        mLoadingData.show();
        initWebView(loadurl);
    }

    public class ShoppingJsBridge {
        Context context;

        ShoppingJsBridge(Context c) {
            context = c;
        }

        /**
         * 订单列表
         */
        @JavascriptInterface
        public void orderList(final String name) {
            Logger.e(name);
                    // Opens the order list screen with a link built from the shop base address,
                    // name and ?pop=1. That screen then appends &enstr=<value>, so a name of
                    // orders ends up loading orders?pop=1&enstr=<value>.
                    Intent intent = new Intent(HomeShoppingPolicyActivity.this, HomeShoppingOrderListActivity.class);
                    intent.putExtra("title_name", "我的订单");
                    intent.putExtra("link", "https://m.shop.example/" + name + "?pop=1");
                    startActivity(intent);
        }

        /**
         * 首页
         */
        @JavascriptInterface
        public void homePage() {
                    // Starts MainActivity, then posts MainItemChangeEvent(0) 200 ms later through
                    // webView's handler, so the event goes out on the UI thread after
                    // startActivity has returned.
                    Intent intent = new Intent(HomeShoppingPolicyActivity.this,MainActivity.class);
                    startActivity(intent);
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new Event.MainItemChangeEvent(0));
                        }
                    },200);
        }

        /**
         * 新增地址
         */
        @JavascriptInterface
        public void addAddress(final String name) {
            Logger.e(name);
                    // Builds the new-address link in the same base, name and ?pop=1 form; the
                    // opened screen receives it as its link extra.
                    Intent intent = new Intent();
                    intent.setClass(HomeShoppingPolicyActivity.this, HomeShoppingNewAddressActivity.class);
                    intent.putExtra("title_name", "新增收获地址");
                    intent.putExtra("link", "https://m.shop.example/" + name + "?pop=1");
                    startActivity(intent);
        }

        /**
         * 选择地址
         */
        @JavascriptInterface
        public void selectAddress(final String name) {
            Logger.e(name);
                    // Builds the address-selection link in the same form and opens the address
                    // screen with it.
                    Intent intent = new Intent();
                    intent.setClass(HomeShoppingPolicyActivity.this, HomeShoppingAddressActivity.class);
                    intent.putExtra("title_name", "收获地址");
                    intent.putExtra("link", "https://m.shop.example/" + name + "?pop=1");
                    startActivity(intent);
        }

        /**
         * 立即购买成功
         */
        @JavascriptInterface
        public void pay(final String name) {
            // Posted to webView's thread because it reloads the WebView and changes the title. The
            // title is set at once, and onPageFinished sets it again only if the loaded URL
            // contains buy_success.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadingData.show();
                    initWebView("https://m.shop.example/" + name + "?pop=1");
                    tvTitle.setText("支付成功");
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, while the agreement page is recorded, runs history.go(-1) in the page, clears url
        // and restores the order-submission title; otherwise it finishes. Returning true consumes
        // the key, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (url.contains("MallCart/protocol")) {
                webView.loadUrl("javascript:history.go(-1)");
                url = "";
                tvTitle.setText("提交订单");
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Mirrors onKeyDown so the on-screen back button and the hardware back key behave alike;
        // both must change together.
        switch (v.getId()) {
            case R.id.img_btn_activity_detail_back:
                if (url.contains("MallCart/protocol")) {
                    webView.loadUrl("javascript:history.go(-1)");
                    url = "";
                    tvTitle.setText("提交订单");
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
            // Blanks the page and clears history, then detaches the view before destroying it. The
            // field is set to null so the null check skips any second teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Unregisters before super.onDestroy, matching the register call in initView so EventBus
        // drops this subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
