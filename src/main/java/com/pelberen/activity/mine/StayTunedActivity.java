/*
 * Shows the after-sales web page in a WebView and lets script on that page open customer chat,
 * close the screen or jump to native policy screens. initView creates the overlays, configures the
 * WebView and registers StayTunedJsBridge as "android". initData must run after it: it colors the
 * status bar, then loads the page with the user's enstr, or shows the error view when offline.
 * Customer chat starts only after the permission check grants access. onStart and onPause report
 * the visible time in whole seconds.
 */
package com.pelberen.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.activity.mine.policy_native.PolicyDetailActivity;
import com.pelberen.activity.mine.policy_native.PolicyInvoiceHistoryActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

public class StayTunedActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    private LoadErrorView loadError;
    private LoadingView mLoadingView;
    private long enterTime, outTime;


    /**
     * Retry hides the error view and reruns initData, status-bar setup included. The error view
     * starts hidden until initData finds no network.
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
        setContentView(R.layout.activity_stay_tuned);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initLoadError();
        mLoadingView.show();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams
                .FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        webSettings.setUseWideViewPort(true);//显示层类型由html的meta viewport标记决定，无标签时检查以下设置,否则html的优先级高。
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // App cache and DOM storage are on here, so the page can keep data in localStorage and
        // sessionStorage between loads.
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        String userAgent = webSettings.getUserAgentString();
        // "pop=1" is appended directly to the default user agent and sent with every request.
        webSettings.setUserAgentString(userAgent + "pop=1");
        StayTunedJsBridge mStayTunedJsBridge = new StayTunedJsBridge(this);
        webView.addJavascriptInterface(mStayTunedJsBridge, "android");
    }

    @Override
    public void initData() {
        // Runs on every initData call, retries included, before the network check, so the white
        // status bar is set even when offline.
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.white_ffffff), 0);
        StatusBarUtils.setStatusBarMode(this, 1);
        if (NetworkUtils.isNetworkAvailable(this)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Both overlays are hidden only once progress reaches 100.
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            String afterSalesUrl = "https://m.app.example/AfterSales/index";
            // The enstr value goes in the query string; the log below prints only the base
            // address.
            webView.loadUrl(afterSalesUrl + "?enstr=" + UserStore.getEnstr(this));
            Logger.d("售后保全url", afterSalesUrl);
        } else {
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    public class StayTunedJsBridge {
        Context context;

        StayTunedJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void app_service(String params) {
            // Asks BaseActivity's checkPermission for storage write and read, audio recording and
            // camera, passing a string resource. Chat starts only from onGranted.
            checkPermission(new PermissionCallback() {
                @Override
                public void onGranted() {
                    ServiceChatUtils.startChat(StayTunedActivity.this, "YOUR_SERVICE_ID", false, "", 0);
                }
            }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        }

        @JavascriptInterface
        public void app_go_back() {
            finish();
        }

        @JavascriptInterface
        public void claimManagement_backAction(String type) {
            Logger.d(type);
            // This screen finishes before the next one starts. Type "0" opens a fresh
            // StayTunedActivity with a title extra; any other value, null included, opens
            // AllPolicyActivity at position 0.
            finish();
            if ("0".equals(type)) {
                Intent intent = new Intent(context, StayTunedActivity.class);
                intent.putExtra("title", "售后保全");
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, AllPolicyActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void invoiceHistory() {
            Intent intent = new Intent(context, PolicyInvoiceHistoryActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void insuranceOrderDetail(String link) {
            Logger.d("link = " + link);
            Intent intent = new Intent(context, PolicyDetailActivity.class);
            // The link string from the page is passed unchanged as the num_id extra.
            intent.putExtra("num_id", link);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        // Stays under one second count as 1000 ms, and integer division truncates. For example,
        // 300 ms reports "1" and 5900 ms reports "5".
        long residence = ((outTime - enterTime < 1000) ? 1000 : (outTime - enterTime)) / 1000;
        EventTracker.onEvent(this, "exposure", "medal_center_enter", residence + "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset on every onStart, so each visible stretch is timed on its own.
        enterTime = System.currentTimeMillis();
    }
}
