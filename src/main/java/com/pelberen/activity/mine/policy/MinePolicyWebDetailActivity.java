/*
 * Shows a policy H5 page in a WebView, opened from an intent that carries the title, the order
 * number and the page link. initView appends the user's enstr token to the link, configures the
 * WebView and registers PolicyJsBridge under the name "android". It then calls initWebView, which
 * loads the page when the network is up and shows the error view otherwise. The page calls back
 * into native code through the bridge to open product details or order confirmation, while the
 * title bar buttons close the screen, share the raw link or open customer chat. onDestroy tears
 * the WebView down before the activity goes away.
 */
package com.pelberen.activity.mine.policy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.product.ConfirmOrderActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.pelberen.view.dialog.ShareDialog;
import com.pelberen.view.dialog.ConfirmDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 我的保单项H5页
 */
public class MinePolicyWebDetailActivity extends BaseActivity implements OnClickListener {

    private TextView tvTitle;
    /**
     * URL that is actually loaded: the "link" extra plus the enstr query parameter, built once in
     * initView and reused by every retry.
     */
    private String mLinkUrl;
    private String mTitleName;
    private LoadingView mLoadingData;
    private LoadErrorView loadError;
    private WebView webView;
    /**
     * Order number from the "order_number" extra; pay forwards this value rather than anything the
     * page sends.
     */
    private String num_id = "";

    @Override
    public void initView() {

            setContentView(R.layout.activity_mine_policyweb_detail);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            mLoadingData = new LoadingView(this);
            Intent intent = this.getIntent();
            mTitleName = intent.getStringExtra("title_name");
            num_id = intent.getStringExtra("order_number");
            String link =  intent.getStringExtra("link");
            webView = (WebView) this.findViewById(R.id.webview_activity_link);
            tvTitle = (TextView) this.findViewById(R.id.tv_activity_detail_title);
            tvTitle.setText(mTitleName);
            findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this);
            findViewById(R.id.img_btn_activity_detail_share).setOnClickListener(this);
            View barView = findViewById(R.id.rl_product_detail_title_bar);
            barView.setBackgroundColor(ContextCompat.getColor(this, R.color.white_ffffff));
            findViewById(R.id.img_btn_service_qq).setOnClickListener(this);


            // The "link" extra must be present, since contains() is called on it. The separator
            // depends on whether the link already has a query: "page?id=1" becomes
            // "page?id=1&enstr=..." while "page" becomes "page?enstr=...".
            String param = "enstr=" + UserStore.getEnstr(this);
            if (link.contains("?")) {
                mLinkUrl = link + "&"
                        + param;
            } else {
                mLinkUrl = link + "?"
                        + param;
            }
            com.orhanobut.logger.Logger.d("mLinkUrl:" + mLinkUrl);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");
            // Only SSL errors are overridden; other navigation keeps the default WebViewClient
            // behaviour of loading inside this WebView.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();// 证书无效时不继续加载
                }
            });
            PolicyJsBridge westBridge = new PolicyJsBridge(this);
            // Page scripts reach buy and pay as window.android; only methods marked
            // @JavascriptInterface are exposed.
            webView.addJavascriptInterface(westBridge, "android");//js调用native
            //设置loading
            initLoadError();

            // Runs after initLoadError, which creates the loadError that initWebView uses on the
            // offline path.
            initWebView();


    }

    /**
     * Empty: all setup, including the first page load, happens in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Shows a fresh loading overlay and prepares a hidden error view whose retry button hides
     * itself and reruns initWebView.
     */
    private void initLoadError() {
        mLoadingData = new LoadingView(this);
        mLoadingData.show();
        loadError = new LoadErrorView(this);
        loadError.setOnRetryClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadError.hide();
                initWebView();

            }
        });
        loadError.hide();
    }

    /**
     * Online, the chrome client is installed before loadUrl so it sees the load's progress, and it
     * hides the overlay at 100. Offline, it shows the network error view plus a toast, and
     * retrying is left to the error view's button.
     */
    private void initWebView() {


        if (NetworkUtils.isNetworkAvailable(this)) {
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        mLoadingData.hide();
                    }
                }
            });
            webView.loadUrl(mLinkUrl);
        } else {
            loadError.showNetworkError();
            ToastUtils.showShort("网络连接出现异常");
        }
    }

    /**
     * Confirm dismisses the dialog and runs customShare; cancel only dismisses it.
     */
    private void shareDialog() {
        final ConfirmDialog chooseDialog = new ConfirmDialog(this);
        chooseDialog.setTitleText("");
        chooseDialog.setContentText(getResources().getString(R.string.activity_share_tip));
        chooseDialog.setCancelText("");
        chooseDialog.setConfirmText("");
        chooseDialog.show();
        chooseDialog.setConfirmListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
                customShare();
            }
        });
        chooseDialog.setCancelListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen, share calls customShare directly without the confirmation
        // dialog, and the service button opens customer chat.
        switch (v.getId()) {

            //  点击返回
            case R.id.img_btn_activity_detail_back:
                this.finish();
                break;
            //  分享
            case R.id.img_btn_activity_detail_share:
                customShare();
                break;
            //  QQ客服
            case R.id.img_btn_service_qq:
                ServiceChatUtils.openChat(this, "", false, "", 0);
                break;

            default:
                break;
        }
    }

    /**
     * Shares the title and bundled share image to the two WEIXIN platforms. The raw "link" extra
     * is shared, not mLinkUrl, so the enstr token is left out of the shared link.
     */
    private void customShare() {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
        UMImage umImage = new UMImage(this, bmp);
        SHARE_MEDIA[] platforms = {
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE
        };
        ShareDialog.getInstance().share(this, mTitleName, getIntent().getStringExtra("link"), umImage, ".", platforms, true);
    }

    @Override
    protected void onDestroy() {
        // Loads empty content and clears history, then detaches the WebView from its parent before
        // destroy(), which expects a WebView removed from the view hierarchy. Nulling the field
        // makes a second pass skip this block.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Its methods are called by the WebView on a background thread, not the UI thread, and each
     * one starts a new activity.
     */
    public class PolicyJsBridge {
        Context context;

        PolicyJsBridge(Context c) {
            context = c;
        }

        /**
         * Passes the page's argument string unchanged as the "product_number" extra; it is not
         * parsed as JSON here.
         */
        @JavascriptInterface
        public void buy(String json) {
            Intent intent = new Intent(MinePolicyWebDetailActivity.this, ProductDetailActivity.class);
            intent.putExtra("product_number", json);
            startActivity(intent);
        }

        @JavascriptInterface
        public void pay(String json) {
            com.orhanobut.logger.Logger.d(json);
            Intent Cashintent = new Intent();
            Cashintent.setClass(MinePolicyWebDetailActivity.this, ConfirmOrderActivity.class);
            Cashintent.putExtra("order_number", num_id);
            startActivity(Cashintent);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
