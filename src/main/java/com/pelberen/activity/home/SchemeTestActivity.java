/*
 * Hosts a web questionnaire page in a WebView and turns its answers into a scheme request.
 * initView appends the user's enstr to the "link" extra, loads it, and exposes SchemeJsInterface
 * to the page as "android". When the page calls android.viewPlan with a JSON string, the string is
 * parsed into SchemeData. getSchemeData then sends the answers to ApiClient2.requestScheme.
 * SchemeHandler receives the reply; on status 1000 it opens ShowPlainActivity for the returned id
 * and finishes this activity.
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
import com.pelberen.db.UserStore;
import com.pelberen.model.SchemeData;
import com.pelberen.net.ApiClient2;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeTestActivity extends BaseActivity implements View.OnClickListener {

    private String mLinkUrl;
    private String mTitleName;

    private WebView webView;
    private TextView tvTitle;
    private boolean formstart;

    @Override
    public void initView() {
        setContentView(R.layout.activity_activity_detail);
        // Sets the window's hardware acceleration flag for the WebView content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Intent intent = getIntent();
        String titleName = intent.getStringExtra("title_name");
        mTitleName = titleName;
        formstart = intent.getBooleanExtra("fromstartupactivity", false);
        String link = intent.getStringExtra("link");
        webView = (WebView) findViewById(R.id.webview_activity_link);

        //初始化Title
        tvTitle = (TextView) findViewById(R.id.tv_activity_detail_title);
        tvTitle.setText(mTitleName);
        findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this);
        findViewById(R.id.img_btn_activity_detail_share).setOnClickListener(this);

        findViewById(R.id.rl_product_detail_title_bar).setBackgroundColor(Color.parseColor("#4d72e2"));
        String enStr = "enstr=" + UserStore.getEnstr(this);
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
        // The page can detect this app by the "pop=1" appended to the end of the default user
        // agent string.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");
        webView.setWebViewClient(new WebViewClient() {
            // A URL whose host equals mLinkUrl's host, ignoring case, loads in this WebView. Any
            // other URL, including one with no host, is handed to an external ACTION_VIEW intent;
            // if no app takes it, the exception is printed and nothing else happens. Returning
            // true stops the WebView from also loading it itself.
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

        SchemeJsInterface jsInterface = new SchemeJsInterface(this);
        // Makes SchemeJsInterface's annotated public methods callable as window.android. It is
        // registered before loadUrl so the first page load already sees it.
        webView.addJavascriptInterface(jsInterface, "android");
        webView.loadUrl(mLinkUrl);
    }

    @Override
    public void initData() {

    }

    /**
     * Follows the same reply convention as the other handlers: it acts only when msg.what is 1000
     * and the JSON "status" is also 1000. Finishing after startActivity means back from
     * ShowPlainActivity does not return to the questionnaire.
     */
    private Handler SchemeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String content = (String) msg.obj;
                Logger.e("SchemeHandler---" + content);
                try {
                    JSONObject jsObj = new JSONObject(content);
                    int status = jsObj.optInt("status");
                    if (status == 1000) {
                        JSONObject data = jsObj.optJSONObject("data");
                        Intent intent = new Intent();
                        intent.setClass(SchemeTestActivity.this, ShowPlainActivity.class);
                        intent.putExtra("title_name", "推荐方案");
                        // The returned id becomes the last query value. For example, id "42" gives
                        // "...showScheme?pop=1&id=42", to which ShowPlainActivity then appends
                        // "&enstr=...". The id is also passed separately for saving.
                        intent.putExtra("link", "http://m.shop.example/ShoppingGuide/showScheme?pop=1&id="+data.optString("id"));
                        intent.putExtra("fromstartupactivity", true);
                        intent.putExtra("id", data.optString("id"));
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

    /**
     * An inner class, so its bridge methods reach the activity through SchemeTestActivity.this;
     * the stored context is not read by them.
     */
    public class SchemeJsInterface {

        Context context;

        SchemeJsInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void viewPlan(String sex) {
            Logger.e(sex);
            if (sex.equals("")) {
                SchemeTestActivity.this.finish();
                return;
            }
            SchemeData schemeData = GsonHelper.getInstance().getGson().fromJson(sex,SchemeData.class );
            getSchemeData(schemeData);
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
        // Loads a blank page and clears history, then detaches the WebView from its parent before
        // destroy(). Nulling the field makes a repeat pass skip this block, and super.onDestroy
        // runs last.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public void getSchemeData(SchemeData schemeData) {
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        // The SchemeData fields map one-to-one onto request keys, except buywho, which is sent as
        // "who".
        params.put("sex", schemeData.getSex());
        params.put("family", schemeData.getFamily());
        params.put("who", schemeData.getBuywho());
        params.put("age", schemeData.getAge());
        params.put("income", schemeData.getIncome());
        ApiClient2.getInstance().requestScheme(params, SchemeHandler);
    }
}
