/*
 * Shows the common-questions page in a WebView with a portrait lock, a loading spinner and a retry
 * panel. initView must run first: it binds the views, creates the loading and error views, shows
 * the spinner and configures the WebView, including a JavaScript bridge the page sees as
 * "android". initData then loads the page when the network is connected, or shows the error panel
 * otherwise. Retry hides the panel and runs initData again, and the page can close the screen
 * through the bridge.
 */
package com.pelberen.activity.mine;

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
import com.pelberen.utils.NetworkUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;

//常见问题
public class CommonQuestActivity extends BaseActivity {
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.webview)
    WebView webView;

    String TAG = CommonQuestActivity.class.getSimpleName();
    Context context;
    private LoadingView mLoadingView;
    private LoadErrorView loadError;

    /**
     * Creates both helper views. initData and the progress callback use them, so this must run
     * before initData.
     */
    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError.hide();
                // Retry re-enters initData, which checks connectivity again and reinstalls the
                // progress client before loading.
                initData();
            }
        });
        loadError.hide();
    }

    @Override
    public void initData() {
        if (NetworkUtils.isNetworkConnected(this)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Loading counts as finished only at full progress, so the spinner stays up
                    // for any partial value.
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.dismiss();
                    }
                }
            });
            String url = "https://newm.service.example/Article/commonQuestion";
            webView.loadUrl(url);
            com.orhanobut.logger.Logger.d("常见问题url", url);
        } else {
            // On the offline path only the error panel is shown; the spinner is dismissed only
            // from the progress callback.
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_common_quest);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        context = this;
        initLoadError();
        mLoadingView.show();

        tvBackTitleName.setText("常见问题");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings settings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient());
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(true); //支持缩放
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The marker is appended with no separator, so a user agent ending in "537.36" becomes
        // "...537.36pop=1".
        settings.setUserAgentString(settings.getUserAgentString() + "pop=1");
        /**
         * 将自己写的加入JS交互的工具类 与H5联调的命名关联起来
         */
        CommonQuestJsBridge jsBridge = new CommonQuestJsBridge(this);
        // Only methods marked JavascriptInterface on the bridge can be called by the page under
        // the name "android".
        webView.addJavascriptInterface(jsBridge, "android");

    }

    //返回
    @OnClick(R.id.rl_title_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * 直接回调的方法
     * 与H5交互的工具类
     */

    public class CommonQuestJsBridge {
        Context context;

        CommonQuestJsBridge(Context context) {
            this.context = context;
        }

        /**
         * 返回
         */
        @JavascriptInterface
        public void backlink() {
            // Lets the page close the whole screen; unlike a history step, it finishes the
            // activity directly.
            finish();
        }

    }
}
