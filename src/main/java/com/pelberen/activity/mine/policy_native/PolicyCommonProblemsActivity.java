/*
 * Shows the product's common-questions web page inside a WebView, with a loading view and an error
 * view overlaid. initView reads the product number, creates both overlays, shows the loading view
 * and configures the WebView. It also registers a JavaScript bridge under the name "android".
 * initData sets the status bar and loads the page when the network is available, or shows the
 * error view otherwise. Retrying from the error view runs initData again. The page can close the
 * screen through either bridge method.
 */
package com.pelberen.activity.mine.policy_native;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;

/**
 * 功能描述: 原生常见问题
 */
public class PolicyCommonProblemsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Created in initView, which must run before initData uses it.
     */
    private WebView webView;
    private LoadErrorView loadError;
    private LoadingView mLoadingView;

    /**
     * Read from the "pro_num" intent extra and appended to the page address as a query value.
     */
    private String pro_num;


    /**
     * Both overlays must exist before initData runs, because its progress callback and its offline
     * branch use them.
     */
    private void initLoadError(){
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);

        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError.dismiss();
                // A retry repeats the network check and the page load by calling initData again.
                initData();
            }
        });
        // Starts hidden; it is shown only by the offline branch of initData.
        loadError.dismiss();
    }


    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white_ffffff),0);
        StatusBarUtils.setStatusBarMode(this, 1);
        // Without a network the page is never requested and only the error view appears.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // A new chrome client is installed on every initData call, replacing the last one.
            // Both overlays are hidden once progress reaches 100.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        loadError.dismiss();
                        mLoadingView.dismiss();
                    }
                }
            });

            // The value is concatenated into the URL as is; a null pro_num becomes the text
            // "null".
            webView.loadUrl("https://newm.insurance-app.example/Product/common_problem?pro_num="+pro_num);

        } else{
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_policy_common_problems);

        pro_num = getIntent().getStringExtra("pro_num");

        findViewById(R.id.rl_title_back).setOnClickListener(this);

        ((TextView)findViewById(R.id.tv_back_title_name)).setText("常见问题");

        initLoadError();
        // Shown before the WebView loads anything; only the progress callback at 100 dismisses it.
        mLoadingView.show();

        webView = (WebView)findViewById(R.id.webview);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings=webView.getSettings();

        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());

        // 允许JavaScript执行
        webSettings.setJavaScriptEnabled(true);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Together with overview mode below, pages with a wide viewport are first laid out zoomed
        // out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        // 缩放到屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportMultipleWindows(true);

        // The cache and the DOM storage and database APIs are enabled so the page's scripts can
        // keep data between loads.
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 是否允许 file URL 中的 JavaScript 访问其他 file URL 的内容, 默认false
            webSettings.setAllowFileAccessFromFileURLs(false);
            // 是否允许 file URL 中的 JavaScript 访问任意来源的内容, 默认 false
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed content compatibility mode lets an HTTPS page load some HTTP subresources on
            // API 21 and up.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        String userAgent= webSettings.getUserAgentString();

        // "pop=1" is appended with no separator to the end of the default user agent string, so
        // every request from this WebView carries it.
        webSettings.setUserAgentString(userAgent+"pop=1");

        JsBridge jsBridge = new JsBridge(this);
        // Page scripts reach the bridge as window.android and can call its @JavascriptInterface
        // methods.
        webView.addJavascriptInterface(jsBridge, "android");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_title_back:
                finish();
                break;
        }
    }

    /**
     * An inner class, not static, so its methods can call the enclosing activity's finish.
     */
    public class JsBridge {
        Context context;

        JsBridge(Context context) {
            this.context = context;
        }


        /**
         * Either bridge method closes the activity, so the page can use whichever name it calls.
         */
        @JavascriptInterface
        public void app_go_back() {
            finish();
        }

        @JavascriptInterface
        public void backlink() {
            finish();
        }
    }
}
