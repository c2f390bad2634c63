/*
 * Shows a web page in a WebView, with a title bar and back and share buttons. The base class's
 * onCreate calls initView, which reads the intent extras, appends the user's token as the enstr
 * query parameter, configures the WebView, and exposes JsBridge to page scripts as "android".
 * initLoadError then prepares the loading and error views, and initWebView either loads the page
 * or shows the error view with a retry option. Back, from the button or the key, opens
 * MainActivity first when the page was started from the startup screen. onDestroy blanks and
 * destroys the WebView before the base teardown.
 */
package com.pelberen.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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

import androidx.core.content.ContextCompat;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.dialog.ConfirmDialog;
import com.pelberen.view.dialog.ShareDialog;
import com.pelberen.view.loading.LoadingView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 活动详情
 */
public class ActivityDetailActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Shadows the base class's tvTitle, so the field that initTitle fills is a separate one.
     */
    private TextView tvTitle;
    private WebView webView;
    private String mTitleName;
    /**
     * True when the fromstartupactivity extra was set. Back then starts MainActivity before
     * finishing.
     */
    private boolean formstart;
    /**
     * The URL actually loaded: the link extra plus the enstr token parameter.
     */
    private String mLinkUrl;
    private LoadingView mLoadingData;
    private LoadErrorView loadError;

    /**
     * @return void
     * @Description 初始化网页加载失败时的布局
     */
    private void initLoadError() {
        // Replaces the LoadingView created in initView and shows it. The chrome client set in
        // initWebView dismisses it when progress reaches 100.
        mLoadingData = new LoadingView(this);
        mLoadingData.show();
        loadError = new LoadErrorView(this);
        // Retry hides the error view and repeats the network check and the load.
        loadError.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                loadError.hide();
                initWebView();
            }
        });
        loadError.hide();
    }

    /**
     * @return void
     * @Description 初始化网页
     */
    private void initWebView() {
        // When offline, the error view is shown and nothing is loaded, so the loading view stays
        // until a retry loads the page fully.
        if (NetworkUtils.isNetworkAvailable(this) == false) {
            loadError.showError();
            ToastUtils.show("网络连接出现异常");
        } else {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only exactly 100 closes the loading view. A load that stops earlier leaves
                    // it showing.
                    if (newProgress == 100) {
                        mLoadingData.dismiss();
                    }
                }
            });
            // Each retry installs a new chrome client, replacing the earlier one, before loading
            // again.
            webView.loadUrl(mLinkUrl);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_activity_detail);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mLoadingData = new LoadingView(this);
        Intent intent = getIntent();
        // link must be present, because contains is called on it below and a missing extra would
        // throw a NullPointerException.
        mTitleName = intent.getStringExtra("title_name");
        formstart = intent.getBooleanExtra("fromstartupactivity", false);
        String link = intent.getStringExtra("link");
        webView = (WebView) findViewById(R.id.webview_activity_link);
        tvTitle = (TextView) findViewById(R.id.tv_activity_detail_title);
        tvTitle.setText(mTitleName);
        findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this);
        findViewById(R.id.img_btn_activity_detail_share).setOnClickListener(
                this);
        findViewById(R.id.rl_product_detail_title_bar).setBackgroundColor(
                ContextCompat.getColor(this, R.color.white_ffffff));
        String s = "enstr=" + UserStore.getUserToken(this);
        // Picks the separator from whether a query string already exists. For example, with token
        // abc, page?id=7 becomes page?id=7&enstr=abc, while page becomes page?enstr=abc.
        if (link.contains("?")) {
            mLinkUrl = link + "&" + s;
        } else {
            mLinkUrl = link + "?" + s;
        }
        com.orhanobut.logger.Logger.d("mLinkUrl:" + link);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings settings = webView.getSettings();
        // Needed for the page scripts that call the JsBridge methods.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport with overview mode uses the page's own viewport width and starts zoomed
        // out to fit the screen. Pinch zoom stays enabled while the on-screen zoom buttons are
        // hidden.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUserAgentString(settings.getUserAgentString() + "pop=1");// webview添加"pop=1"标识
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Every SSL error cancels the request, so a page with a certificate problem does
                // not load.
                handler.cancel();
            }
        });
        JsBridge appIntreface = new JsBridge(this);// 接口
        // Only methods annotated with @JavascriptInterface are reachable from scripts through this
        // name.
        webView.addJavascriptInterface(appIntreface, "android");// 交互接口

        // initLoadError must run first, because initWebView uses loadError when the network is
        // unavailable.
        initLoadError();
        initWebView();
    }

    /**
     * Shares the raw link extra rather than mLinkUrl, so the shared address carries no enstr
     * token. Only the two entries in displaylist are offered as targets.
     */
    private void customShare() {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
        UMImage image = new UMImage(ActivityDetailActivity.this, bmp);//资源文件
        boolean isShareBoard = true;
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
        };
        ShareDialog.getInstance().share(ActivityDetailActivity.this, mTitleName, getIntent().getStringExtra("link"),
                image, ".", displaylist, isShareBoard);
    }

    /**
     * Asks for confirmation first and calls customShare only on confirm. Cancel just closes the
     * dialog.
     */
    private void shareDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("");
        confirmDialog.setMessage(getResources().getString(
                R.string.activity_share_tip));
        confirmDialog.setCancelText("");
        confirmDialog.setConfirmText("");
        confirmDialog.show();
        confirmDialog.setConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                confirmDialog.dismiss();
                customShare();
            }
        });
        confirmDialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_activity_detail_back:
                // Same rule as onKeyDown: when started from the startup screen, MainActivity is
                // started before this page finishes.
                if (formstart) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.img_btn_activity_detail_share:
                // Shares immediately, without the confirmation step in shareDialog.
                customShare();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the key-down of back and returns true, so the default back handling is
        // skipped. All other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (formstart) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Scripts call these methods on a WebView background thread. That is why the methods that show
     * dialogs or finish the activity post a Runnable to the WebView, which runs it on the UI
     * thread.
     */
    public class JsBridge {
        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void goDetail(String content) {//跳转产品详情页面
            Intent intent = new Intent();
            intent.setClass(ActivityDetailActivity.this, ProductDetailActivity.class);
            intent.putExtra("product_number", content);//产品编号传过去
            startActivity(intent);
        }

        @JavascriptInterface
        public void calls() {
            // Builds the dialog on the UI thread. Confirm starts a dial intent and then closes the
            // dialog.
            webView.post(new Runnable() {

                @Override
                public void run() {
                    final CallDialog callDialog = new CallDialog(ActivityDetailActivity.this, "");
                    callDialog.show();
                    callDialog.setCancelListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();

                        }
                    });

                    callDialog.setConfirmListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(""));
                            startActivity(intent);
                            callDialog.dismiss();
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void tests(final String message) {
            webView.post(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void agrees() {
            webView.post(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void openapp() {
            com.orhanobut.logger.Logger.d("myContractHandler---");
            webView.post(new Runnable() {

                @Override
                public void run() {
                    // Opens the SMS login screen only when no user is logged in. For a logged-in
                    // user, nothing visible happens.
                    if (!UserStore.isLogin(context.getApplicationContext())) {
                        Intent start = new Intent(ActivityDetailActivity.this,
                                LoginSmsActivity.class);
                        startActivity(start);
                    }

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Blanks the page, clears the history, detaches the view from its parent and destroys it.
        // The detach assumes the WebView still has a parent ViewGroup.
        if (null != webView) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // super runs last. There the base class dismisses its loading dialogs and removes this
        // activity from ActivityCollector.
        super.onDestroy();
    }
}
