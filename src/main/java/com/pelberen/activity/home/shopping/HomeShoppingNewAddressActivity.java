/*
 * Shows a web form for adding or editing a shopping address, with a native Save button that hands
 * control to the page. initView reads the title and link, appends enstr, configures the WebView,
 * registers the "android" bridge and starts the load. Save runs the page's checkForm function.
 * When the page calls the bridge's save method, an address event is posted and the address list
 * screen is brought back to the front. That screen's subscriber then reloads its page with the
 * event's URL.
 */
package com.pelberen.activity.home.shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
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
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class HomeShoppingNewAddressActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView tvTitle;
    private String mTitleName;
    private String mLinkUrl;
    private LoadingView mLoadingData;
    private LoadErrorView loadError;

    @Override
    public void initView() {
        // Uses its own layout, which adds the save text button wired up below.
        setContentView(R.layout.activity_activity_shopping_adress);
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

        // 返回、保存
        findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this);
        findViewById(R.id.tv_activity_detail_save).setOnClickListener(this);
        // 设置标题栏颜色
        View title = findViewById(R.id.rl_product_detail_title_bar);
        title.setBackgroundColor(Color.parseColor("#4d72e2"));

        // Appends enstr with "&" when the link already has a query and with "?" otherwise.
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
            // On any certificate error the load is cancelled rather than allowed to proceed.
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        NewAddressJsBridge newAddressJsBridge = new NewAddressJsBridge(this);
        // Exposes save to page scripts as window.android.save; it is called on a WebView
        // background thread.
        webView.addJavascriptInterface(newAddressJsBridge, "android");
        initLoadError();
        initWebView();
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

    private void initWebView() {
        // Loads mLinkUrl if a network is available and hides the spinner at full progress;
        // otherwise it shows the error view and a toast.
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
        // The back key closes the form without running checkForm, so nothing is saved.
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
            case R.id.tv_activity_detail_save:
                // Validation and saving are left entirely to the page's checkForm function; the
                // native side only invokes it.
                webView.loadUrl("javascript:checkForm()");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Blanks and detaches the WebView before destroy(); this class has no EventBus
            // registration to undo.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public class NewAddressJsBridge {
        Context mContext;

        NewAddressJsBridge(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void save(final String save) {
            Logger.e(save);
            // The HomeShoppingAddressEvent carries the fixed shop address plus the page's
            // argument, and it goes out on the main thread about 80 ms after this call.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new Event.HomeShoppingAddressEvent("https://m.shop.example/" + save));
                }
            }, 80);
            // Returns to the existing address list if there is one, clearing this form from the
            // back stack; otherwise starts a new address list.
            Intent intent = new Intent(HomeShoppingNewAddressActivity.this, HomeShoppingAddressActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Because an existing list instance is reused rather than recreated, the EventBus
            // registration it made in initView is still active when the delayed event arrives.
            startActivity(intent);
        }
    }
}
