/*
 * Hosts a web page in a WebView, passing the stored user identifier as an enstr query parameter,
 * and lets the page call back into the activity through a JavaScript object named android.
 * initView reads the title and link from the launching Intent, builds mLinkUrl, configures the
 * WebView and its client, registers the bridge, then calls initLoadError before initWebView, which
 * loads mLinkUrl only when the network is available. Bridge methods are posted to the WebView so
 * their work runs on the UI thread. app_share passes page data to showOneKeyShare and the share
 * dialog, while app_call and tel: links open a confirm dialog whose right button starts the
 * dialer. onDestroy tears down the WebView and nulls the field.
 */
package com.pelberen.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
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
import com.pelberen.model.ProductDetailCollectShareData;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.dialog.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutBgbActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    /**
     * Full URL loaded by initWebView, built once in initView as the Intent's link plus the enstr
     * parameter; retries from the error view load this same value.
     */
    private String mLinkUrl;
    private String mTitleName;
    private TextView tvTitle;
    /**
     * Loading indicator shown in initLoadError and dismissed when page progress reaches 100; the
     * chrome client reads this field when the callback runs, so it dismisses whichever instance
     * was assigned last.
     */
    private LoadingView mLoadingData;
    private static final int REQUEST_CODE_CALL_PHONE = 2;
    /**
     * Error view whose retry button calls initWebView again; initWebView needs it when the network
     * is unavailable, so it must exist before the first load.
     */
    private LoadErrorView loadError;

    @Override
    public void initData() {

    }

    public class JsBridge {
        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void app_go_back() {
            // Bridge calls do not arrive on the UI thread, so finish is posted to run there.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        /**
         * Expects data to be a JSON object string with title, desc, link and imgUrl keys.
         * optString yields an empty string for a missing key, so a partial object still produces a
         * share item, while text that is not JSON only prints a stack trace and shares nothing.
         */
        @JavascriptInterface
        public void app_share(final String data) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    com.orhanobut.logger.Logger.d(data);
                    try {
                        JSONObject js = new JSONObject(data);
                        String title = js.optString("title");
                        String desc = js.optString("desc");
                        String link = js.optString("link");
                        String imgUrl = js.optString("imgUrl");
                        ProductDetailCollectShareData notifiDataBean =
                                new ProductDetailCollectShareData(title, desc, link, imgUrl);

                        showOneKeyShare(notifiDataBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 打电话
         */
        @JavascriptInterface
        public void app_call() {
            // The dialog is built inside the posted Runnable because it must be created on the UI
            // thread. The left button only closes it; the right button opens the dialer and then
            // closes it.
            webView.post(new Runnable() {
                @Override
                public void run() {

                    // The dialog shows this fixed number; checkPermissionCallPhone dials the same
                    // digits without the dashes.
                    final CallDialog callDialog = new CallDialog(AboutBgbActivity.this, "4000-123-456");
                    callDialog.show();
                    callDialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                        }
                    });
                    callDialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkPermissionCallPhone();
                            callDialog.dismiss();
                        }
                    });
                }
            });
        }
    }


    /**
     * Builds share content from mData and opens the share dialog. Null data shows a toast and
     * returns before anything is shared. The title and link are taken from mData as they are, the
     * text falls back to a single period, and the image comes either from a URL or from a bundled
     * drawable.
     */
    private void showOneKeyShare(ProductDetailCollectShareData mData) {
        String shareTitle = "";
        if (mData == null) {
            ToastUtils.showToast("暂未获取到数据");
            return;
        }
        shareTitle = mData.getName();

        String shareText = "";

        if (!StringUtils.isEmpty(mData.getShare_desc())) {
            shareText += mData.getShare_desc();
        } else {
            // Keeps the share text from ever being empty: a missing description becomes ".".
            shareText = ".";
        }

        String shareTargetUrl = "";

        shareTargetUrl = mData.getShare_link();

        String shareImageUrl = "https://cdn.insureapp.example/";

        UMImage image = null;
        if (!StringUtils.isEmpty(mData.getShare_img())) {
            // share_img is treated as a path relative to the fixed base URL, so a value of x/y.png
            // gives the base followed directly by x/y.png.
            shareImageUrl = shareImageUrl + mData.getShare_img();
            image = new UMImage(AboutBgbActivity.this, shareImageUrl);
        } else {
            // With no image path, the bundled img_share drawable is decoded to a Bitmap and shared
            // instead.
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
            image = new UMImage(AboutBgbActivity.this, bm);
        }

        // Share targets offered in the dialog, listed in this order.
        SHARE_MEDIA[] snsList = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ
        };
        ShareDialog.getInstance().share(this, shareTitle, shareTargetUrl,
                image, shareText, snsList, true);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_about_bgb);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mLoadingData = new LoadingView(this);
        Intent intent = getIntent();
        // The link extra must be present, since it is used directly below to build mLinkUrl.
        mTitleName = intent.getStringExtra("title_name");
        String linkUrl = intent.getStringExtra("link");
        webView = findViewById(R.id.webview_activity_link);
        tvTitle = findViewById(R.id.tv_activity_detail_title);
        tvTitle.setText(mTitleName);
        findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this);
        findViewById(R.id.img_btn_activity_detail_share).setOnClickListener(this);
        findViewById(R.id.rl_product_detail_title_bar).setBackgroundColor(Color.parseColor("#4d72e2"));
        String identifyString = "enstr=" + UserStore.getEnstr(AboutBgbActivity.this);
        // Chooses the separator from the existing query: a.html?x=1 becomes
        // a.html?x=1&enstr=value, while a.html becomes a.html?enstr=value.
        if (linkUrl.contains("?")) {
            mLinkUrl = linkUrl + "&" + identifyString;
        } else {
            mLinkUrl = linkUrl + "?" + identifyString;
        }
        // the user token appended to mLinkUrl is kept out of the log
        com.orhanobut.logger.Logger.d("mLinkUrl:" + linkUrl);
        getWindow().setFlags
                (WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to run its scripts and to call the bridge registered
        // below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String oldUserAgent = webSettings.getUserAgentString();
        // pop=1 is appended to the default user agent with no separator, and the page receives the
        // result with every request.
        webSettings.setUserAgentString(oldUserAgent + "pop=1");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            //在webview中拨打电话的方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are never loaded in the WebView. They open the same confirm dialog as
                // app_call, which shows the fixed number rather than the number in the URL.
                if (url.startsWith("tel:")) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {

                            final CallDialog callDialog = new CallDialog(AboutBgbActivity.this, "4000-123-456");
                            callDialog.show();
                            callDialog.setLeftClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    callDialog.dismiss();
                                }
                            });
                            callDialog.setRightClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkPermissionCallPhone();
                                    callDialog.dismiss();
                                }
                            });
                        }
                    });

                } else {
                    // Other URLs load in this same WebView. Returning true in both branches tells
                    // WebView that the app handled the URL itself.
                    view.loadUrl(url);
                }

                return true;
            }
        });
        JsBridge jsBridge = new JsBridge(AboutBgbActivity.this);

        // Registered before initWebView loads the page, so the object is present from the first
        // load.
        webView.addJavascriptInterface(jsBridge, "android");
        // initLoadError must run first because it creates loadError, which initWebView uses when
        // offline.
        initLoadError();
        initWebView();
    }

    private void initLoadError() {
        mLoadingData = new LoadingView(this);
        mLoadingData.show();
        loadError = new LoadErrorView(this);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError.refresh();
                initWebView();
            }
        });
        loadError.refresh();
    }

    private void initWebView() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // A new chrome client is set on each online call and replaces the previous one; its
            // only job is to hide the loading view at 100 percent progress.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // 当WebView的进度条完成时
                    if (newProgress == 100) {
                        mLoadingData.dismiss();
                    }
                }
            });

            webView.loadUrl(mLinkUrl);
        } else {
            // When offline, nothing is loaded; the error view with its retry button is shown and a
            // toast appears.
            loadError.showError();
            ToastUtils.showToast("网络连接出现异常");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_activity_detail_back:
                break;
            case R.id.img_btn_activity_detail_share:
                break;
        }
    }

    private void checkPermissionCallPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is involved.
        Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000123456"));
        startActivity(intentCall);
    }


    @Override
    protected void onDestroy() {
        if (null != webView) {
            // Blanks the page and clears history, then removes the WebView from its parent before
            // destroying it, because destroy expects a detached view. Nulling the field makes the
            // null check skip this teardown if it runs again.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }
}
