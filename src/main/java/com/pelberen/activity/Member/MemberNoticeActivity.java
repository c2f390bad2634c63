/*
 * Shows the membership user agreement in a WebView, loading a fixed protocol address with the
 * user's enstr appended. It also exposes a JsInterface object named "android" to the page's
 * scripts. Through it, the page can call opens() to close the screen, or calls() to show a call
 * dialog that starts a phone call once CALL_PHONE permission is granted. Every link clicked inside
 * the page loads in the same WebView. Loading, offline error and retry work as in the contract
 * screen: initLoadError must precede initWebView, and retry reruns initWebView. The back key and
 * the back button finish the screen, and onDestroy tears the WebView down.
 */
package com.pelberen.activity.Member;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

public class MemberNoticeActivity extends BaseActivity implements View.OnClickListener{

    private WebView webView;
    private LoadingView mLoadingData;

    private TextView tvTitle;
    private LoadErrorView loadError;
    private String mLinkUrl;

    @Override
    public void initView() {
        setContentView(R.layout.activity_notice);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        webView = findViewById(R.id.webview_activity_link);
        tvTitle = findViewById(R.id.tv_activity_detail_title);
        tvTitle.setText("示例保险特权会员-用户协议");

        findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this);

        findViewById(R.id.rl_product_detail_title_bar).setBackgroundColor(Color.parseColor("#4d72e2"));

        String protocolUrl = "https://m.vipcard.example/UserVipCard/protocol?pop=1&enstr=";
        // The protocol address already ends with "enstr=", so the token is appended directly, with
        // no "?" or "&" check.
        mLinkUrl = protocolUrl + UserStore.getEnstr(this);
        // the user token in enstr is kept out of the log
        Log.e("mLinkUrl",protocolUrl);
        WebSettings settings = webView.getSettings();
        //允许执行JS代码
        settings.setJavaScriptEnabled(true);
        //允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);//将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        //不显示缩放按钮
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUserAgentString(settings.getUserAgentString() + "pop=1");

        /**
         * webView打开一个新的页面，即重定向,跳转到另一个页面
         */
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL into this same view and returning true keeps every link and redirect
            // inside the WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                return true;
            }
        });
        JsInterface jsInterface = new JsInterface(this);//添加接口
        // Registered before the page is loaded, so scripts on the agreement page can call
        // window.android.opens() and window.android.calls(). Only methods marked
        // @JavascriptInterface are visible to them.
        webView.addJavascriptInterface(jsInterface,"android");
        initLoadError();
        initWebView();
    }

    /**
     * A non-static inner class, so its methods reach the activity's webView, finish() and
     * startActivity directly.
     */
    public class JsInterface {
        Context mContext;

        JsInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void opens() {
            // JavaScript bridge calls arrive on a WebView background thread, so closing the screen
            // is posted to the UI thread through the WebView.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void calls() {
            webView.post(new Runnable() {
                @Override
                public void run() {

                    // The dialog takes the activity as its context and is built inside the posted
                    // Runnable, because views must be created on the UI thread.
                    final CallDialog dialog = new CallDialog(MemberNoticeActivity.this,"4000-000-000");
                    dialog.show();

                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            dialog.dismiss();
                        }
                    });

                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // The call intent is started only in onGranted, while dismiss runs
                            // right after checkPermission returns, whether or not permission has
                            // been granted yet.
                            checkPermission(new BaseActivity.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent("android.intent.action.CALL",
                                            Uri.parse("tel:4000000000"));
                                    startActivity(intent);
                                }
                            },R.string.camera,Manifest.permission.CALL_PHONE);
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    private void initLoadError(){
        mLoadingData = new LoadingView(this);
        mLoadingData.show();
        loadError = new LoadErrorView(this);
        loadError.setRetryListener(new View.OnClickListener() {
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

    private void initWebView(){
        if (NetworkUtils.isNetworkAvailable(this)){
            VdsAgent.setWebChromeClient(webView, new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only progress 100 hides the loading view, so it stays visible through
                    // partial loads.
                    if (newProgress == 100){
                        mLoadingData.hide();
                    }
                }
            });
            webView.loadUrl(mLinkUrl);
        } else {
            loadError.show();
            ToastUtils.show("网络连接出现异常");
        }
    }
    @Override
    public void initData() {

    }

    /**
     * 按返回键直接结束页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back finishes the screen rather than walking back through the pages loaded in the
        // WebView.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() ==
                KeyEvent.ACTION_DOWN) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.img_btn_activity_detail_back:
                finish();
                break;
        }
    }

    //友盟统计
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
        if(webView!=null){
            // An empty document replaces the page before history is cleared, the view is detached
            // and destroyed; nulling the field keeps this block from running twice.
            webView.loadDataWithBaseURL(null,"","text/html","utf-8",null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView=null;
        }
        super.onDestroy();
    }
}
