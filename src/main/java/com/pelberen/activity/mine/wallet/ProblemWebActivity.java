/*
 * Shows a web page whose address comes from the "link" intent extra, inside a WebView with
 * JavaScript enabled, covering it with a loading view until it finishes and with an error view
 * when there is no network. initView sets up the layout, bound views, loading and error views, the
 * link, the WebView settings and a script bridge; initData reads all of these, so it has to run
 * after initView. The user's enstr value is added to the address only when the link is an https
 * page on PAGE_HOST. Retrying from the error view runs initData again.
 */
package com.pelberen.activity.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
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
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

public class ProblemWebActivity extends BaseActivity {
    /**
     * These three fields are assigned by ProblemWebActivity_ViewBinding when ButterKnife.bind runs
     * in initView, and are null before that.
     */
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;

    private LoadErrorView loadError;//错误界面
    /**
     * Shown in initView and hidden once page progress reaches 100.
     */
    private LoadingView mLoadingView;
    /**
     * Read from the "link" extra in initView; it is null when the extra is absent.
     */
    private String link;
    /**
     * The only host whose pages receive the enstr query parameter.
     */
    private static final String PAGE_HOST = "m.walletapp.example";

    private static boolean isOwnPage(String url) {
        // A missing link counts as not one of our pages, so no credential is appended.
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // getScheme and getHost return null for strings without them, and equalsIgnoreCase on the
        // constants then gives false.
        return "https".equalsIgnoreCase(uri.getScheme()) && PAGE_HOST.equalsIgnoreCase(uri.getHost());
    }

    @Override
    public void initData() {
        //检查是否联网
        if (NetworkUtils.isNetworkAvailable(this)) {
            //设置WebChromeClient，加载完成后隐藏加载框
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The loading and error views are hidden only at exactly 100, so a load that
                    // stops short leaves the loading view showing.
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            //加载Url
            if (isOwnPage(link)) {
                // Appending enstr only after the isOwnPage check keeps the credential off any
                // other scheme or host.
                webView.loadUrl(link + "?enstr=" + UserStore.getEnstr(this));
            } else {
                // String.valueOf hands loadUrl the text "null" when link is null.
                webView.loadUrl(String.valueOf(link));
            }
            // The logged address is fixed text rather than link, and it carries no enstr.
            Logger.d("钱包-常见问题", "https://m.walletapp.example/UserBank/common_question");
        } else {
            // Offline path: nothing is loaded, and the error view's retry listener calls initData
            // again.
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    /**
     * Must run before anything touches loadError or mLoadingView, which initView's call order
     * ensures.
     */
    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadError.hide();
                // A retry re-registers the chrome client and reloads from scratch.
                initData();
            }
        });
        loadError.hide();
    }

    @Override
    public void initView() {
        // The layout has to be set before ButterKnife.bind, because binding looks the views up in
        // the window's decor view.
        setContentView(R.layout.activity_problem_web);
        // 锁定竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        // Creates mLoadingView, so it must come before the show call below.
        initLoadError();
        mLoadingView.show();

        tvBackTitleName.setText("常见问题");

        Intent intent = getIntent();
        link = intent.getStringExtra("link");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webView.getSettings();
        //设置WebView属性,运行执行js脚本
        webView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        String userAgentString = webSettings.getUserAgentString();
        // "pop=1" is joined straight onto the default agent with no separator, letting the page
        // recognise this screen.
        webSettings.setUserAgentString(userAgentString + "pop=1");

        //创建一个JS调用Java接口
        ProblemWebJsBridge jsBridge = new ProblemWebJsBridge(this);
        // Page script reaches the bridge as the global object "android".
        webView.addJavascriptInterface(jsBridge, "android");
    }


    public class ProblemWebJsBridge {

        Context context;

        ProblemWebJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void nocollect() {
        }
    }

    /**
     * Wired by the view binding through a debouncing listener on the title back area.
     */
    @OnClick(R.id.rl_title_back)
    public void onViewClicked() {
        finish();
    }
}
