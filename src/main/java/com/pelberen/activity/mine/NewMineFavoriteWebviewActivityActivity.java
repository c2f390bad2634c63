/*
 * Shows the signed-in user's favorites page in a WebView and lets script on that page send the
 * user to native screens. initView builds the loading and error overlays, configures the WebView
 * and registers MineFavoriteJsBridge under the name "android". initData then loads the page, or
 * shows the error view when no network is available. initData reads loadError and mLoadingView,
 * which only initView creates (through initLoadError), so initView has to run first. The retry
 * button calls initData again, which installs a fresh progress listener and reloads the same
 * address.
 */
package com.pelberen.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

public class NewMineFavoriteWebviewActivityActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    private LoadErrorView loadError;
    private LoadingView mLoadingView;

    /**
     * Creates both overlays and wires retry to hide the error view and rerun initData. The final
     * hide keeps the error view out of sight until initData reports that the network is
     * unavailable.
     */
    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_mine_webview_list_poilcy);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);

        initLoadError();
        mLoadingView.show();
        // Turns on hardware acceleration for this window before any page is loaded.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams
                .FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        // Setting a plain WebViewClient makes links on the page load inside this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        webSettings.setUseWideViewPort(true);//显示层类型由html的meta viewport标记决定，无标签时检查以下设置,否则html的优先级高。
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The marker "pop=1" is appended directly after the default user agent, with no separator,
        // so every request from this WebView carries it.
        String userAgent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(userAgent + "pop=1");
        MineFavoriteJsBridge mMineFavoriteJsBridge = new MineFavoriteJsBridge(this);
        // Page script reaches the bridge as window.android; only methods marked
        // @JavascriptInterface are callable through it.
        webView.addJavascriptInterface(mMineFavoriteJsBridge, "android");
    }


    @Override
    public void initData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            // The user's enstr value from UserStore goes in the query string; the log line below
            // prints the address without it.
            webView.loadUrl("https://m.app.example/User/myfav/item/article?enstr=" + UserStore.getEnstr(this));
            Logger.d("我的收藏url", "https://m.app.example/User/myfav/item/article");
        } else {
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    /**
     * Methods here are called by page script, and WebView runs them on a background thread rather
     * than the UI thread.
     */
    public class MineFavoriteJsBridge {

        Context context;

        MineFavoriteJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void nocollect() {
            Logger.d("nocollect");
            // Opens the product list on top of this screen, which stays open underneath.
            startActivity(new Intent(NewMineFavoriteWebviewActivityActivity.this, ProductListActivity.class));
        }

        @JavascriptInterface
        public void linkArticle(String id) {
            Logger.d("linkArticle");
            // A null or empty id only shows the "article does not exist" toast.
            if (TextUtils.isEmpty(id)) {
                ToastUtils.show("该文章不存在");
            } else {
                Intent intent = new Intent(NewMineFavoriteWebviewActivityActivity.this, GroupWebActivity.class);
                // The article address is the fixed prefix plus the id, so id "42" gives
                // ".../articleDetail/id/42"; GroupWebActivity also gets an empty title and the
                // code 7.
                intent.putExtra("group_activity_link", "https://m.app.example/Discover/articleDetail/id/" + id);
                intent.putExtra("group_activity_title", "");
                intent.putExtra("group_activity_code", 7);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void linknum(String number) {
            Logger.d("linknum");
            // A null or empty number only shows the "product does not exist" toast; otherwise the
            // number is passed on unchanged as product_number.
            if (TextUtils.isEmpty(number)) {
                ToastUtils.show("该产品不存在");
            } else {
                Intent intent = new Intent();
                intent.setClass(NewMineFavoriteWebviewActivityActivity.this, ProductDetailActivity.class);
                intent.putExtra("product_number", number);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void app_to_see() {
            Logger.d("app_to_see");
            // Posting through the WebView runs the jump on the UI thread, 80 ms after the bridge
            // call returns; MainActivity receives "jump_welfare" under "jump_home_key".
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(NewMineFavoriteWebviewActivityActivity.this, MainActivity.class);
                    intent.putExtra("jump_home_key", "jump_welfare");
                    startActivity(intent);
                }
            }, 80);
        }

        @JavascriptInterface
        public void app_go_back() {
            Logger.d("app_go_back");
            // Closes this screen, returning to the activity beneath it.
            finish();
        }
    }
}
