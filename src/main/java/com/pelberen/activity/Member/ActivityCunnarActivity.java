/*
 * Shows a member web page in a WebView under a title bar, with a back button and a link that opens
 * a contract help page in ActivityDetailActivity. initView reads the title, launch flag and link
 * from the Intent, appends the user's enstr token to the link and configures the WebView. It then
 * calls initLoadError and initWebView in that order, so the loading and error views exist before
 * the first load starts. initWebView loads the page when a network is available and otherwise
 * shows the error view, whose retry button calls initWebView again.
 */
package com.pelberen.activity.Member;

import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.ActivityDetailActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

public class ActivityCunnarActivity extends BaseActivity implements View.OnClickListener {

    private String mTitleName;
    private String mLinkUrl;
    private TextView tvTitle;
    private WebView webView;
    private LoadErrorView loadError;
    private LoadingView mLoadingData;

    private boolean formstart;   //是否从启动页面弹窗进来的

    @Override
    public void initView() {
        setContentView(R.layout.activity_member_cunnar);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mLoadingData = new LoadingView(ActivityCunnarActivity.this);
        Intent intent = getIntent();
        mTitleName = intent.getStringExtra("title_name");
        formstart = intent.getBooleanExtra("fromstartupactivity", false);
        String url = intent.getStringExtra("link");
        webView = (WebView) findViewById(R.id.webview_activity_link);
        tvTitle = (TextView) findViewById(R.id.tv_activity_detail_title);
        tvTitle.setText(mTitleName);
        findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this);
        findViewById(R.id.img_btn_activity_detail_share).setOnClickListener(this);
        findViewById(R.id.tv_activity_detail_hetong).setOnClickListener(this);
        findViewById(R.id.rl_product_detail_title_bar).setBackgroundColor(Color.parseColor("#4d72e2"));
        // Adds the token as a query parameter. A link of /p becomes /p?enstr=T, while /p?a=1
        // becomes /p?a=1&enstr=T, because the check below picks the separator from whether a query
        // string already exists.
        String enstr = "enstr=" + UserStore.getEnstr(this);
        //如果url里面包含?，则追加参数，反之增加参数
        if (url.contains("?")) {
            mLinkUrl = url + "&" + enstr;
        } else {
            mLinkUrl = url + "?" + enstr;
        }
        Logger.e("mLinkUrl:" + mLinkUrl);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings setting = webView.getSettings();
        // JavaScript and script-opened windows are both enabled, so the loaded page can run its
        // own scripts and open new windows.
        setting.setJavaScriptEnabled(true);//使能够执行Javascript脚本
        setting.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过Javascript打开新窗口

        setting.setUseWideViewPort(true);//将图片调整到适合webview的大小
        setting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        // 设置支持缩放
        setting.setSupportZoom(true);
        setting.setDisplayZoomControls(false);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持自动适配大小

        // The marker is appended straight onto the existing user agent with no separator, so the
        // page sees it at the end of its User-Agent header.
        setting.setUserAgentString(setting.getUserAgentString() + "pop=1");
        // On any SSL certificate error the handler cancels, so the page is not loaded over that
        // connection.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        initLoadError();
        initWebView();
    }

    /**
     * Replaces the LoadingView created in initView with a new one and shows it; only the progress
     * callback in initWebView dismisses it. The error view starts hidden, and its retry button
     * hides it again and reruns initWebView.
     */
    private void initLoadError() {
        mLoadingData = new LoadingView(ActivityCunnarActivity.this);
        mLoadingData.show();
        loadError = new LoadErrorView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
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

    /**
     * The chrome client is set before loadUrl so the first progress events reach it, and reaching
     * 100 percent dismisses the loading view. Without a network the page is not requested at all,
     * and the error view and a toast are shown instead.
     */
    private void initWebView() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            VdsAgent.setWebChromeClient(webView, new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        mLoadingData.dismiss();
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

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.img_btn_activity_detail_back:
                finish();
                break;
            // Opens a fixed help page with its own title in ActivityDetailActivity, independent of
            // the link this screen was opened with.
            case R.id.tv_activity_detail_hetong:
                //查看我的合同
                Intent intent1 = new Intent();
                intent1.setClass(this, ActivityDetailActivity.class);
                intent1.putExtra("title_name", "查看我的合同流程");
                intent1.putExtra("link", "https://m.member-portal.example/UserVipCard/help?type=contractin&pop=1");
                startActivity(intent1);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page session to Umeng analytics; it is paired with MobclickAgent.onPause
        // below.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * Blanks the page and clears its history, then detaches the WebView from its parent before
     * destroying it. Nulling the field afterwards drops the activity's reference to the destroyed
     * view.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
