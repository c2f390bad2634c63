/*
 * Shows the extended-warranty manual in a WebView and passes the user's stored enstr value in the
 * page URL. initView binds the WebView, builds the loading and error views, configures settings
 * and registers a bridge named "android". initData then loads the page or shows the offline panel.
 * The bridge lets the page step back through WebView history and open PDF files after a storage
 * permission check, while onStart and onPause measure the visit in whole seconds and report it as
 * an exposure event.
 */
package com.pelberen.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.pdf.PdfViewer;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;

/**
 * 延保手册
 */
public class ManualActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    private LoadErrorView loadError;
    private LoadingView mLoadingView;



    /**
     * Both are wall-clock milliseconds: enterTime is set in onStart and outTime in onPause.
     */
    private long enterTime;
    private long outTime;

    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }

    @Override
    public void initData() {
        if (NetworkUtils.isNetworkConnected(this)) {
            // The progress client is reinstalled on every initData call, including retries.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.dismiss();
                    }
                }
            });
            // The stored enstr value from UserStore is appended to the query string here.
            String url = "https://newm.service.example/User/cyblogin?enstr=" + UserStore.getEnstr(this) + "&pop=1";
            webView.loadUrl(url);
            // Only the base address is logged, so the enstr value does not reach the log.
            com.orhanobut.logger.Logger.d("延保手册", "https://newm.service.example/User/cyblogin");
        } else {
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_manual);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        initLoadError();
        mLoadingView.show();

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
        settings.setAppCacheEnabled(true); //设置是否开启缓存
        settings.setDomStorageEnabled(true);  //是否开启本地DOM存储.
        settings.setUserAgentString(settings.getUserAgentString() + "pop=1");
        /**
         * 将自己写的加入JS交互的工具类 与H5联调的命名关联起来
         */
        ManualJsBridge jsBridge = new ManualJsBridge(this);
        webView.addJavascriptInterface(jsBridge, "android");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history and closes the screen only when there is no earlier
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();//goBack()表示返回WebView的上一页面
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 直接回调的方法
     * 与H5交互的工具类
     */
    public class ManualJsBridge {
        Context context;

        ManualJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void backlink() {
            // JavaScript interface calls arrive off the UI thread, so the history check and
            // navigation are posted to the WebView's thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();//goBack()表示返回WebView的上一页面
                    } else {
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void linkpdf(String url) {
            // Only URLs containing "cheyanbao/" are handled; null, empty or other URLs show an
            // error toast instead.
            if (!TextUtils.isEmpty(url)&&url.contains("cheyanbao/")){
                // s[1] is the part after the first marker. For "/x/cheyanbao/guide.pdf", s[1] is
                // "guide.pdf" and the title becomes "guide".
                String s[] = url.split("cheyanbao/");
                String title = "";
                // Without ".pdf" in that part, the title stays empty and the viewer title is just
                // the fixed prefix.
                if(s[1].contains(".pdf")){
                    //去掉.pdf扩展名作为标题
                    title = s[1].replace(".pdf","");
                }
                // A relative path such as "/x/cheyanbao/guide.pdf" gets the site's base address
                // put in front. Any value starting with "http" is kept as it is.
                if(!url.startsWith("http")){
                    //相对地址修改为绝对地址
                    url = "https://newm.service.example"+url;
                }
                // These are copied into final locals because the anonymous callback can only
                // capture effectively final values, and url was reassigned above.
                final String sss = title;
                final String ssss = url;
                // The viewer opens only after the base class's permission check reports that both
                // storage permissions are granted.
                ManualActivity.this.checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        new PdfViewer(ManualActivity.this, ssss, "我的保单"+sss,0);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

            }else{
                Toast.makeText(context, "数据出错", Toast.LENGTH_SHORT).show();

            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        // A stay under one second counts as 1. Otherwise the milliseconds are cut down to whole
        // seconds, so 4,700 ms reports 4.
        long delay = outTime - enterTime < 1000 ? 1 : (outTime - enterTime) / 1000;
        EventTracker.onEvent(
                this,
                "exposure",
                "cyblogin_homepage_enter",
                delay + ""
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset on every start, so coming back from another screen begins a new timing window.
        enterTime = System.currentTimeMillis();
    }

}
