/*
 * Shows the detail page for the card named by the "card_id" extra in a WebView. initView sets up
 * the loading and error overlays, shows the loading view, configures the WebView and registers a
 * JavaScript bridge; initData then loads the page when the network is up or shows the error view,
 * whose retry button calls initData again. Both overlays are hidden once the page reports full
 * progress.
 */
package com.pelberen.activity.activity.meaningcard;

import android.content.Context;
import android.content.pm.ActivityInfo;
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
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;

public class CardStateMentWebActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;

    private LoadErrorView loadError;
    private LoadingView mLoadingView;
    private String card_id;

    /**
     * Must run before initData, which uses both views.
     */
    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }

    @Override
    public void initData() {
        // getExtras() must not be null here, so the starting intent needs at least one extra.
        card_id = getIntent().getExtras().getString("card_id");
        if (NetworkUtils.isNetworkAvailable(this)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    super.onProgressChanged(view, progress);
                    // The overlays are hidden only at 100, so a page that never finishes loading
                    // keeps the loading view visible.
                    if (progress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }

                }
            });
            // The card id goes into the path and the stored enstr token into the query string.
            webView.loadUrl("https://newm.insureapp.example/Card/autumn_card_detail/c_id/" + card_id + "?enstr=" + UserStore.getEnstr(this));
            com.orhanobut.logger.Logger.d("馨意卡消费明细url", "https://newm.insureapp.example/Card/autumn_card_detail/card_id/" + card_id);

        } else {
            loadError.show(103, "网络异常~", null, R.drawable.load_error);
        }

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_card_state_ment_web);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        initLoadError();
        mLoadingView.show();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // "pop=1" is appended directly to the default user agent with no separator, so it reaches
        // the page in every request's User-Agent header.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");
        JsBridge mJsBridge = new JsBridge(this);
        // Exposes the bridge to page scripts as window.android; only methods marked
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(mJsBridge,"android");
    }

    /**
     * web 调Android 方法
     */
    public class JsBridge {

        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        /**
         * Called by the page as android.app_go_back(); WebView runs it on a background thread, not
         * the UI thread.
         */
        @JavascriptInterface
        public void app_go_back() {
            finish();
        }
    }
}
