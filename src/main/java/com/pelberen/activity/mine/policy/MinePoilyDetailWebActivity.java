/*
 * Displays a policy detail page in a WebView, building its URL from the "detail_link" intent
 * extra. initView sets up the WebView and bridge and stores the link. initData then picks one of
 * three ways to build the URL: the link is empty, absolute or relative, and an absolute link is
 * checked against the shop domain. Only links on that domain, or relative links resolved against
 * the mobile site, get the user's enstr token. The back key walks the WebView history before
 * closing the screen, and page script can close the screen or open the full policy list.
 */
package com.pelberen.activity.mine.policy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;

import java.util.Locale;

public class MinePoilyDetailWebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    private LoadErrorView loadError;
    private LoadingView mLoadingView;
    private String link;


    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_poily_detail_web);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The webView field is null until this bind call, so every settings call below depends on
        // it.
        ButterKnife.bind(this);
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
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");
        JsInterface jsInterface = new JsInterface(this);
        webView.addJavascriptInterface(jsInterface, "android");
        Bundle extras = getIntent().getExtras();
        // link may be null or empty; initData turns that case into the data error view instead of
        // loading a page.
        link = extras.getString("detail_link");


    }


    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadError.hide();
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
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            // An empty or null link leaves only the error view, since none of the load branches
            // run.
            if (TextUtils.isEmpty(link)) {
                loadError.showError(103, "数据异常~", null, R.drawable.load_error);
            } else if (link.startsWith("http")) {
                // The token is added only when the domain check passes. For example, a link on a
                // subdomain of the shop host gets enstr, while a link to any other host is loaded
                // without it.
                if (isPolicyShopUrl(link)) {
                    // The suffix starts with "&", so the link is expected to already carry a query
                    // string.
                    webView.loadUrl(link + "&enstr=" + UserStore.getEnstr(this) + "&pop=1&fromOrderPay=1");
                } else {
                    webView.loadUrl(link + "&pop=1&fromOrderPay=1");
                }
            } else {
                // Relative links are prefixed with the mobile site root and get the same token and
                // suffix as shop links.
                webView.loadUrl("https://mobile.policyshop.example/" + link + "&enstr=" + UserStore.getEnstr(this) + "&pop=1&fromOrderPay=1");
            }
            // Logs the relative-form URL without the token, whichever branch above ran.
            Log.e("weblist","https://mobile.policyshop.example/" + link + "&pop=1&fromOrderPay=1");

        } else {
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }


    /**
     * Returns true only for http or https URLs whose host is the shop domain or one of its
     * subdomains. Both parts are lowercased with Locale.ROOT, so the device locale cannot change
     * the comparison.
     */
    private boolean isPolicyShopUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Uri.parse gives a null scheme or host for inputs such as a bare path, and those count as
        // not matching.
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // The leading dot in the suffix makes "m.policyshop.example" match while
        // "otherpolicyshop.example" does not.
        return host.equals("policyshop.example") || host.endsWith(".policyshop.example");
    }


    /*
     *  处理返回值是否与网页回退关联
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For the back key super.onKeyDown is skipped, so the page history is used first and the
        // activity closes only when there is nothing to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
            } else {
                finish();
            }
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }


    public class JsInterface {
        Context context;

        JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void backlink() {

            // Closes the screen at once, unlike the back key, which tries the page history first.
            finish();

        }

        /**
         * 打开全部保单列表
         */
        @JavascriptInterface
        public void app_go_orderList(String type) {
            // Starts the full policy list with the "type" extra fixed at "1".
            Intent intent = new Intent(MinePoilyDetailWebActivity.this, AllPolicyActivity.class);
            intent.putExtra("type","1");
            startActivity(intent);
        }


    }
}
