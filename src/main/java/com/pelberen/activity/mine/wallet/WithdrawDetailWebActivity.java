/*
 * Shows the detail web page of one withdrawal, built from the "order_id" extra and the user's
 * enstr, in a WebView with JavaScript enabled. A loading view covers the page until progress
 * reaches 100, and with no network an error view offers a retry that runs initData again. initView
 * prepares the views, order_id, the settings and a script bridge, all of which initData needs, so
 * it must run first. Page script can close the screen or, once permissions are granted, open a
 * customer service chat.
 */
package com.pelberen.activity.mine.wallet;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

public class WithdrawDetailWebActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;
    private LoadErrorView loadError;//错误界面
    private LoadingView mLoadingView;
    /**
     * Taken from the intent extras in initView.
     */
    private String order_id;
    @Override
    public void initData() {
        //检查是否联网
        if (NetworkUtils.isNetworkAvailable(this)) {
            //设置WebChromeClient，加载完成后隐藏加载框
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
            //加载Url
            webView.loadUrl("https://m.walletapp.example/UserBank/get_withdraw_detail?enstr=" + UserStore.getEnstr(this)+"&order_id="+order_id);
            // The logged address leaves out enstr.
            Logger.d("余额-提现详情", "https://m.walletapp.example/UserBank/get_withdraw_detail?order_id="+order_id);
        } else {
            // Both views are swapped here so the error is not hidden under the loading view.
            mLoadingView.hide();
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }
    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }
    @Override
    public void initView() {
        setContentView(R.layout.activity_withdraw_detail_web);
        // 锁定竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        initLoadError();
        mLoadingView.show();

        Intent intent = getIntent();
        // getExtras is null when the intent carries no extras, so this screen has to be started
        // with at least the order_id extra.
        Bundle bundle = intent.getExtras();
        order_id = bundle.getString("order_id");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webView.getSettings();
        //设置WebView属性,运行执行js脚本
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
        String userAgentString = webSettings.getUserAgentString();
        // "pop=1" is joined straight onto the default agent with no separator, letting the page
        // recognise this screen.
        webSettings.setUserAgentString(userAgentString + "pop=1");

        //创建一个JS调用Java接口
        WithdrawDetailJsBridge jsBridge = new WithdrawDetailJsBridge(this);
        // Page script reaches the bridge as the global object "android".
        webView.addJavascriptInterface(jsBridge, "android");
    }


    /**
     * Page script calls reach these methods on a thread owned by WebView, not the UI thread.
     */
    public class WithdrawDetailJsBridge {
        Context context;
        WithdrawDetailJsBridge(Context context){
            this.context = context;
        }

        @JavascriptInterface
        public void app_go_back(){
            finish();
        }

        @JavascriptInterface
        public void app_service(String data){
            checkPermission(new BaseActivity.PermissionCallback() {
                @Override
                public void onGranted() {
                    ServiceChatUtils.startChat(WithdrawDetailWebActivity.this, "YOUR_SERVICE_APP_ID" ,false,"",0);
                }
            }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        }
    }
}
