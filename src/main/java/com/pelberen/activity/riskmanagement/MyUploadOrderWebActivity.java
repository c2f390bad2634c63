/*
 * Screen that hosts a WebView showing the user's uploaded policy list, with the stored enstr in
 * the query. initView sets up the WebView and registers JsInterface under the name "android". Page
 * scripts use it to open native screens, mostly GroupWebActivity with a link, a code and a title,
 * and to ask the app to go back. initData installs the progress and title handlers and loads the
 * page, or shows the error view when offline; the retry button runs initData again. The back key
 * and the title bar's back area go back through the WebView history before closing the screen, and
 * the activity lifecycle pauses, resumes and destroys the WebView.
 */
package com.pelberen.activity.riskmanagement;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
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

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

public class MyUploadOrderWebActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBar_back_rightText_tv_centerText;
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBar_back_rightText_rl_leftBack;

    @BindView(R.id.webview_upload_link)
    WebView webview_upload_link;
    private LoadErrorView loadError;
    private LoadingView mLoadingView;
    @Override
    public void initView() {
        setContentView(R.layout.activity_my_upload_order_web);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        // Must run before the next line, because it creates mLoadingView.
        initLoadError();
        // The loading view stays visible until the chrome client set in initData sees progress
        // reach 100.
        mLoadingView.show();
        titleBar_back_rightText_rl_leftBack.setOnClickListener(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);//硬件加速器的使用

        WebSettings webSettings = webview_upload_link.getSettings();
        // initData later replaces this plain client with one that also copies the page title into
        // the title bar.
        webview_upload_link.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);  //设置使用够执行JS脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);  //设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);  //不缩放、不大or不小以合适方式呈现
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAppCacheEnabled(true);//开启 Application Caches 功能
        webSettings.setDomStorageEnabled(true);

        // The marker is appended with no separator, so a default agent ending in "Safari/537.36"
        // becomes "Safari/537.36pop=1".
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");

        JsInterface sayHello = new JsInterface(this);
        // Every method of this object marked @JavascriptInterface can be called from page scripts
        // as window.android.<name>(...).
        webview_upload_link.addJavascriptInterface(sayHello, "android");

    }

    /**
     * These methods run on the WebView's bridge thread, not the UI thread. That is why app_go_back
     * posts its work to the WebView before using it.
     */
    public class JsInterface {
        Context context;

        JsInterface(Context mContext) {
            this.context = mContext;
        }

        /**
         * This handler passes code 18 to GroupWebActivity, while most of the other handlers pass
         * 10; each one sets the page's URL and its own title as extras.
         */
        @JavascriptInterface
        public void app_diagnosis(String url) {
            Logger.d(url);
            // 保单诊断
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "分析报告");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_defense(String url) {
            Logger.d(url);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "等级说明");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_details(String url) {
            Logger.d(url);
            // 保额详情
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "保额详情");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_rankings(String url) {
            Logger.d(url);
            // 保额排名
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "PK榜单");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_total(String url) {
            Logger.d(url);
            // 保费统计
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "保费统计");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_upload(String url) {
            Logger.d(url);
            // 上传保单
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "上传保单");
            startActivity(intent);
        }

        /**
         * Unlike the other handlers, this one adds the received value to a fixed base address and
         * opens RiskAssistantWebActivity, so the page passes a path rather than a full URL.
         */
        @JavascriptInterface
        public void app_go_policy(String url) {
            //保单解析详情
            Intent intent = new Intent(context, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", "https://mzhineng.insurer.example"+url);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "保单解析详情");
            startActivity(intent);
        }

        /**
         * Takes no argument from the page and opens AllPolicyActivity with back_type set to -1.
         */
        @JavascriptInterface
        public void app_order_list() {
            Intent intent = new Intent(MyUploadOrderWebActivity.this, AllPolicyActivity.class);
            intent.putExtra("back_type", -1);
            startActivity(intent);
        }


        @JavascriptInterface
        public void app_analysis_detail(String url) {//运行一个js就调用了这里
            Logger.d(url);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "保单诊断");
            startActivity(intent);
        }


        @JavascriptInterface
        public void app_go_back() {
            // Posting moves the history check onto the UI thread, where WebView must be used. When
            // no history is left the activity closes, the same as the title bar's back button.
            webview_upload_link.post(new Runnable() {
                @Override
                public void run() {
                    if (webview_upload_link.canGoBack()) {
                        webview_upload_link.goBack();
                    } else {
                        finish();
                    }

                }
            });
        }
    }
    /**
     * Creates the error and loading views that initView and initData rely on. The retry button
     * hides the error view and runs initData again, which sets the clients again and reloads the
     * page.
     */
    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击重新连接网络
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }
    @Override
    public void initData() {//新建一个URL
        // Connectivity is checked only at the moment this runs. When offline, the page is not
        // loaded and the error view is shown with code 103 and the load_error image.
        if (NetworkUtils.isNetworkConnected(this)) {
            webview_upload_link.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Both overlays are hidden only when progress reaches exactly 100, so a page
                    // that stops short leaves the loading view showing.
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            webview_upload_link.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs after every finished navigation, so the title bar always shows the
                    // current page's own title.
                    titleBar_back_rightText_tv_centerText.setText(view.getTitle());
                }
            });

            // The stored enstr is placed in the query as is, followed by pop=1, the same marker
            // added to the user agent.
            String url = "https://mzhineng.insurer.example/List/PolicyList/PolicyList?enstr=" + UserStore.getEnstr(MyUploadOrderWebActivity.this)+"&pop=1";
            webview_upload_link.loadUrl(url);//加载url
            Logger.d("我的收藏url", url);
        } else {
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }



    }
    @Override
    public void onClick(View v) {
        // Only the title bar's back area is registered with this listener in initView.
        switch (v.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                if (webview_upload_link.canGoBack()) {
                    webview_upload_link.goBack();
                } else {
                    finish();
                }
                break;
        }
    }








    @Override
    protected void onDestroy() {//销毁WEB
        super.onDestroy();
        // The WebView is destroyed after the base class cleanup and must not be used after this.
        webview_upload_link.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//当WEB不能跳转页面好高，退出页面
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview_upload_link.canGoBack()) {
            webview_upload_link.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's extra processing, such as JavaScript, while the activity is not in
        // the foreground.
        webview_upload_link.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview_upload_link.onResume();
    }
}
