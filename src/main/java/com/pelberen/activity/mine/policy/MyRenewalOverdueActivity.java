/*
 * Shows the overdue-renewal page in a WebView and lets the page open customer chat or a product
 * detail screen. initView binds the views, creates the loading and error views, and configures the
 * WebView with RenewalJsBridge registered as "android". initData then reads the intent extras and
 * loads the page, so it needs initView to have run first. Reaching 100% progress hides both the
 * error and loading views, and the error view's retry button reruns initData.
 */
package com.pelberen.activity.mine.policy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 类描述：续保逾期
*/ 
public class MyRenewalOverdueActivity extends BaseActivity {

    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Values from the intent extras, concatenated into the page URL's query string in initData.
     */
    private String pro_num;
    private String name;
    private LoadErrorView loadError;
    private LoadingView mLoadingView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_renewal_overdue);
        // Must run before any bound field is used, since it fills rlTitleBack, tvBackTitleName and
        // webview.
        ButterKnife.bind(this);

        tvBackTitleName.setText("");

        // Creates loadError and mLoadingView, so it must come before the show() below and before
        // initData uses them.
        initLoadError();
        mLoadingView.show();


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        final WebSettings settings = webview.getSettings();
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webview.setWebViewClient(new WebViewClient());
        //  js调用android
        settings.setJavaScriptEnabled(true);// 设置支持javascript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许js弹出窗口
        settings.setUseWideViewPort(true);// 自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);// 设置可以缩放图片
        settings.setDisplayZoomControls(false);// 设置不显示放大缩小控件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置页面自适应
        // 内置一个 pop=1
        settings.setUserAgentString(settings.getUserAgentString() + "pop=1");
        RenewalJsBridge westBridge = new RenewalJsBridge(this);
        webview.addJavascriptInterface(westBridge, "android");//js调用native

    }

    @Override
    public void initData() {

        // getExtras() returns null when the activity was started without extras, which would throw
        // here. A retry re-reads the same values.
        pro_num = getIntent().getExtras().getString("");
        name = getIntent().getExtras().getString("name");

        if (NetworkUtils.isNetworkAvailable(this)) {
            // A new chrome client replaces the old one on every call, including retries.
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            // The query is built from the enstr token, pro_num and name, followed by pop=1; the
            // logged copy below leaves pop=1 out.
            webview.loadUrl("https://m.policyhub.example/UnderRenewal/index?enstr=" + UserStore.getEnstr(this) + "" + pro_num + "&name=" + name + "&pop=1");
            com.orhanobut.logger.Logger.d("", "https://m.policyhub.example/UnderRenewal/index?enstr=" + UserStore.getEnstr(this) + "" + pro_num + "&name=" + name);
        } else {
            loadError.showError(103, "", null, R.drawable.load_error);
        }
    }

    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);

        // Retry hides the error view and repeats the whole of initData, re-reading the extras and
        // reloading the page.
        loadError.setOnRetryClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadError.hide();
                initData();
            }
        });
        loadError.hide();

    }

    @OnClick(R.id.rl_title_back)
    public void onViewClicked() {
        finish();
    }

    public class RenewalJsBridge {
        Context context;

        RenewalJsBridge(Context c) {
            context = c;
        }
        @JavascriptInterface
        public void app_service(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ServiceChatUtils.openChat(MyRenewalOverdueActivity.this, "", false, "", 0);
                }
            });
        }

        @JavascriptInterface
        public void renewal(String json) {
            // Null or empty input shows a "product does not exist" toast. Otherwise one field of
            // the JSON object becomes the product_number extra; malformed JSON or a missing field
            // throws JSONException, which is only printed, so nothing opens.
            if (TextUtils.isEmpty(json)){
                ToastUtils.showShort("该产品不存在");
            }else {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String num_id = jsonObject.getString("");
                    Intent intent = new Intent();
                    intent.setClass(MyRenewalOverdueActivity.this,ProductDetailActivity.class);
                    intent.putExtra("product_number",num_id);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
