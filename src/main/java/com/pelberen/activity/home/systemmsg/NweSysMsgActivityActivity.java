/*
 * Shows a message page in a WebView, in a portrait screen with a back title bar. initView binds
 * the views, creates the loading and error overlays, reads detail_url, title and is_push from the
 * launching Intent, and sets up the WebView. initData uses the bound WebView, the overlays and
 * detail_url, so it depends on initView having run first. It loads detail_url with the user's
 * enstr appended, or shows the error overlay when offline; that overlay's retry calls initData
 * again, and both overlays are hidden once the page reports full progress.
 */
package com.pelberen.activity.home.systemmsg;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;

public class NweSysMsgActivityActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    /**
     * Read once in initView and reused by every initData call, including retries.
     */
    private String detail_url;
    /**
     * When true, the back button opens MainActivity before finishing; it defaults to false when
     * the extra is absent.
     */
    private boolean is_push;
    private LoadErrorView loadError;
    private LoadingView mLoadingView;


    /**
     * 初始化报错/加载失败信息
     */
    private void initLoadError() {
        // Both overlays are created here, and initView shows the loading view right after this
        // call, so this must run first.
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error and reruns the whole load, which checks connectivity
                // again.
                loadError.hide();
                initData();

            }
        });
        // 进入时先隐藏
        loadError.hide();
    }

    @Override
    public void initData() {
        // Connectivity is checked first; when offline no load is attempted and the error overlay
        // is shown instead.
        if (NetworkUtils.isNetworkConnected(this)) {
            // A new chrome client is set on each call, so a retry replaces the progress listener
            // rather than adding a second one.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    // Only full progress clears the overlays; intermediate values leave the
                    // loading view up.
                    if (newProgress == 100) {
                        loadError.hide();  // 加载完毕，隐藏加载条
                        mLoadingView.hide();
                    }
                }
            });
            // Example: detail_url page/1 and enstr xyz load page/1?enstr=xyz.
            webView.loadUrl(detail_url + "?enstr=" + UserStore.getEnstr(this));
            com.orhanobut.logger.Logger.d("极光推送默认url", detail_url);
        } else {
            // Offline path; the retry on this overlay calls initData again.
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }

    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind so the bound ids can be found.
        setContentView(R.layout.activity_nwe_sys_msg_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);

        initLoadError();//初始化报错信息
        mLoadingView.show();
        // getExtras() is used without a null check, so this activity must be started with extras.
        detail_url = getIntent().getExtras().getString("detail_url");
        tvBackTitleName.setText(getIntent().getExtras().getString("title"));
        is_push = getIntent().getBooleanExtra("is_push", false);

        // Hardware acceleration for the window is set before any page loads, for WebView
        // rendering.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webView.getSettings();
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许js自动打开窗口

        webSettings.setUseWideViewPort(true);// 支持viewport

        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        webSettings.setSupportZoom(true);// 设置可以支持缩放
        webSettings.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置网页的布局方式

        webSettings.setAppCacheEnabled(true);// 开启应用程序缓存
        webSettings.setDomStorageEnabled(true);
        // pop=1 is appended directly to the default agent string, so the server sees the default
        // agent followed by this marker.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");

        WebJsInterface webJsInterface = new WebJsInterface(this);// 实现js调用java的方法
        // The bridge is exposed to page scripts as window.android, and only its
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(webJsInterface, "android");
    }

    /**
     * Object bridged to page JavaScript; it keeps the context passed to it at construction.
     */
    public class WebJsInterface {
        Context context;

        WebJsInterface(Context context) {
            this.context = context;
        }

        /**
         * 该方法为js调用
         */
        @JavascriptInterface
        public void nocollect() {

        }
    }

    @OnClick(R.id.rl_title_back)
    public void onViewClicked() {

        // After a push launch it starts MainActivity before finishing; otherwise it only finishes
        // and returns to the screen below.
        if (is_push) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }

    }
}
