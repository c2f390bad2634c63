/*
 * Shows an order confirmation page in a WebView, built from the stored user token and the order
 * number in the launching intent. initView sets up the WebView, registers a JavaScript bridge
 * named "android" and reads the intent extras into fields. initData then checks the network,
 * installs a progress listener and loads the page, or shows the error view instead. The loading
 * overlay is shown in initView and hidden when the page reports full progress. The error view's
 * retry button runs initData again, and page script can close the screen through backlink.
 */
package com.pelberen.activity.mine.policy;

import android.content.Context;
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
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;

public class ConfirmhexieWebActivity extends BaseActivity {
    private LoadErrorView loadError;
    private String TAG = ConfirmhexieWebActivity.class.getSimpleName();
    private LoadingView mLoadingView;
    @BindView(R.id.webview)
    WebView webView;
    private String pro_num;
    private String num_id;
    private String type;

    @Override
    public void initView() {
        setContentView(R.layout.activity_confirmhexie_web);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binding has to come before any webView access below, because the field stays null until
        // ButterKnife assigns it.
        ButterKnife.bind(this);
        // initLoadError creates mLoadingView, so it has to run before the show call on the next
        // line.
        initLoadError();
        mLoadingView.show();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient());
        // 支持app端使用javascript与h5交互
        webSettings.setJavaScriptEnabled(true);
        // 支持JavaScript的window.open方法新开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 自适应屏幕大小
        // LayoutAlgorithm.SINGLE_COLUMN = 单列布局；LayoutAlgorithm.NARROW_COLUMNS = 自适应窄
        // 布局;
        // LayoutAlgorithm.TEXT_AUTOSIZING = 根据文字大小自适应窄布局
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 隐藏缩放控件
        webSettings.setDisplayZoomControls(false);
        // 自适应图片大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The marker is added straight after the default agent text, so pages can tell they run
        // inside this app by searching the agent string for it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");
        JsInterface jsInterface = new JsInterface(this);
        // Page script reaches JsInterface as window.android, and with JavaScript enabled above,
        // any page loaded here can call backlink.
        webView.addJavascriptInterface(jsInterface, "android");
        // The launching intent must carry extras, because getExtras returns null otherwise and the
        // next two lines would throw.
        Bundle extras = getIntent().getExtras();
        pro_num = extras.getString("product_number");
        // num_id goes into the page URL in initData as the num_id query parameter.
        num_id = extras.getString("order_number");
    }

    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadError.hide();
                // Retry runs the whole of initData again, which installs a new chrome client and
                // reloads the page.
                initData();
            }
        });
        loadError.hide();
    }

    @Override
    public void initData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only a value of exactly 100 hides the overlays, so lower progress values
                    // keep the loading view on screen.
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            // The token and order number are joined into the query string as they are. For
            // example, num_id "A1" ends the URL with "&num_id=A1".
            webView.loadUrl("https://mobile.policyshop.example/Anbang/bankConfirm?enstr="+UserStore.getEnstr(ConfirmhexieWebActivity.this)+"&num_id="+num_id);
        } else {
            // With no network nothing is loaded; the retry listener set in initLoadError brings
            // control back to initData.
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    public class JsInterface {
        Context context;

        JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void backlink() {

            // Bridge methods are called on the WebView's JavaScript thread, not the main thread.
            finish();

        }

    }
}
