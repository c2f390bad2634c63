/*
 * Shows a withdrawal-record web page in a WebView, the balance page or the claim page depending on
 * the IsBalance intent extra. initView configures the WebView, its link routing and a JavaScript
 * bridge, and initData loads the page when the device is online or shows a retryable error
 * otherwise. Links on the service host stay inside the WebView and other links go to the system.
 * The bridge lets the page close the activity, open the service chat after a permission check, and
 * show a call dialog.
 */
package com.pelberen.activity.mine.wallet;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.loading.LoadingView;

public class CashRecordOrClaimMoneyWebviewActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;

    private LoadErrorView loadError;
    private LoadingView mLoadingView;
    /**
     * Read once in initView: true selects the balance withdrawal page, false the claim withdrawal
     * page.
     */
    private boolean IsBalance;

    @Override
    public void initView() {
        setContentView(R.layout.activity_cash_record_or_claim_money_webview);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must follow setContentView, since the binding looks up R.id.webview in the window.
        ButterKnife.bind(this);
        initLoadError();
        mLoadingView.showLoading();

        // The intent must carry extras, as getExtras() is dereferenced directly; an absent
        // IsBalance key reads as false.
        IsBalance = getIntent().getExtras().getBoolean("IsBalance");
        // Enable hardware acceleration for this window
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSetting = webView.getSettings();
        // Replaced by the client set below, which handles link routing.
        webView.setWebViewClient(new WebViewClient());

        // 开启JavaScript支持
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport with overview mode lays pages out at their declared width and starts them
        // zoomed out to fit the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setSupportZoom(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSetting.setDisplayZoomControls(false);
        // 布局算法
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Appends pop=1 to the default user agent; the loaded URLs also carry pop=1 as a query
        // parameter.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "pop=1");

        WebJsInterface webJsInterface = new WebJsInterface(this);
        // Page scripts reach the bridge as window.android, and only methods marked
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(webJsInterface, "android");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.getHitTestResult();

                if (isServiceUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                // Returning true stops the WebView from loading the URL itself, since each branch
                // has handled it; a URL no app can open is only logged.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                com.orhanobut.logger.Logger.d("ranking_url", url);
            }
        });

    }

    private static boolean isServiceUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && "m.service.example".equalsIgnoreCase(uri.getHost());
    }

    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns initData, which checks the network again before loading.
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }

    @Override
    public void initData() {
        // Offline, no page is loaded and the error view with code 103 offers a retry.
        if (NetworkUtils.isConnected(this)) {
            // 设置web视图客户端
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Loading stays visible until the page reports 100 percent progress.
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hideLoading();
                    }
                }
            });

            if (IsBalance) {
                // The enstr value goes into the query string; the log line records only the path.
                webView.loadUrl("https://m.service.example/UserBank/get_withdraw?enstr=" + UserStore.getEnstr(this) + "&pop=1");
                com.orhanobut.logger.Logger.d("余额的提现记录url", "https://m.service.example/UserBank/get_withdraw");
            } else {
                webView.loadUrl("https://m.service.example/UserClaim/get_withdraw?enstr=" + UserStore.getEnstr(this) + "&pop=1");
                com.orhanobut.logger.Logger.d("理赔额提现记录url", "https://m.service.example/UserClaim/get_withdraw");
            }
        } else {
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }


    /**
     * Its methods are called by page JavaScript on a WebView background thread, not the UI thread.
     */
    public class WebJsInterface {
        Context context;

        WebJsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void backLink() {
            finish();
        }

        @JavascriptInterface
        public void app_service(String mid){
            // The service chat is opened from the onGranted callback of checkPermission, which is
            // given storage, audio and camera permissions.
            checkPermission(new PermissionCallback() {
                @Override
                public void onGranted() {
                    //赋予动态权限后的操作
                    ServiceChatUtils.openChat(CashRecordOrClaimMoneyWebviewActivity.this,"SERVICE_CHAT_ID_PLACEHOLDER",false,"",0);
                }
            }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA);

        }

        @JavascriptInterface
        public void dialing() {
            // Dialog work is posted to the WebView so it runs on the UI thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    CallDialog dialog = new CallDialog(CashRecordOrClaimMoneyWebviewActivity.this, "4000-000-000");
                    dialog.show();
                    dialog.setOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:4000000000"));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }

}
