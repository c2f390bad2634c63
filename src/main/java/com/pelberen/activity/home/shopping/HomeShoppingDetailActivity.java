/*
 * Shows a web product page for the shopping section and decides natively what happens when the
 * page calls its "shop" or "app_service" bridge methods. initView only builds the views and
 * settings; onResume loads the page and asks the server for the user's VIP status on every resume.
 * The server reply sets is_vip_card through shoppingOrderNumHandler. shop reads that flag to
 * choose between the order screen, a refusal toast, and the login screen. Both the writes and the
 * reads of the flag happen on the main thread.
 */
package com.pelberen.activity.home.shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatLauncher;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeShoppingDetailActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView tvTitle;
    private String mTitleName;
    private String mLinkUrl;
    private LoadingView mLoadingData;

    private LoadErrorView loadError;
    /**
     * Starts false and stays false until a successful status reply arrives, so a shop tap before
     * that shows the not-a-cardholder toast.
     */
    private boolean is_vip_card;

    @Override
    public void initView() {
        setContentView(R.layout.activity_activity_detail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mLoadingData = new LoadingView(this);

        // 传值-标题
        Intent intent = getIntent();
        mTitleName = intent.getStringExtra("title_name");
        // The link extra must be present, because it is used below without a null check.
        mLinkUrl = intent.getStringExtra("link");

        // WebView
        webView = findViewById(R.id.webview_activity_link);

        // 标题
        tvTitle = (TextView) findViewById(R.id.tv_activity_detail_title);
        tvTitle.setText(mTitleName);

        // 返回
        findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this);
        // 分享
        findViewById(R.id.img_btn_activity_detail_share).setOnClickListener(this);
        // 设置标题栏颜色
        View title = findViewById(R.id.rl_product_detail_title_bar);
        title.setBackgroundColor(Color.parseColor("#4d72e2"));

        // Appends enstr with "&" or "?" depending on whether the link already has a query, e.g.
        // "item?id=7" becomes "item?id=7&enstr=X".
        String enstr = "enstr=" + UserStore.getEnstr(this);
        if (mLinkUrl.contains("?")) {
            mLinkUrl += "&" + enstr;
        } else {
            mLinkUrl += "?" + enstr;
        }
        Logger.e("mLinkUrl:" + mLinkUrl);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams
                .FLAG_HARDWARE_ACCELERATED);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
        settings.setLoadWithOverviewMode(true); // 将图片调整到适合WebView的大小
        settings.setSupportZoom(true);// 设置可以支持缩放
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String userAgent = settings.getUserAgentString();
        settings.setUserAgentString(userAgent + "pop=1");
        webView.setWebViewClient(new WebViewClient() {

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        ShoppingJsBridge shoppingJsBridge = new ShoppingJsBridge(this);
        webView.addJavascriptInterface(shoppingJsBridge, "android");
        // No page load happens here; onResume performs it, and it always runs after initView.
        initLoadError();
    }

    private void initLoadError() {
        // Replaces the LoadingView created in initView, so this instance is the one later
        // dismissed.
        mLoadingData = new LoadingView(this);
        mLoadingData.show();
        loadError = new LoadErrorView(this);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hide();
                initWebView();
            }
        });
        loadError.hide();
    }

    /**
     * Reloads mLinkUrl as it stands; enstr was appended once in initView, so repeated calls do not
     * add it again.
     */
    private void initWebView() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            WebChromeClient wcc = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int i) {
                    super.onProgressChanged(view, i);
                    if (i == 100) {
                        mLoadingData.dismiss();
                    }
                }
            };
            VdsAgent.setWebChromeClient(webView, wcc);
            webView.loadUrl(mLinkUrl);
        } else {
            mLoadingData.dismiss();
            loadError.show();
            ToastUtils.show("网络连接出现异常");
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen even when the page has history to go back through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.img_btn_activity_detail_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloading and re-querying on every resume refreshes the VIP flag, e.g. after the user
        // returns from the login screen that shop opens.
        initWebView();
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Blanks and detaches the WebView before destroy(); this class has no EventBus
        // registration to undo.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public class ShoppingJsBridge {
        Context mContext;

        ShoppingJsBridge(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void shop(final String shopping) {
            Logger.e(shopping);
            // The bridge method runs on a WebView background thread, so the work is posted to the
            // main thread, where is_vip_card is also written.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (UserStore.isLogin(getApplicationContext())) {
                        if (is_vip_card) {
                            Intent shopIntent = new Intent(HomeShoppingDetailActivity.this, HomeShoppingPolicyActivity
                                    .class);
                            shopIntent.putExtra("title_name", "提交订单");
                            // The page's argument is appended as extra query text after "pop=1&",
                            // so an argument of "id=5&num=2" yields a cart link ending in
                            // "?pop=1&id=5&num=2".
                            shopIntent.putExtra("link", "https://m.shop.example/MallCart/forAppCart?pop=1&" + shopping);
                            startActivity(shopIntent);
                        } else {
                            ToastUtils.show("您不是特权保障卡用户");
                        }
                    } else {
                        Intent shopIntent = new Intent(HomeShoppingDetailActivity.this, LoginSmsActivity.class);
                        // Marks the login screen's caller with the value "shoppingdetail".
                        shopIntent.putExtra("startActivityFlag", "shoppingdetail");
                        startActivity(shopIntent);
                    }
                }
            });
        }

        @JavascriptInterface
        public void app_service(final String heart) {
            // Opens the service chat on the main thread with fixed arguments, then records a
            // "Customer_service" analytics event; the page's argument is not passed on.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ServiceChatLauncher.launch(HomeShoppingDetailActivity.this, "YOUR_SERVICE_GROUP_ID", false, "", 0);
                    MobclickAgent.onEvent(HomeShoppingDetailActivity.this, "Customer_service");
                }
            });
        }
    }

    private void getData() {
        Map<String, String> paramsMap = new HashMap<>();
        // Sends the user's enstr, a fixed api_version and the app's version name; the reply
        // arrives through shoppingOrderNumHandler.
        paramsMap.put("enstr", UserStore.getEnstr(this));
        paramsMap.put("api_version", "v8_7");
        paramsMap.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().requestShoppingOrderNum(paramsMap, shoppingOrderNumHandler);
    }

    /**
     * Created during field initialization on the main thread, so the callback runs on the main
     * looper.
     */
    private Handler shoppingOrderNumHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Only what 1000 is handled, and only a JSON status of 1000 changes the flag; for
                // example, {"status":1000,"data":{"is_vip_card":true}} sets it true. A missing
                // status reads as 0 and leaves the flag unchanged.
                case 1000:
                    String result = (String) msg.obj;
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("status") == 1000) {
                            JSONObject data = object.optJSONObject("data");
                            is_vip_card = data.optBoolean("is_vip_card");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Returning false lets Handler's own handleMessage run after this callback.
            return false;
        }
    });
}
