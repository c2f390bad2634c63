/*
 * Shows the in-app coin rules page in a WebView, with a loading overlay and a retry-able error
 * view over it. initView inflates and binds the layout, creates the overlays, shows the loading
 * view and configures the WebView. It also exposes a JavaScript bridge to the page. initData then
 * loads the user-specific page when a network is available, or shows the error view otherwise.
 * initData depends on initView having run first, because it uses the overlays and WebView that
 * initView sets up.
 */
package com.pelberen.activity.mine.integral;

import android.content.Context;
import android.content.pm.ActivityInfo;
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

/**
 * Screen that displays the rules page and closes when the title bar's back row is tapped.
 */
public class Bgb_RulesActivity extends BaseActivity {


    /**
     * Created in initLoadError rather than bound by ButterKnife; hidden once page progress reaches
     * 100.
     */
    private LoadingView mLoadingView;
    private LoadErrorView loadError;
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;

    @BindView(R.id.webview)
    WebView webview;

    /**
     * Builds both overlays; tapping retry hides the error and runs initData again, so the network
     * check and page load repeat on each tap.
     */
    private void initLoadError() {
        loadError = new LoadErrorView(Bgb_RulesActivity.this);
        mLoadingView = new LoadingView(Bgb_RulesActivity.this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }

    @Override
    public void initData() {
        // Without a network the page is never requested and only the error view appears.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // A new chrome client is installed on every initData call; hitting 100% progress hides
            // both the error and loading overlays.
            webview.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView arg0, int arg1) {
                    super.onProgressChanged(arg0, arg1);
                    if (arg1 == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            // The stored user token is appended as a query parameter, so the page served depends
            // on the signed-in user.
            String enstr = UserStore.getEnstr(this);
            webview.loadUrl("https://m.points-app.example/Integral/rule?enstr=" + enstr);
            Logger.d("星云币规则url", "https://m.points-app.example/Integral/rule");
        } else {
            // The error view's retry listener from initLoadError leads back into this method.
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }

    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, otherwise the bound views cannot be
        // found.
        setContentView(R.layout.activity_bgb__rules);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        // Must run before mLoadingView.show(), since it is what creates mLoadingView.
        initLoadError();

        mLoadingView.show();


        tvBackTitleName.setText("星云币规则");
        // 开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings settings = webview.getSettings();
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to an external browser.
        webview.setWebViewClient(new WebViewClient());
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        //扩大比例的缩放
        settings.setUseWideViewPort(true);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        //支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //不显示webview缩放按钮
        settings.setDisplayZoomControls(false);
        //支持js
        settings.setJavaScriptEnabled(true);

        settings.setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // UA末尾追加pop=1标记
        settings.setUserAgentString(settings.getUserAgentString() + "pop=1");


        // Registered as "android", so page scripts can call android.nocollect(); only
        // @JavascriptInterface methods are reachable from JavaScript.
        WebJsInterface mInterface = new WebJsInterface((this));
        webview.addJavascriptInterface(mInterface, "android");
    }

    /**
     * Bridge object handed to the WebView; keeps the activity context it was built with.
     */
    public class WebJsInterface {
        Context context;

        WebJsInterface(Context paramContext) {
            this.context = paramContext;
        }

        @JavascriptInterface
        public void nocollect() {


        }

    }


    /**
     * Wired to the back row by the generated binding, which debounces rapid taps.
     */
    @OnClick(R.id.rl_title_back)
    public void onViewClicked() {
        finish();
    }
}
