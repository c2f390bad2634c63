/*
 * Shows the member medal wall in a portrait WebView keyed by the stored enstr, and links that page
 * to app screens, sharing and refresh. initView binds the view, configures the WebView, and
 * registers the "android" JavaScript bridge and a receiver for "myAction". initData loads the page
 * when online and then reports a click to the medal endpoint. A share-preview request from the
 * page passes through PreviewShareRunnable and SharePermissionCallback to share(). Share success
 * or the broadcast then calls the page's apppost() script through Refresh.
 */
package com.pelberen.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.Log;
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
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.db.UserStore;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.pelberen.view.dialog.ShareDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 会员勋章专区
 */

public class ModelWallActivity extends BaseActivity{
    @BindView(R.id.webview)
    WebView webView;
    private LoadErrorView loadError;
    /**
     * Registered in initView and unregistered in onDestroy; the two calls must stay paired.
     */
    private MyBroadcastReceiver myBroadcastReceiver;
    private LoadingView mLoadingView;
    /**
     * Posts enstr with platform and version fields to the medal click endpoint. The reply is only
     * logged, and its status is read and then discarded, so nothing on screen depends on it. Any
     * exception, including a reply that is not a String, is swallowed.
     */
    private void getData() {
        showLoadingDialog();
        String enstr = UserStore.getEnstr(ModelWallActivity.this);

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("enstr", enstr);
        stringMap.put("platform", "2");
        stringMap.put("api_version", "v9_6");
        stringMap.put("app_version", AppUtils.getVersionName(ModelWallActivity.this));

        HttpUtils.request("https://newapi.insureapp.example/v9_6/Medal/medal_point_click", new DataCallback() {
            @Override
            public void dataCallback(Object o, boolean success) {
                dismissLoadingDialog();
                if (success) {
                    try {
                        Log.e("ModelWallActivity", (String) o);
                        JSONObject obj = new JSONObject((String) o);
                        obj.optInt("status");
                    } catch (Exception e) {

                    }
                }
            }
        }, stringMap);

    }
    /**
     * Must run before initData and before mLoadingView is used. Retry hides the error view and
     * reruns initData, which also resends the click report.
     */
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
        if(NetworkUtils.isNetworkConnected(ModelWallActivity.this)){
            //设置webview属性
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Overlays are hidden only when progress reaches exactly 100.
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            // The page is keyed by the stored enstr plus pop=1, while the log line records only
            // the base address without either parameter.
            webView.loadUrl("https://newm.insureapp.example/Medal/index?enstr=" + UserStore.getEnstr(ModelWallActivity.this) +"&pop=1");
            com.orhanobut.logger.Logger.d("勋章墙url", "https://newm.insureapp.example/Medal/index");
        }else{
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
        // Sits after the if/else, so the click report is requested even when the error view is
        // shown instead of the page.
        getData();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_model_wall);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this );
        initLoadError();
        // Shown before loading; the onProgressChanged handler in initData hides it.
        mLoadingView.show();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();


        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new android.webkit.WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置自适应屏幕，两者合用
        //兼容android api 21
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //缩放操作
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setDisplayZoomControls(false); //隐藏缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //支持内容重新布局

        //其他细节操作
        webSettings.setAppCacheEnabled(true); //开启 Application Caches 功能
        webSettings.setDomStorageEnabled(true);

        String ua = webSettings.getUserAgentString(); //获取默认的User-Agent
        // The marker is appended straight onto the default user agent with no separating space.
        String newUa = ua + "pop=1";
        webSettings.setUserAgentString(newUa);
        //注册hybrid类
        WallJsBridge bridge = new WallJsBridge(this);
        // Bridge methods are reached from page scripts as window.android.* on a background thread.
        // Only app_go_back and app_go_preview post to the WebView; the others start activities
        // directly.
        webView.addJavascriptInterface(bridge, "android");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("myAction");
        myBroadcastReceiver = new MyBroadcastReceiver();
        // Each "myAction" broadcast received refreshes the page and shows a share-success toast.
        registerReceiver(myBroadcastReceiver,intentFilter);
    }
    /**
     * Stores the context it is given, but every method uses the enclosing activity directly.
     */
    public class  WallJsBridge {
        Context context;
        WallJsBridge(Context context) {
            this.context = context;
        }
        @JavascriptInterface
        public void app_go_back() {
            // Posted to the UI thread. It steps back through WebView history first and finishes
            // only when none is left.
            webView.post(new Runnable() {
                @Override
                public void run() {

                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }
        @JavascriptInterface
        public void app_go_discover() {
            // Opens MainActivity with jump_home_key set to jump_welfare. This screen is not
            // finished, so back returns here.
            Intent intent = new Intent();
            intent.setClass(ModelWallActivity.this, MainActivity.class);
            //首页福利跳转
            intent.putExtra("jump_home_key", "jump_welfare");
            startActivity(intent);

        }
        @JavascriptInterface
        public void app_go_hebaoIndex() {
            Intent intent = new Intent(ModelWallActivity.this, GroupWebActivity.class);
            intent.putExtra("group_activity_link", "https://newm.insureapp.example/Customer/hebaoindex");
            intent.putExtra("group_activity_title", "智能顾问");
            // The code 11, title and link are passed to GroupWebActivity as fixed extras.
            intent.putExtra("group_activity_code", 11);
            startActivity(intent);

        }
        @JavascriptInterface
        public void app_go_index() {

            Intent intent = new Intent();
            intent.setClass(ModelWallActivity.this, MainActivity.class);
            // Same as app_go_discover except the jump_home_key value is jump_home.
            intent.putExtra("jump_home_key", "jump_home");
            startActivity(intent);


        }
        @JavascriptInterface
        public void app_go_newProduct(String id) {
            com.orhanobut.logger.Logger.d("app_go_newProduct",id);
            Intent intent = new Intent(ModelWallActivity.this, ProductListActivity.class);
            intent.putExtra("product_id", id);
            startActivity(intent);
            finish();
        }
        @JavascriptInterface
        public void app_go_newProduct() {
            com.orhanobut.logger.Logger.d("app_go_newProduct","无数据");
            Intent intent = new Intent(ModelWallActivity.this, ProductListActivity.class);
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void app_go_preview(String id) {
            // The id is handed on without checks. PreviewShareRunnable runs it on the UI thread
            // and rejects an empty or "undefined" id before asking for storage permissions.
            webView.post(new PreviewShareRunnable(ModelWallActivity.this, id));
        }
    }


    /**
     * Builds the share link by appending id to a fixed base address and offers three share
     * targets. Only onShareSuccess is handled; it shows a toast and then refreshes the page.
     */
    final void share(String id) {

        SHARE_MEDIA[] share_medias = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ};

        ShareDialog.getInstance().share(ModelWallActivity.this, "https://cdn.insureapp.example/" +id, share_medias, true,
                new ShareDialog.ShareCallback() {
            @Override
            public void onShareSuccess() {
                ToastUtils.show("qq分享成功");
                Refresh();
            }
        }, true);
    }
    /**
     * 刷新页面
     */
    public void Refresh() {
        // Posted so the javascript: URL runs on the UI thread even when called from share or
        // broadcast callbacks. It only has an effect if the loaded page defines apppost().
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:apppost()");
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        }else {
            finish();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so the share SDK can finish its callbacks
        // after the user returns from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }



    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent filter already limits deliveries to "myAction", so any non-null intent
            // counts as a share success.
            if (intent != null) {
                Refresh();
                Toast.makeText(ModelWallActivity.this, "微信分享成功",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call made in initView, then destroys the WebView to release
        // it with the activity.
        unregisterReceiver(myBroadcastReceiver);
        webView.destroy();
    }
}
