/*
 * Shows a group-insurance product introduction page. initView prepares a WebView, a loading dialog
 * and a retryable error view, then initData calls getIntroduceData. That method posts the intent's
 * product_id and loads the URL returned in the response into the WebView. The loading dialog is
 * shown before the request and while a page loads, and is dismissed when the response arrives or
 * progress reaches 100. The error view's retry button reruns the same request.
 */
package com.pelberen.activity.product.old.GroupInsurance;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils2;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团险-产品-介绍
 */

public class ProductIntroduceActivity extends BaseActivity {

    /**
     * Product id read from the "product_id" extra and sent as "pro_id"; it is null if the extra is
     * absent.
     */
    private String mProductId;
    private WebView webView;
    private LoadingDialog mLoadingData;
    private Activity context;
    private LoadErrorView loadError;

    @Override
    public void initView() {
        setContentView(R.layout.activity_detail_product_introduce);
        context = this;

        initTitle("产品介绍");
        mProductId = getIntent().getStringExtra("product_id");
        mLoadingData = new LoadingDialog(this);
        initLoadError();

        webView = findViewById(R.id.webView_html);
        // Loading the link in the same view and returning true keeps every navigated link inside
        // this WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;

            }
        });
        WebView webView = this.webView;
        WebChromeClient mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress below 100 shows the dialog again, so it stays up across redirects
                // until a page finishes.
                if (newProgress == 100) {
                    mLoadingData.dismiss();
                } else {
                    mLoadingData.show();
                }
            }
        };
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(mWebChromeClient);
        } else {
            VdsAgent.setWebChromeClient(webView, mWebChromeClient);
        }

    }

    /**
     * The retry button hides the error view and repeats the request; the view starts hidden.
     */
    private void initLoadError() {
        loadError = new LoadErrorView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.dismiss();
                getIntroduceData();
            }
        });
        loadError.dismiss();
    }

    @Override
    public void initData() {
        getIntroduceData();
    }

    /**
     * 获取产品介绍
     */
    private void getIntroduceData() {

        mLoadingData.show();

        Map<String, String> map = new HashMap<>();
        map.put("pro_id", mProductId);

        HttpUtils.request("http://newapi.insurer.example/v7_9/AssembleIsu/assembleDesc", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                mLoadingData.dismiss();
                if (success) {
                    try {
                        // The response body is parsed as a JSON string. Status 1000 means data
                        // holds a URL to load, status -1 shows the network error, and any other
                        // status shows data as a toast. A body that is not JSON lands in the catch
                        // and shows a parse error instead.
                        JSONObject object = new JSONObject((String) obj);
                        if (object.optInt("status") == 1000) {
                            String companyDetail = object.optString("data");
                            if (!StringUtils2.isEmpty(companyDetail)) {
                                loadError.dismiss();
                                // The encoding is set before loadUrl so the page text is decoded
                                // as UTF-8.
                                webView.getSettings().setDefaultTextEncodingName("UTF-8");
                                webView.loadUrl(companyDetail);
                            } else {
                                loadError.showError(101, "没有数据~", null, R.drawable.load_error);
                            }
                        } else if (object.optInt("status") == -1) {
                            loadError.showNetError();
                        } else {
                            ToastUtils.show(object.optString("data") + "");
                        }
                    } catch (JSONException e) {
                        loadError.showError(101, "数据解析错误~", null, R.drawable.load_error);
                        e.printStackTrace();
                    }
                } else {
                    loadError.showNetError();
                }

            }
        }, map);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume and pause to the Umeng analytics SDK; the two calls are paired in
        // onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
