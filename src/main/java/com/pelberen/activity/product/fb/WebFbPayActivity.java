/*
 * Shows the web page passed in the "link" extra inside a WebView, with native handling of the
 * title-bar back button and the Back key, and lets the page's JavaScript open other screens
 * through the object registered as "android". initView sets up the views, WebView settings and
 * URL-loading rules once. onStart then calls initWebView, so the page reloads every time the
 * activity becomes visible, with the login token appended when the user is logged in. The error
 * view's retry button calls initWebView as well. A payment path posts an order id to the server,
 * runs PayTask on a worker thread and passes the result through mHandler to a success or failure
 * screen.
 */
package com.pelberen.activity.product.fb;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.Member.MemberPayFailedActivity;
import com.pelberen.activity.Member.PaySucceedActivity;
import com.pelberen.activity.mine.policy.MinePolicyActivity;
import com.pelberen.activity.mine.wallet.WalletActivity;
import com.pelberen.activity.product.NewConfirmOrderActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.PayResult;
import com.pelberen.db.UserStore;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFbPayActivity extends BaseActivity {
    @BindView(R.id.webview_activity_link)
    WebView webView;
    private String link;  //网页链接
    private String mTitleName;
    /**
     * Set only by JsBridge.shoptwo and never reset; once it is true, both back paths open
     * MinePolicyActivity and finish this activity instead of using web history.
     */
    private boolean is_retrun_order;   //是否返回订单列表
    @BindView(R.id.webview_activity_link_ll)
    LinearLayout webview_activity_link_ll;

    private LoadingDialog mLoadingData;//加载框
    /**
     * Static reference to the most recently created instance, assigned in initView.
     */
    public static WebFbPayActivity intance = null;
    private LoadErrorView loadError;
    /**
     * Message.what value that ties the payment thread's result message to its case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_web_fb_pay);
        intance = this;
        // Must run after setContentView, so that the bound views exist, and before webView or
        // webview_activity_link_ll are used below.
        ButterKnife.bind(this);
        mTitleName = getIntent().getStringExtra("title_name");
        link = getIntent().getStringExtra("link");
        // The "special" extra adjusts the top padding: 1 gives 10 px, 2 gives -30 px, which pulls
        // the content up, and any other value, including the default 0, keeps the layout's own
        // padding; JsBridge opens child pages with 1.
        int special = getIntent().getIntExtra("special", 0);
        if (special == 1) {
            webview_activity_link_ll.setPadding(0, 10, 0, 0);
        } else if (special == 2) {
            webview_activity_link_ll.setPadding(0, -30, 0, 0);
        }
        initTitle(mTitleName);
        // This shows the loading dialog right away; it is hidden when the page's progress reaches
        // 100 or when initWebView finds no network.
        initLoadError();
        findViewById(R.id.rl_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Same branching as onKeyDown; keep the two in step.
                if (is_retrun_order) {
                    Intent intent = new Intent(WebFbPayActivity.this, MinePolicyActivity.class);
                    intent.putExtra("mine_policy_position", 0);
                    startActivity(intent);
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings mWebSettings = webView.getSettings();
        //允许使用js
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A wide viewport together with overview mode lays the page out at the width it declares
        // and then zooms out to fit the screen.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置webview自定义标识
        String ua = mWebSettings.getUserAgentString(); // 原有标识
        // The marker is appended with no separator, so a user agent ending in "Safari/537.36"
        // becomes "Safari/537.36pop=1".
        mWebSettings.setUserAgentString(ua + "pop=1");
        JsBridge jsBridge = new JsBridge(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load same-host URLs in place. Any other URL
                // goes to an external app through ACTION_VIEW, and returning true keeps the
                // WebView from loading it. If no app can handle the URL, the exception is only
                // printed and the current page stays.
                if (isTrustedUrl(url)) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // The page reaches the bridge as window.android; Android runs @JavascriptInterface methods
        // on a WebView background thread, not on the UI thread.
        webView.addJavascriptInterface(jsBridge, "android");
    }

    /**
     * Compares hosts only, ignoring case, so scheme, port, path and query are not checked. A null
     * url or link, a URL with no host, or a link with no host all give false.
     */
    private boolean isTrustedUrl(String url) {
        if (url == null || link == null) {
            return false;
        }
        String host = Uri.parse(link).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void initLoadError() {
        mLoadingData = new LoadingDialog(this);
        mLoadingData.showLoading();//显示加载框。
        loadError = new LoadErrorView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hideError();
                // Retrying goes through initWebView again, which checks the network first and
                // either loads the page or shows this error view again.
                initWebView();
            }
        });
        loadError.hideError();
    }

    @Override
    public void initData() {

    }

    /**
     * Sends enstr and num_id to the payment endpoint. On status 1000, the "data" field is the
     * order string for PayTask.payV2, which blocks, so it runs on a new thread. Any other status
     * shows "data" in a toast, a transport failure shows a network-error toast, and a malformed
     * reply is only printed.
     */
    private void RequestAliPay(String num_id) {
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("num_id", num_id);

        HttpUtils.post("http://newapi.insurance.example/v7_9/AliPay/fbPay", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean b) {
                if (b) {
                    try {
                        JSONObject result = new JSONObject((String) object);
                        int status = result.optInt("status");
                        if (status == 1000) {
                            final String orderInfo = result.optString("data");
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(WebFbPayActivity.this);
                                    // 调用支付接口，获取支付结果
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    com.orhanobut.logger.Logger.e(result.toString());
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    // The result map goes through mHandler to the main thread,
                                    // where the next activity is started and this one is finished.
                                    mHandler.sendMessage(msg);
                                }
                            };
                            new Thread(payRunnable).start();

                        } else {
                            ToastUtils.show("" + result.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, params);
    }

    /**
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * looper. It wraps the result map in PayResult and opens PaySucceedActivity or
     * MemberPayFailedActivity, each with order_isfb=1, and finishes this screen in both cases. Any
     * resultStatus other than "9000", including null, goes to the failure screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(WebFbPayActivity.this, PaySucceedActivity.class);
                        intent.putExtra("order_isfb", 1);
                        intent.putExtra("", "");
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(WebFbPayActivity.this, MemberPayFailedActivity.class);
                        intent.putExtra("order_isfb", 1);
                        startActivity(intent);
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Methods the page's JavaScript can call. The two methods that take a URL open another
     * instance of this activity on that URL, but only if its host matches link's host. mywalletapp
     * and shoptwo take no URL and open native screens directly.
     */
    public class JsBridge {
        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void myorderapp(String url_myorder) {
            if (!isTrustedUrl(url_myorder)) {
                return;
            }
            Intent intent = new Intent(WebFbPayActivity.this, WebFbPayActivity.class);
            intent.putExtra("title_name", mTitleName);
            // Appends "&pop=1", so the URL is expected to already contain a query: "list?id=5"
            // becomes "list?id=5&pop=1". detailesapp below appends "?pop=1" instead.
            intent.putExtra("link", url_myorder + "&pop=1");
            intent.putExtra("special", 1);
            startActivity(intent);
        }

        @JavascriptInterface
        public void detailesapp(String url_detailes) {
            if (!isTrustedUrl(url_detailes)) {
                return;
            }
            Intent intent = new Intent(WebFbPayActivity.this, WebFbPayActivity.class);
            intent.putExtra("title_name", mTitleName);
            intent.putExtra("link", url_detailes + "?pop=1");
            intent.putExtra("special", 1);
            startActivity(intent);
        }

        @JavascriptInterface
        public void mywalletapp() {
            Intent intent = new Intent(WebFbPayActivity.this, WalletActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void shoptwo(String str_id) {
            // Marks that an order was started, so that returning here and pressing Back goes to
            // the policy list rather than through web history.
            is_retrun_order = true;
            com.orhanobut.logger.Logger.e("m端传回的订单号:" + str_id);
            Intent intent = new Intent(WebFbPayActivity.this, NewConfirmOrderActivity.class);
            intent.putExtra("order_number", str_id);
            intent.putExtra("product_number", "");
            startActivity(intent);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from a child screen loads the page again with the
        // current login state.
        initWebView();
    }

    private void initWebView() {
        String url;
        if (UserStore.isLogin(getApplicationContext())) {
            // The token is joined with "&", so link is expected to carry a query already:
            // "pay?id=7" becomes "pay?id=7&enstr=" followed by the token.
            url = link + "&enstr=" + UserStore.getEnstr(this);
        } else {
            url = link;
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            // A new chrome client is installed on each load; its only job is to hide the loading
            // dialog once progress reaches 100.
            WebChromeClient webChromeClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        mLoadingData.hideLoading();
                    }
                }
            };
            VdsAgent.setWebChromeClient(webView,webChromeClient);
            webView.loadUrl(url);
            com.orhanobut.logger.Logger.e(url);
        } else {
            // Without a network, the loading dialog is hidden and the error view is shown; its
            // retry button calls this method again.
            mLoadingData.hideLoading();
            loadError.showError();
            ToastUtils.show("网络连接出现异常");
        }
    }

    /**
     * 监听 返回按钮 点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Back is consumed; other keys, and Back's other actions, go to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (is_retrun_order) {
                Intent intent = new Intent(WebFbPayActivity.this, MinePolicyActivity.class);
                intent.putExtra("mine_policy_position", 0);
                startActivity(intent);
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();// 返回上一页面
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Webview 销毁
     */
    @Override
    protected void onDestroy() {
        // The page is blanked and the history cleared, the WebView is detached from its parent
        // before destroy() as the WebView API requires, and the field is then nulled so that a
        // second call skips this block.
        if (webView != null) {
            // 先从父布局移除，再销毁
            ViewParent parent = webView.getParent();
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) parent).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
