/*
 * Shows a product's claim-process web page, built from the "pro_num" extra, using the same layout
 * as the common-problems page. initView sets up the title bar, an error view, a loading indicator
 * and the WebView; initData then checks the network and either loads the page or shows the error.
 * The indicators are cleared only when the page reports 100% progress. The retry button hides the
 * error and calls initData again.
 */
package com.pelberen.activity.mine.policy_native;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;

/**
 * 功能描述: 索赔流程（产品 pro_num 的理赔流程网页），与常见问题页同一个布局
 */
public class ClaimsProcessActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private LoadErrorView loadError;
    private LoadingView mLoadingView;

    private String pro_num;

    @Override
    public void initView() {
        setContentView(R.layout.activity_policy_common_problems);
        pro_num = getIntent().getStringExtra("pro_num");
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_back_title_name)).setText("索赔流程");

        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError.dismiss();
                initData();
            }
        });
        // Start state before the first load: error hidden, loading indicator shown.
        loadError.dismiss();
        mLoadingView.show();

        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    public void initData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // A new progress client is set on every load and replaces the previous one, so
            // repeated retries do not stack callbacks.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only full progress clears the indicators; intermediate values such as 80
                    // leave them as they are.
                    if (newProgress == 100) {
                        loadError.dismiss();
                        mLoadingView.dismiss();
                    }
                }
            });
            webView.loadUrl("https://newm.insurance-app.example/Product/claim_process?pro_num=" + pro_num);
        } else {
            // Without a network the page is not requested at all; retry re-checks the network
            // through initData.
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
        }
    }
}
