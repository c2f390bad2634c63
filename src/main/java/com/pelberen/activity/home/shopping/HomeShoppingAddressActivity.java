/*
 * Shows a web-based shopping address list and links its page to native screens through a
 * JavaScript bridge named "android". initView reads the title and link from the intent, appends
 * the user's enstr query parameter, configures the WebView and starts the first load. The page
 * calls addAddress or editAddress to open the address form screen, or selectAddress to post an
 * event and open the policy screen. The screen registers with EventBus while alive, so a
 * HomeShoppingAddressEvent from the form screen reloads this page with the event's URL.
 * mLoadingData and loadError carry the loading and error state between the first load, retries and
 * event reloads.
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
import org.greenrobot.eventbus.Subscribe;

public class HomeShoppingAddressActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView tvTitle;
    private String mTitleName;
    /**
     * Holds the intent link with the enstr parameter already appended; retries always reload this
     * value, never a URL that arrived by event.
     */
    private String mLinkUrl;
    private LoadingView mLoadingData;
    private LoadErrorView loadError;

    @Override
    public void initView() {
        setContentView(R.layout.activity_activity_detail);
        // Needed for onHomeShoppingEvent to receive anything; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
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
        // 设置标题栏颜色
        View title = findViewById(R.id.rl_product_detail_title_bar);
        title.setBackgroundColor(Color.parseColor("#4d72e2"));

        // Joins with "&" if the link already has a query and with "?" otherwise, e.g. "list?id=3"
        // becomes "list?id=3&enstr=X" and "list" becomes "list?enstr=X".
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
        // Adds "pop=1" directly to the end of the default user agent string, with no separator.
        settings.setUserAgentString(userAgent + "pop=1");
        webView.setWebViewClient(new WebViewClient() {
            // On any certificate error the load is cancelled rather than allowed to proceed.
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        AddressJsBridge addressJsBridge = new AddressJsBridge(this);
        // Exposes the bridge to page scripts as window.android; its annotated methods are called
        // on a WebView background thread, not the main thread.
        webView.addJavascriptInterface(addressJsBridge, "android");
        initLoadError();
        initWebView(mLinkUrl);
    }

    private void initLoadError() {
        // Replaces the LoadingView made in initView, so this instance is the one that the progress
        // callback and the error branch later dismiss.
        mLoadingData = new LoadingView(this);
        mLoadingData.show();
        loadError = new LoadErrorView(this);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hide();
                initWebView(mLinkUrl);
            }
        });
        loadError.hide();
    }

    private void initWebView(String linkUrl) {
        // Each call installs a fresh progress client before loading, so whichever load is current
        // dismisses the spinner when it finishes; without a network, the error view and a toast
        // are shown instead.
        if (NetworkUtils.isNetworkAvailable(this)) {
            WebChromeClient wcc = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int i) {
                    super.onProgressChanged(view, i);
                    // Only full progress closes the spinner; partial values leave it showing.
                    if (i == 100) {
                        mLoadingData.dismiss();
                    }
                }
            };
            VdsAgent.setWebChromeClient(webView, wcc);
            webView.loadUrl(linkUrl);
        } else {
            mLoadingData.dismiss();
            loadError.show();
            ToastUtils.show("网络连接出现异常");
        }
    }


    // 刷新地址
    @Subscribe
    public void onHomeShoppingEvent(Event.HomeShoppingAddressEvent event) {
        // The event URL is loaded exactly as given: enstr is not appended, and mLinkUrl is not
        // updated.
        String loadUrl = event.loadurl;
        Logger.e(loadUrl);
        mLoadingData.show();
        initWebView(loadUrl);
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen even when the page has its own history to go back
        // through.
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
            // Blanks the page and detaches the WebView before destroy(); destroy requires the view
            // to be out of the hierarchy first.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // The unregister runs after the WebView teardown, so no event can reach the nulled webView
        // field.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 购物地址js交互
     */
    public class AddressJsBridge {
        Context mContext;

        AddressJsBridge(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void addAddress(final String add) {
            Intent addIntent = new Intent();
            // Both add and edit open the same form screen; only the title and the path appended to
            // the fixed shop address differ.
            addIntent.setClass(HomeShoppingAddressActivity.this, HomeShoppingNewAddressActivity.class);
            addIntent.putExtra("title_name", "新增收获地址");
            addIntent.putExtra("link", "https://m.shop.example/" + add);
            startActivity(addIntent);
        }

        @JavascriptInterface
        public void editAddress(final String edit) {
            Intent editIntent = new Intent();
            editIntent.setClass(HomeShoppingAddressActivity.this, HomeShoppingNewAddressActivity.class);
            editIntent.putExtra("title_name", "编辑收获地址");
            editIntent.putExtra("link", "https://m.shop.example/" + edit);
            startActivity(editIntent);
        }

        @JavascriptInterface
        public void selectAddress(final String select) {
            // The posted event is a HomeShoppingEvent, a different type from the one this class
            // subscribes to, so this screen does not reload from it. It goes out about 80 ms later
            // on the main thread, while the policy screen is started at once.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new Event.HomeShoppingEvent("https://m.shop.example/" + select));
                }
            }, 80);
            Intent selectIntent = new Intent(HomeShoppingAddressActivity.this, HomeShoppingPolicyActivity.class);
            startActivity(selectIntent);
        }
    }
}
