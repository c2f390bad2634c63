/*
 * Shows the user's car insurance orders as a web page inside a WebView. The page URL carries the
 * token from UserStore. initView builds the loading and error views, sets the title bar and
 * configures the WebView. initData then checks the network and either loads the page or shows the
 * error view, whose retry button calls initData again. The hardware back key and the title bar
 * back button share the same rule: step back through the page history, or close the activity when
 * no history is left.
 */
package com.pelberen.activity.carinsurance;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pelberen.db.UserStore;

/**
 * 我的保险订单（网页）
 */
public class MineHistorPoilyActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = MineHistorPoilyActivity.class.getSimpleName();
    @BindView(R.id.webview)
    WebView webView;
    /**
     * 列表数据加载失败
     */
    private LoadErrorView loadError;
    /**
     * Created in initLoadError, shown in initView and dismissed once the page reaches 100%
     * progress or when no network is found.
     */
    private LoadingView mLoadingView;

    /**
     * The back handling reads this title. It compares the title to "报价" to decide between going
     * back and finishing.
     */
    private TextView tv_title;
    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_histor_poily);
        ButterKnife.bind(this);
        // Must run before mLoadingView.show() below, because it is the call that creates
        // mLoadingView and loadError.
        initLoadError();
        findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
        findViewById(R.id.car_titlebar_ll).setBackgroundColor(ContextCompat.getColor(this, R.color.color_toolbar));
        tv_title = (TextView) findViewById(R.id.titleBar_back_rightText_tv_centerText);
        tv_title.setText("车险保单管理");
        mLoadingView.show();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Each setting below must be applied before initData calls loadUrl, so the first page
        // already renders with them.
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);// 设置允许执行JS脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);// 将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String ua = webSettings.getUserAgentString();
        // Appends the marker with no separator. An agent ending in "Safari/537.36" becomes
        // "Safari/537.36pop=1".
        webSettings.setUserAgentString(ua + "pop=1");
        JsBridge jsBridge = new JsBridge(this);
        // The page's scripts see this object as window.android. Its only method, promptlypay, does
        // nothing.
        webView.addJavascriptInterface(jsBridge, "android");
        // Replaces the plain WebViewClient set above. Only the final client receives page
        // callbacks.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                com.orhanobut.logger.Logger.d("ranking_url", url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    public void initData() {
        if (NetworkUtils.isNetworkAvailable(MineHistorPoilyActivity.this)) {
            // Set here rather than in initView, so each retry installs a fresh client before
            // reloading. Progress 100 is taken as "loaded" and hides both overlays.
            VdsAgent.setWebChromeClient(webView,new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.dismiss();
                    }
                }
            });
            // The token is appended without URL encoding, so it must already be URL-safe.
            webView.loadUrl("https://m.carins.example/order/my_car_order/status/3?enstr=" + UserStore.getEnstr(this));
        } else {
            mLoadingView.dismiss();
            // Loading is dismissed first so the error view is not covered by the spinner.
            loadError.show(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                loadError.hide();
                // Retrying re-runs the whole network check and page load, not just a reload.
                initData();
            }
        });
        loadError.hide();
    }

    public class JsBridge {
        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void promptlypay() {
        }
    }

    /**
     * 网页回退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back either closes the activity (title "报价") or steps back, and the key is
        // consumed. Without history the activity finishes and the key still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                String type = tv_title.getText().toString().trim();
                if ("报价".equals(type)) {
                    finish();
                } else {
                    webView.goBack();
                }
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Mirrors onKeyDown for the title bar back button. There is no return value, so nothing is
        // consumed.
        switch (v.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                if (webView.canGoBack()) {
                    String type = tv_title.getText().toString().trim();
                    if ("报价".equals(type)) {
                        finish();
                    } else {
                        webView.goBack();
                    }
                } else {
                    finish();
                }
                break;
        }
    }
}
