/*
 * Displays a recommended plan page in a WebView and reacts to three calls the page makes through
 * PlainJsInterface, exposed as "android". again restarts the questionnaire in SchemeTestActivity
 * and closes this page. shop opens a product detail screen on top of it. saves posts the "id"
 * extra to ApiClient2.saveScheme. saveSchemeHandler then reports success, opens MyPlainActivity
 * and finishes. The WebView setup and link handling match SchemeTestActivity, except the user
 * agent is left unchanged.
 */
package com.pelberen.activity.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductDetailActivity_5;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient2;
import com.pelberen.utils.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowPlainActivity extends BaseActivity implements View.OnClickListener {

    private String mLinkUrl;
    private String mTitleName;

    private WebView webView;
    private TextView tvTitle;
    private boolean formstart;
    private String id;

    @Override
    public void initView() {
        setContentView(R.layout.activity_activity_detail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Intent intent = getIntent();
        String titleName = intent.getStringExtra("title_name");
        mTitleName = titleName;
        formstart = intent.getBooleanExtra("fromstartupactivity", false);
        String link = intent.getStringExtra("link");
        // Kept for saveSchemeData. SchemeTestActivity supplies it as the id returned by the scheme
        // request.
        id = intent.getStringExtra("id");
        webView = (WebView) findViewById(R.id.webview_activity_link);

        //初始化Title
        tvTitle = (TextView) findViewById(R.id.tv_activity_detail_title);
        tvTitle.setText(mTitleName);
        findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this);
        findViewById(R.id.img_btn_activity_detail_share).setOnClickListener(this);

        findViewById(R.id.rl_product_detail_title_bar).setBackgroundColor(Color.parseColor("#4d72e2"));
        String enStr = "enstr=" + UserStore.getEnstr(this);
        // Same rule as in SchemeTestActivity: "...myScheme?pop=1" becomes
        // "...myScheme?pop=1&enstr=E", and a link with no "?" gets "?enstr=E".
        if (link.contains("?")) {
            mLinkUrl = link + "&" + enStr;
        } else {
            mLinkUrl = link + "?" + enStr;
        }
        Logger.e("mLinkUrl:" + mLinkUrl);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 设置JS是否可用
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true); // 设置是否支持缩放
        webSettings.setDisplayZoomControls(false); // 设置是否显示缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Same-host URLs, compared ignoring case, stay in this WebView. Other URLs go to an
        // external viewer, and a missing handler is only printed.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String urll) {
                String host = Uri.parse(urll).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(mLinkUrl).getHost())) {
                    view.loadUrl(urll);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urll)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

        });

        //绑定js交互接口类
        PlainJsInterface jsInterface = new PlainJsInterface(this);
        // Registered before loadUrl so page scripts can call android.again(), android.shop(id) and
        // android.saves() from the first load.
        webView.addJavascriptInterface(jsInterface, "android");
        webView.loadUrl(mLinkUrl);
    }

    @Override
    public void initData() {

    }

    /**
     * Acts only when msg.what is 1000. The success toast and navigation additionally need the JSON
     * "status" to be 1000; any other status does nothing visible.
     */
    private Handler saveSchemeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String content = (String) msg.obj;
                Logger.e("SchemeHandler---" + content);
                try {
                    JSONObject jsObj = new JSONObject(content);
                    int status = jsObj.optInt("status");
                    if (status == 1000) {
                        ToastUtil.show("方案保存成功");
                        Intent intent = new Intent();
                        // Finishing after the start means back from the saved-plans screen skips
                        // this plan page.
                        intent.setClass(ShowPlainActivity.this, MyPlainActivity.class);
                        intent.putExtra("title_name", "我的保险方案");
                        intent.putExtra("link", "http://m.shop.example/ShoppingGuide/myScheme?pop=1");
                        intent.putExtra("fromstartupactivity", true);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {// 网络请求错误
                ToastUtil.show("网络连接错误");
            }
            return false;
        }
    });

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.img_btn_activity_detail_back:
                finish();
                break;
        }
    }

    public class PlainJsInterface {

        Context context;

        PlainJsInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void again() {
            Intent intent = new Intent();
            intent.setClass(ShowPlainActivity.this, SchemeTestActivity.class);
            intent.putExtra("title_name", "开始测试");
            intent.putExtra("link", "http://m.shop.example/ShoppingGuide/test?pop=1");
            intent.putExtra("fromstartupactivity", true);
            startActivity(intent);
            finish();
        }

        @android.webkit.JavascriptInterface
        public void shop(String productId) {
            Intent it_detail;
            // An exact string comparison: only "199999" selects ProductDetailActivity_5, and every
            // other id uses ProductDetailActivity. This page is not finished, so back returns to
            // the plan.
            if (productId.equals("199999")) {
                it_detail = new Intent(ShowPlainActivity.this, ProductDetailActivity_5.class);
            } else {
                it_detail = new Intent(ShowPlainActivity.this, ProductDetailActivity.class);
            }
            it_detail.putExtra("product_number", productId);
            startActivity(it_detail);
        }

        @android.webkit.JavascriptInterface
        public void saves() {
            // Delegates straight to saveSchemeData; the result arrives later on the main thread
            // via saveSchemeHandler.
            saveSchemeData();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {

        // Blanks and detaches the WebView before destroy(), then nulls it so a later pass skips
        // this block.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public void saveSchemeData() {
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        // Sends the id taken from the intent; if that extra was absent, the value is null.
        params.put("id", id);
        ApiClient2.getInstance().saveScheme(params, saveSchemeHandler);
    }
}
