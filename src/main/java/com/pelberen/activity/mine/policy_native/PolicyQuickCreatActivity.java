/*
 * Hosts a web page in a WebView and exposes a JsBridge under the name "android" so the page can
 * open native screens. initView reads the linkUrl and back_type extras, configures the WebView and
 * registers the bridge. initData then checks the network, appends the user's enstr as a query
 * parameter and loads the page. Without a network it shows an error view whose retry button runs
 * initData again. Bridge methods are called by the WebView off the UI thread, so the ones that
 * touch the WebView or show a dialog post their work to webView. The order, payment and PDF
 * handlers parse JSON sent by the page and route on its pro_num value.
 */
package com.pelberen.activity.mine.policy_native;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.mine.policy.ConfirmhexieWebActivity;
import com.pelberen.activity.mine.policy.MinePoilyDetailWebActivity;
import com.pelberen.activity.product.NewConfirmOrderActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.db.UserStore;
import com.pelberen.pdf.PdfViewer;
import com.pelberen.utils.FileDownloader;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyQuickCreatActivity extends BaseActivity {

    /**
     * Both this and loadError are created in code by initLoadError, not found in the layout.
     */
    private LoadingView mLoadingView;
    private LoadErrorView loadError;
    /**
     * Base page address; claimManagement_backAction passes it again when it reopens this activity.
     */
    private String linkUrl;
    private WebView webView;
    private String num_id;
    private String pro_num;


    @Override
    public void initData() {
        // Sets the status bar to white with text mode 1 before loading.
        StatusBarUtils.setColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.white_ffffff), 0);
        StatusBarUtils.setTextMode(this, 1);
        if (NetworkUtils.isNetworkAvailable(this)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The loading and error views are hidden only when progress reaches exactly
                    // 100; lower values leave the loading view showing.
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            String t = "";
            // Chooses the separator for the enstr parameter: "/page" becomes "/page?enstr=X", and
            // "/page?a=1" becomes "/page?a=1&enstr=X".
            if (linkUrl.contains("?")) {
                t = "&enstr=";
            } else {
                t = "?enstr=";
            }
            Logger.d("一键生成保单 = " + linkUrl + t + UserStore.getEnstr(this));
            webView.loadUrl(linkUrl + t + UserStore.getEnstr(this));
        } else {
            // Shows the error view with code 103; its retry listener from initLoadError calls
            // initData again.
            loadError.show(103, "网络异常~", null, R.drawable.load_error);
        }
    }
    /**
     * Read from the "back_type" extra, defaulting to 0 when absent.
     */
    private int back_type;
    @Override
    public void initView() {
        setContentView(R.layout.activity_policy_quick_creat);
        linkUrl = getIntent().getStringExtra("linkUrl");
        back_type = getIntent().getIntExtra("back_type", 0);

        // Must run before mLoadingView.show(), since it is what creates mLoadingView.
        initLoadError();

        mLoadingView.show();

        // Bound here so initData, which runs later, can load into it.
        webView = (WebView) findViewById(R.id.webview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings settings = webView.getSettings();
        // Installing a plain WebViewClient makes link navigation stay inside this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 16) {
            // File access stays on, but pages loaded from file URLs may not read other file or
            // cross-origin content.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        String userAgent = settings.getUserAgentString();
        // Appends "pop=1" directly to the default user agent with no separator.
        settings.setUserAgentString(userAgent + "pop=1");

        JsBridge jsBridge = new JsBridge(this);
        // After this, the page's script reaches the bridge methods as window.android.
        webView.addJavascriptInterface(jsBridge, "android");
    }


    /**
     * The retry listener hides the error view and re-runs initData; the error view starts hidden.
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

    /**
     * Inner class so its methods can reach the activity's webView, linkUrl, finish, startActivity
     * and checkPermission.
     */
    public class JsBridge {

        /**
         * The activity passed in from initView, used as the Intent and dialog context.
         */
        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        /**
         * 返回
         */
        @JavascriptInterface
        public void backlink() {
            // Posted to the UI thread because the bridge is called on a background thread. It
            // steps back in the WebView history, or closes the activity when there is none.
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

        /**
         * 联系客服
         */
        @JavascriptInterface
        public void app_call() {
            webView.post(new Runnable() {
                @Override
                public void run() {
            // Cancel only dismisses the dialog; call opens the dialer through
            // checkPermissionCallPhone and then dismisses.
            final CallDialog callDialog = new CallDialog(context, "4000-123-456");
            callDialog.show();
            callDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                }
            });
            callDialog.setOnCallClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPermissionCallPhone();
                    callDialog.dismiss();
                }
            });
                }
            });
        }

        /**
         * 分析报告
         */
        @JavascriptInterface
        public void app_diagnosis(String link) {
            // Opens GroupWebActivity with the page's link, code 18 and a fixed title; it is not
            // posted, since it only starts an activity.
            Logger.d(link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "分析报告");
            startActivity(intent);
        }

        /**
         * 返回
         */
        @JavascriptInterface
        public void app_go_back() {
            Logger.d("app_go_back");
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

        /**
         * 查看订单
         */
        @JavascriptInterface
        public void app_order_management(String link) {
            Logger.d(link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            // Opens GroupWebActivity with code 7 and is_mypolice set to true.
            intent.putExtra("group_activity_code", 7);
            intent.putExtra("group_activity_title", "我的保单");
            intent.putExtra("is_mypolice", true);
            startActivity(intent);
            // When this activity was started with is_risk set to true, it also finishes the
            // GroupWebActivity held in its static instance field.
            if (getIntent().getBooleanExtra("is_risk", false)) {
                GroupWebActivity.instance.finish();
            }
        }

        /**
         * 联系客服
         */
        @JavascriptInterface
        public void app_service(String link) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Chat starts only from onGranted, after storage, audio and camera permissions
                    // are granted; R.string.camera is passed with them.
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            ServiceChatUtils.startChat(PolicyQuickCreatActivity.this, "YOUR_SERVICE_APP_ID", false, "",0);
                        }
                    }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                }
            });
        }

        /**
         * 返回
         */
        @JavascriptInterface
        public void claimManagement_backAction(String link) {
            Logger.d(link);
            // "1" opens a new copy of this activity with the same linkUrl and type "-1". Any other
            // value, including null, acts like backlink.
            if ("1".equals(link)) {
                Intent intent = new Intent(context, PolicyQuickCreatActivity.class);
                intent.putExtra("type", "-1");
                intent.putExtra("linkUrl", linkUrl);
                startActivity(intent);
            } else {
                backlink();
            }
        }

        /**
         * 打开保单详情页面
         */
        @JavascriptInterface
        public void particularslink(final String url) {
            // A null or empty url shows a toast and opens nothing.
            if (TextUtils.isEmpty(url)) {
                ToastUtils.show("数据为空");
                return;
            }
            Intent intent = new Intent(context, MinePoilyDetailWebActivity.class);
            intent.putExtra("detail_link", url);
            startActivity(intent);
        }

        /**
         * 查看保险订单
         */
        @JavascriptInterface
        public void insuranceOrderDetail(String num_id) {
            // Passes the page's num_id straight to PolicyDetailActivity.
            Logger.d("insuranceOrderDetail = " + num_id);
            Intent intent = new Intent(context, PolicyDetailActivity.class);
            intent.putExtra("num_id", num_id);
            startActivity(intent);
        }

        /**
         * 去确认订单
         */
        @JavascriptInterface
        public void ios_order(final String json) {
            if (TextUtils.isEmpty(json)) {
                ToastUtils.show("数据为空");
                return;
            }
            try {
                Logger.d("续保", json);
                JSONObject object = new JSONObject(json);
                // optString gives "" for a missing key, so a payload without pro_num goes to
                // NewConfirmOrderActivity with empty extras. Only an exact match of the one listed
                // number opens ConfirmhexieWebActivity.
                String mPro_num = object.optString("pro_num");
                String mNum_id = object.optString("num_id");
                Intent intent = new Intent();
                if (mPro_num != null && mPro_num.equals("112001")) {
                    intent.setClass(context, ConfirmhexieWebActivity.class);
                } else {
                    intent.setClass(context, NewConfirmOrderActivity.class);
                }
                intent.putExtra("product_number", mPro_num);
                intent.putExtra("order_number", mNum_id);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 打开产品详情
         */
        @JavascriptInterface
        public void link_app(final String name) {
            // The name argument is passed on as the product number.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("该产品不存在");
                return;
            }
            Intent intent = new Intent();
            intent.setClass(context, ProductDetailActivity.class);
            intent.putExtra("product_number", name);
            startActivity(intent);
        }

        /**
         * 保单链接
         */
        @JavascriptInterface
        public void linkpdf(final String json) {
            if (TextUtils.isEmpty(json)) {
                ToastUtils.show("数据为空");
                return;
            }
            try {
                JSONObject object = new JSONObject(json);
                // Unlike ios_order, these use getString, so a missing pro_num, interlinkage or
                // num_id throws and the call ends in the catch block with no download.
                String proNum = object.getString("pro_num");
                String interlinkage = object.getString("interlinkage");
                String numId = object.getString("num_id");
                // Goes through the storage permission check; only when it is granted does
                // downloadPolicy1 run.
                checkPermission(proNum, interlinkage, numId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 去观看
         */
        @JavascriptInterface
        public void watchlink() {
            startActivity(new Intent(PolicyQuickCreatActivity.this, ProductListActivity.class));
        }

        /**
         * 立即缴费
         */
        @JavascriptInterface
        public void promptlypay(final String json) {
            if (TextUtils.isEmpty(json)) {
                ToastUtils.show("数据为空");
                return;
            }
            try {
                JSONObject object = new JSONObject(json);
                String proNum = object.optString("pro_num");
                String numId = object.optString("num_id");
                Intent intent = new Intent();
                // The three listed product numbers open ProductDetailActivity with num_id and
                // return early. Every other value, including "", opens NewConfirmOrderActivity
                // with the order number.
                if (proNum != null && (proNum.equals("105008") || proNum.equals("105009") || proNum.equals("112001"))) {
                    //去产品详情页
                    Intent intent1 = new Intent(context, ProductDetailActivity.class);
                    intent1.putExtra("product_number", proNum);
                    intent1.putExtra("num_id", numId);
                    startActivity(intent1);
                    return;
                } else {
                    intent.setClass(context, NewConfirmOrderActivity.class);
                }
                intent.putExtra("product_number", proNum);
                intent.putExtra("order_number", numId);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 续保
         */
        @JavascriptInterface
        public void renewal(final String json) {
            if (TextUtils.isEmpty(json)) {
                ToastUtils.show("数据为空");
                return;
            }
            try {
                Logger.d("续保", json);
                JSONObject object = new JSONObject(json);
                String mPro_num = object.optString("pro_num");
                String mNum_id = object.optString("num_id");
                // pro_name is read with getString, so a payload without it ends in the catch
                // block.
                String mPro_name = object.getString("pro_name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the dialer with the number filled in through ACTION_DIAL. The user still places the
     * call, so no phone permission is requested here.
     */
    private void checkPermissionCallPhone() {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000123456")));
    }

    /**
     * Wraps the base checkPermission for storage access; on grant it calls downloadPolicy1 with
     * the arguments reordered to (proNum, numId, link).
     */
    private void checkPermission(final String proNum, final String link, final String numId) {
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                downloadPolicy1(proNum, numId, link);
            }
        }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * A path that does not start with "http" gets the site base prepended, so "/pdf/1.pdf" becomes
     * base + "/pdf/1.pdf". Both http and https links are left as they are. The PdfViewer is built
     * with the title "我的保单" + numId and is not kept.
     */
    private void downloadPolicy1(String proNum, String numId, String policyUrl) {
        String linkUrl = policyUrl;
        if (!linkUrl.startsWith("http")){
            linkUrl = "https://newm.policyapp.example" + linkUrl;
        }
        PdfViewer pdfViewer = new PdfViewer(this, linkUrl, "我的保单" + numId, 0);
    }

    /**
     * Routes on the product number: two numbers return without any download, and every other
     * non-null number downloads policyUrl to numId + ".pdf". A null proNum does nothing.
     */
    private void downloadPolicy(String proNum, String numId, String policyUrl) {
        Log.e("downpoilcy", "pro_num=" + proNum + "num_id=" + numId + "policy=" + policyUrl);
        if (proNum != null) {
            if (proNum.equals("199999") || proNum.equals("200002")) {
                return;
            } else if (proNum.startsWith("111") || proNum.equals("106001") || proNum.equals("106002")
                    || proNum.equals("106003") || proNum.equals("106004") || proNum.equals("106005")
                    || proNum.equals("106006") || proNum.equals("106007") || proNum.equals("106008")
                    || proNum.equals("106009") || proNum.equals("106010") || proNum.equals("106011")
                    || proNum.equals("106012") || proNum.equals("106013") || proNum.equals("106014")
                    || proNum.equals("106015") || proNum.equals("106016") || proNum.equals("106017")
                    || proNum.equals("106018") || proNum.equals("106019") || proNum.equals("109001")
                    || proNum.equals("109002") || proNum.equals("109003") || proNum.equals("109004")) {
                // This branch checks for an empty url before downloading; the 101004 branch checks
                // only for null, and the rest check nothing.
                if (!TextUtils.isEmpty(policyUrl)) {
                    FileDownloader.getInstance(this).download(this, policyUrl, "电子保单下载中...", numId + ".pdf");
                }
            } else if (proNum.equals("105001") || proNum.equals("105002") || proNum.equals("105003") || proNum.equals("105004") || proNum.equals("105005") || proNum.equals("105006") || proNum.equals("105007") || proNum.equals("105010")) {
                FileDownloader.getInstance(this).download(this, policyUrl, "电子保单下载中...", numId + ".pdf");
            } else if (proNum.equals("101004")) {
                if (policyUrl != null)
                    FileDownloader.getInstance(this).download(this, policyUrl, "电子保单下载中...", numId + ".pdf");
            } else if (proNum.equals("103001") || proNum.equals("103002") || proNum.equals("103003") || proNum.startsWith("110") || proNum.startsWith("107")) {
                FileDownloader.getInstance(this).download(this, policyUrl, "电子保单下载中...", numId + ".pdf");
            } else if (proNum.startsWith("101")) {
                FileDownloader.getInstance(this).download(this, policyUrl, "电子保单下载中...", numId + ".pdf");
            } else {
                FileDownloader.getInstance(this).download(this, policyUrl, "电子保单下载中...", numId + ".pdf");
            }
        }
    }

}
