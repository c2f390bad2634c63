/*
 * Hosts a WebView that shows the signed-in user's own posts page, with a loading view and a
 * retry-capable error view layered around it. initView sets up the window, view binding, both
 * overlays and the WebView settings, and registers a JavaScript bridge; initData then checks
 * connectivity and either loads the page with the user's enstr as a query parameter or shows the
 * network-error view. The page's progress callback and the retry button drive the overlays, and
 * script in the page can close the activity through the bridge.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MineMePostWebActivity  extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    /**
     * Both overlays are created in initLoadError, so that must run before either is shown or
     * hidden.
     */
    private LoadErrorView loadError;
    private LoadingView mLoadingView;

    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        // Retry hides the error view and reruns initData, which installs a fresh chrome client and
        // reloads the page.
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                loadError.hide();
                initData();
            }
        });
        // Starts hidden; it only appears when initData finds no network.
        loadError.hide();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_me_post_web);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binding has to follow setContentView, because the webview field is looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        initLoadError();
        // Stays visible until the page reports progress 100 in initData's chrome client.
        mLoadingView.show();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        //获取WEB设置的对象
        WebSettings settings = webView.getSettings();
        //任何有关请求的行为跳转都在WEBVIEW中实现，不会跳转到手机默认的浏览器上
        webView.setWebViewClient(new WebViewClient());
        //允许webView执行JavaScript脚本
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);// 页面适配屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);// 支持缩放
        settings.setDisplayZoomControls(false);// 隐藏缩放按钮
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 排版适应屏幕
        // The marker is appended directly to the default agent string, with no separator, so every
        // request from this WebView carries it in its User-Agent.
        String userAgent = settings.getUserAgentString() + "pop=1";// 设置userAgent
        settings.setUserAgentString(userAgent);
        //添加js和andrpid方法交互的通道
        JsBridge jsBridge=new JsBridge(this);
        // Script in the page reaches the bridge's annotated methods under the name android, as in
        // android.backlink().
        webView.addJavascriptInterface(jsBridge, "android");
    }

    @Override
    public void initData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            VdsAgent.setWebChromeClient(webView, new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    //加载完成时隐藏加载提示
                    if(newProgress==100){
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            webView.loadUrl("https://newm.insurer.example/User/circleMyPost?enstr=" + UserStore.getEnstr(this));
            com.orhanobut.logger.Logger.d("我的帖子url","https://newm.insurer.example/User/circleMyPost");
        } else {
            loadError.show(103, "网络异常~", null, R.drawable.load_error);

        }
    }
    /**
     * An inner, non-static class, so backlink can finish the enclosing activity through
     * MineMePostWebActivity.this.
     */
    public class JsBridge {
        Context context;
        JsBridge( Context context) {
            this.context = context;
        }

        /**
         *  后退
         */
        @JavascriptInterface
        public void backlink(){
            MineMePostWebActivity.this.finish();
        }
    }
}
