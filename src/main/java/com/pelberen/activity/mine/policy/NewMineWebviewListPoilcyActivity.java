/*
 * Shows the user's policy list in a WebView and lets the page drive the app through a JavaScript
 * bridge exposed as "android". initView reads the intent extras, configures the WebView and
 * registers WebJsInterface; initData then loads detail_link or the order list, or shows a retry
 * view when offline. Bridge methods open other screens, download policy PDFs once storage
 * permission is granted, or start a renewal chain of three POST requests (under, health_told,
 * insure) in which each reply either opens a screen or triggers the next request. back_type, read
 * from the intent, decides in both backlink and onKeyDown what happens once WebView history runs
 * out. onStart and onPause together report how long the page was visible.
 */
package com.pelberen.activity.mine.policy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.pelberen.activity.ActivityBridge;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.product.ConfirmOrderActivity;
import com.pelberen.activity.product.NewConfirmOrderActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.FileDownloader;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters here: initView fills back_type, detail_link and type, which initData and
 * the bridge methods read later.
 */
public class NewMineWebviewListPoilcyActivity extends BaseActivity {
    private String TAG = NewMineWebviewListPoilcyActivity.class.getSimpleName();

    /**
     * Bound by ButterKnife in initView, so it is null until ButterKnife.bind has run.
     */
    @BindView(R.id.webview)
    WebView webView;
    /**
     * 没有网络时点击的刷新页面
     */
    private LoadErrorView loadError;
    /**
     * Created together with loadError in initLoadError, and hidden by the WebChromeClient once
     * progress reaches 100.
     */
    private LoadingView mLoadingView;
    /**
     * Defaults to 0 when the extra is absent; only the value -1 changes behaviour: running out of
     * history then finishes this screen instead of opening MainActivity.
     */
    private int back_type;
    /**
     * When non-null, initData loads this link with extra query parameters instead of the order
     * list URL.
     */
    private String detail_link;
    /**
     * Static reference to the most recently initialised instance, reassigned on every initView
     * call.
     */
    public static NewMineWebviewListPoilcyActivity instance;

    /**
     * Compared with the "data" field of the under response; a match opens MyRenewalOverdueActivity
     * instead of continuing the renewal chain.
     */
    private static final String GO_HEATLTT_DEUE = "1";
    /**
     * Compared with the "data" field of the health_told response; a match opens
     * MinePolicyHealthToldActivity instead of calling getRenewal.
     */
    private static final String GO_HEATLTTOLD = "1";

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_mine_webview_list_poilcy);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        instance = this;
        // Must run before mLoadingView.show(), because initLoadError is what creates mLoadingView
        // and loadError.
        initLoadError();
        mLoadingView.show();

        // These extras are only stored here; they are used when initData builds the URL and when
        // back navigation has no history left.
        back_type = getIntent().getIntExtra("back_type", 0);
        detail_link = getIntent().getStringExtra("detail_link");
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        // This plain client is replaced in initData whenever the network is available, so PDF
        // interception only applies after initData has run.
        webView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置使用够打开窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setDisplayZoomControls(false);
        // SINGLE_COLUMN together with the wide viewport and overview mode lays the page out to the
        // screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        String UA = webSettings.getUserAgentString();
        // The marker is appended directly to the existing user agent with no separator, so the
        // page sees the platform string followed immediately by pop=1.
        webSettings.setUserAgentString(UA + "pop=1");

        //添加android与js的接口
        WebJsInterface bridge = new WebJsInterface(this);
        // The bridge object becomes a global named android in the page's JavaScript, so page
        // script calls the @JavascriptInterface methods below through that name.
        webView.addJavascriptInterface(bridge, "android");
        // Read from the extras bundle; initData appends it as a type query parameter unless it is
        // an empty string.
        type = getIntent().getExtras().getString("type");
    }

    /**
     * Wraps the base activity's permission check: it requests both external storage permissions,
     * and downloadPolicy runs only from onGranted, so nothing is downloaded if the user refuses.
     */
    private void checkPermission(final String proNum, final String policy, final String numId) {
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                downloadPolicy(proNum, numId, policy);
            }
        },
                R.string.camera,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call, so
     * no phone permission is requested before it starts.
     */
    private void checkPermissionCallPhone() {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        Uri uri = Uri.parse("tel:" + "4001234567");
        callIntent.setData(uri);
        startActivity(callIntent);
    }

    /**
     * Picks whether and how to download by product number; whenever a download happens the file is
     * named after numId with a .pdf suffix and shows the same progress message.
     */
    private void downloadPolicy(String proNum, String numId, String policy) {
        Log.e("downpoilcy", "pro_num=" + proNum + "num_id=" + numId + "policy=" + policy);
        // Keeps only the last path segment of numId, so "a/b/123" becomes "123" and the file is
        // saved as 123.pdf; a null numId becomes the string "null".
        numId = new File(String.valueOf(numId)).getName();
        // Products 199999 and 200002 fall into an empty branch, so no download starts for them.
        if (proNum != null && (proNum.equals("199999") || proNum.equals("200002"))) {
            // 这些产品不下载电子保单
        } else if (proNum.startsWith("111") || proNum.equals("106001") || proNum.equals("106002") || proNum.equals("106003")
                || proNum.equals("106004") || proNum.equals("106005") || proNum.equals("106006") || proNum.equals("106007")
                || proNum.equals("106008") || proNum.equals("106009") || proNum.equals("106010") || proNum.equals("106011")
                || proNum.equals("106012") || proNum.equals("106013") || proNum.equals("106014") || proNum.equals("106015")
                || proNum.equals("106016") || proNum.equals("106017") || proNum.equals("106018") || proNum.equals("106019")
                || proNum.equals("109001") || proNum.equals("109002") || proNum.equals("109003") || proNum.equals("109004")) {
            // In this branch an empty or null policy link skips the download, while the 105xxx,
            // 103xxx, 110/107 and 101 branches download without checking the link.
            if (!TextUtils.isEmpty(policy)) {
                FileDownloader.getInstance(this).download(this, policy, "电子保单下载中...", numId + ".pdf");
            }
        } else if (proNum.equals("105001") || proNum.equals("105002") || proNum.equals("105003") || proNum.equals("105004") || proNum.equals("105005")
                || proNum.equals("105006") || proNum.equals("105007") || proNum.equals("105010")) {
            FileDownloader.getInstance(this).download(this, policy, "电子保单下载中...", numId + ".pdf");
        } else if (proNum.equals("101004")) {
            // For 101004 only a null link is skipped; an empty string still reaches the
            // downloader.
            if (policy != null) {
                FileDownloader.getInstance(this).download(this, policy, "电子保单下载中...", numId + ".pdf");
            }
        } else if (proNum.equals("103001") || proNum.equals("103002") || proNum.equals("103003") || proNum.startsWith("110") || proNum.startsWith("107")) {
            FileDownloader.getInstance(this).download(this, policy, "电子保单下载中...", numId + ".pdf");
        } else if (proNum.startsWith("101")) {
            FileDownloader.getInstance(this).download(this, policy, "电子保单下载中...", numId + ".pdf");
        } else {
            // Any product number not matched above is downloaded the same way as the listed ones.
            FileDownloader.getInstance(this).download(this, policy, "电子保单下载中...", numId + ".pdf");
        }
    }

    /**
     * 支持js调用android的方法
     */
    public class WebJsInterface extends ActivityBridge {
        /**
         * Kept in addition to the reference the ActivityBridge superclass receives.
         */
        Activity aty;

        WebJsInterface(Activity activity) {
            super(activity);
            aty = activity;
        }

        /**
         * Called by the page to step back: it goes back one entry in WebView history if there is
         * one, otherwise closes this screen.
         */
        @JavascriptInterface
        public void app_go_back() {
            Logger.d("app_go_back");
            // Bridge methods run on a WebView background thread, while canGoBack and goBack must
            // be called on the UI thread, hence the post.
            webView.post(new Runnable() {
                             @Override
                             public void run() {
                                 if (webView.canGoBack()) {
                                     webView.goBack();
                                 } else {
                                     finish();
                                 }
                             }
                         }

            );
        }

        @JavascriptInterface
        public void backlink() {
            webView.post(new Runnable() {
                             @Override
                             public void run() {
                                 if (back_type == -1) {
                                     if (webView.canGoBack()) {
                                         webView.goBack();
                                     } else {
                                         finish();
                                     }
                                 } else {
                                     if (webView.canGoBack()) {
                                         webView.goBack();
                                     } else {
                                         // MainActivity is started without finishing this screen,
                                         // so this activity stays in the back stack under it.
                                         Intent intent = new Intent(NewMineWebviewListPoilcyActivity.this, MainActivity.class);
                                         intent.putExtra("jump_home_key", "jump_mine");
                                         startActivity(intent);
                                     }
                                 }
                             }
                         }

            );
        }

        @JavascriptInterface
        public void claimManagement_backAction(String payMode) {
            Logger.d(payMode);
            if ("1".equals(payMode)) {
                Intent intent = new Intent(NewMineWebviewListPoilcyActivity.this, NewMineWebviewListPoilcyActivity.class);
                intent.putExtra("type", "-1");
                startActivity(intent);
            } else {
                // Calling backlink directly is fine from this thread because backlink posts its
                // work to the UI thread itself.
                backlink();
            }

        }

        @JavascriptInterface
        public void app_call() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String call_phone = "4001-234-567";
                    final CallDialog dialog = new CallDialog(NewMineWebviewListPoilcyActivity.this, call_phone);
                    dialog.show();
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the dialer first and then dismisses the dialog; cancelling
                            // only dismisses it.
                            checkPermissionCallPhone();
                            dialog.dismiss();
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void app_order_management(String link) {
            Logger.d(link);
            Intent intent = new Intent(NewMineWebviewListPoilcyActivity.this, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 7);
            intent.putExtra("group_activity_title", "我的保单");
            intent.putExtra("is_mypolice", true);
            startActivity(intent);
            // When this screen was launched with is_risk true, the GroupWebActivity instance held
            // in its static field is finished right after the new one is started.
            if (getIntent().getBooleanExtra("is_risk", false)) {
                GroupWebActivity.instance.finish();
            }

        }

        @JavascriptInterface
        public void app_diagnosis(String link) {
            Logger.d(link);
            Intent intent = new Intent(NewMineWebviewListPoilcyActivity.this, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "分析报告");
            startActivity(intent);

        }

        @JavascriptInterface
        public void app_service(String link) {
            webView.post(new Runnable() {
                             @Override
                             public void run() {
                                 checkPermission(new PermissionCallback() {
                                     @Override
                                     public void onGranted() {
                                         ServiceChatUtils.startChat(NewMineWebviewListPoilcyActivity.this, "YOUR_SERVICE_BUSINESS_ID", false, "", 0);
                                     }
                                 },
                                         R.string.camera,
                                         Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                         Manifest.permission.READ_EXTERNAL_STORAGE,
                                         Manifest.permission.RECORD_AUDIO,
                                         Manifest.permission.CAMERA
                                 );
                             }
                         }

            );
        }

        @JavascriptInterface
        public void linkpdf(String json) {
            if (TextUtils.isEmpty(json)) {
                ToastUtils.show("数据为空");
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String proNum = jsonObject.getString("pro_num");
                    String policy = jsonObject.getString("interlinkage");
                    String numId = jsonObject.getString("num_id");
                    checkPermission(proNum, policy, numId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void particularslink(String json) {
            if (TextUtils.isEmpty(json)) {
                ToastUtils.show("数据为空");
            } else {
                Intent intent = new Intent(NewMineWebviewListPoilcyActivity.this, MinePoilyDetailWebActivity.class);
                intent.putExtra("detail_link", json);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void watchlink() {
            Intent intent = new Intent(NewMineWebviewListPoilcyActivity.this, ProductListActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void promptlypay(String json) {
            if (TextUtils.isEmpty(json)) {
                ToastUtils.show("数据为空");
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString yields an empty string for a missing key, so JSON without pro_num
                    // falls through to NewConfirmOrderActivity with an empty product number.
                    String proNum = jsonObject.optString("pro_num");
                    String numId = jsonObject.optString("num_id");
                    Intent intent = new Intent();
                    if (proNum != null && (proNum.equals("105008") || proNum.equals("105009") || proNum.equals("112001"))) {
                        Intent intentd = new Intent(NewMineWebviewListPoilcyActivity.this, ProductDetailActivity.class);
                        intentd.putExtra("product_number", proNum);
                        intentd.putExtra("num_id", numId);
                        startActivity(intentd);
                    } else {
                        intent.setClass(NewMineWebviewListPoilcyActivity.this, NewConfirmOrderActivity.class);
                        intent.putExtra("product_number", proNum);
                        intent.putExtra("order_number", numId);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void link_app(String productNumber) {
            if (TextUtils.isEmpty(productNumber)) {
                ToastUtils.show("该产品不存在");
            } else {
                Intent intent = new Intent();
                intent.setClass(NewMineWebviewListPoilcyActivity.this, ProductDetailActivity.class);
                intent.putExtra("product_number", productNumber);
                startActivity(intent);
            }
        }

        //跳转到订单确认页
        @JavascriptInterface
        public void ios_order(String json) {
            // Product 112001 goes to ConfirmhexieWebActivity and every other product to
            // NewConfirmOrderActivity; both receive product_number and order_number.
            if (TextUtils.isEmpty(json)) {
                ToastUtils.show("数据为空");
            } else {
                try {
                    Logger.d("续保", json);
                    JSONObject jsonObject = new JSONObject(json);
                    String proNum = jsonObject.optString("pro_num");
                    String numId = jsonObject.optString("num_id");
                    Intent intent = new Intent();
                    if (proNum != null && proNum.equals("112001")) {
                        intent.setClass(NewMineWebviewListPoilcyActivity.this, ConfirmhexieWebActivity.class);
                    } else {
                        intent.setClass(NewMineWebviewListPoilcyActivity.this, NewConfirmOrderActivity.class);
                    }
                    intent.putExtra("product_number", proNum);
                    intent.putExtra("order_number", numId);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void renewal(String json) {
            if (TextUtils.isEmpty(json)) {
                ToastUtils.show("数据为空");
            } else {
                try {
                    Logger.d("续保", json);
                    JSONObject jsonObject = new JSONObject(json);
                    String proNum = jsonObject.optString("pro_num");
                    String numId = jsonObject.optString("num_id");
                    String proName = jsonObject.getString("pro_name");
                    getRenewal_under(numId, proNum, proName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Set in onStart and read in onPause to compute how long the page was visible.
     */
    private long enterTime;

    @Override
    protected void onStart() {
        super.onStart();
        enterTime = System.currentTimeMillis();
    }

    @Override
    public void initData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    super.onProgressChanged(view, progress);
                    // Only full progress hides the loading view and error view; a page that never
                    // reaches 100 leaves the loading view on screen.
                    if (progress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Logger.d("shouldOverrideUrlLoading = " + url);
                    // Any URL containing "pdf" anywhere, not just as an extension, is handed to an
                    // external viewer and returning true stops the WebView from loading it;
                    // returning false lets the WebView load all other URLs itself.
                    if (url.contains("pdf")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri contentUrl = Uri.parse(url);
                        intent.setData(contentUrl);
                        startActivity(intent);
                        return true;
                    }
                    return false;
                }
            });

            if (detail_link != null) {
                // detail_link is assumed to already contain a query string, since the extra
                // parameters are joined with "&"; the enstr value comes from UserStore.P.
                webView.loadUrl(detail_link + "&enstr=" + UserStore.P(this) + "&pop=1&fromOrderPay=1");
            } else {
                // An empty type omits the type parameter; any other value is appended as &type=.
                if ("".equals(type)) {
                    webView.loadUrl("https://m.policyshop.example/NewOrder/my_order" + "?enstr=" + UserStore.P(this));
                } else {
                    webView.loadUrl("https://m.policyshop.example/NewOrder/my_order" + "?enstr=" + UserStore.P(this) + "&type=" + type);
                }
            }
        } else {
            // Without a network nothing is loaded; the error view's retry button calls initData
            // again.
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        // 监听页面重新刷新加载
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view is hidden before retrying so that a retry that succeeds does not
                // leave it visible; if the network is still missing, initData shows it again.
                loadError.hide();
                initData();
            }
        });
        // Starts hidden; initData shows it only when no network is available.
        loadError.hide();
    }

    private long outTime;

    @Override
    protected void onPause() {
        super.onPause();
        // Dwell time is sent in whole seconds: under one second counts as 1, otherwise it is
        // truncated, e.g. 800 ms gives 1 and 2500 ms gives 2.
        outTime = System.currentTimeMillis();
        long differTime = outTime - enterTime;
        if (differTime < 1000) {
            differTime = 1;
        } else {
            differTime = differTime / 1000;
        }
        EventTracker.track(this, "exposure", "user_policy_list_enter", differTime + "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key whatever back_type is, so the default back
        // behaviour never closes the activity from here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (back_type == -1) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // As in backlink, with no history and back_type other than -1 MainActivity is
                    // opened on its mine tab while this activity stays open underneath.
                    Intent intent = new Intent(NewMineWebviewListPoilcyActivity.this, MainActivity.class);
                    intent.putExtra("jump_home_key", "jump_mine");
                    startActivity(intent);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Filled in initView from the "type" extra and used only when building the order list URL.
     */
    private String type;

    /**
     * Last step of the renewal chain: when status is 1000, the "data" field is used as the new
     * order number for the confirm screen; any other status shows "data" as a toast.
     */
    private void getRenewal(final String order_num, final String pro_num) {
        // This is the only step of the chain that shows the loading dialog; every callback in the
        // chain dismisses it.
        showLoadingDialog();
        String enstr = UserStore.P(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", enstr);
        params.put("num_id", order_num);
        params.put("pro_num", pro_num);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        Log.e("是否需要续保", "num_id=" + order_num + "pro_num=" + pro_num);
        HttpUtils.post("https://api.policyshop.example/v9_6/InsuranceRenewal/insure", new DataCallback() {
            @Override
            public void dataCallback(Object retData, boolean flag) {
                // The dialog is dismissed before flag is checked, so a failed request also clears
                // it, but then shows no message.
                dismissLoadingDialog();
                if (flag) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) retData);
                        Logger.d("是否需要续保", jsonObject.toString());
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            String datas = jsonObject.getString("data");
                            Intent intent = new Intent();
                            // Product 112001 uses ConfirmhexieWebActivity here too, while every
                            // other product goes to ConfirmOrderActivity rather than the
                            // NewConfirmOrderActivity used by the bridge methods.
                            if (pro_num != null && pro_num.equals("112001")) {
                                intent.setClass(NewMineWebviewListPoilcyActivity.this, ConfirmhexieWebActivity.class);
                            } else {
                                intent.setClass(NewMineWebviewListPoilcyActivity.this, ConfirmOrderActivity.class);
                            }
                            intent.putExtra("product_number", pro_num);
                            intent.putExtra("order_number", datas);
                            startActivity(intent);
                        } else {
                            ToastUtils.show(jsonObject.getString("data").toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    /**
     * First step of the renewal chain: it posts the same six parameters as the other steps to the
     * under endpoint and either opens MyRenewalOverdueActivity or continues with gethealth_told.
     */
    private void getRenewal_under(final String order_num, final String pro_num, final String pro_name) {
        String enstr = UserStore.P(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", enstr);
        params.put("num_id", order_num);
        params.put("pro_num", pro_num);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        Logger.d("是否下架", "num_id=" + order_num + "pro_num=" + pro_num);
        HttpUtils.post("https://api.policyshop.example/v9_6/InsuranceRenewal/under", new DataCallback() {
            @Override
            public void dataCallback(Object retData, boolean flag) {
                dismissLoadingDialog();
                if (flag) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) retData);
                        Logger.d("是否下架", jsonObject.toString());
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {

                            String datas = jsonObject.getString("data");

                            // "data" is compared as a string, so only a value exactly equal to
                            // GO_HEATLTT_DEUE opens the overdue screen; every other value moves on
                            // to the health check.
                            if (GO_HEATLTT_DEUE.equals(datas)) {
                                Intent intent = new Intent(NewMineWebviewListPoilcyActivity.this, MyRenewalOverdueActivity.class);
                                // The overdue screen receives the product name passed in from the
                                // bridge's renewal call, together with pro_num.
                                intent.putExtra("name", pro_name);
                                intent.putExtra("pro_num", pro_num);
                                startActivity(intent);
                            } else {
                                gethealth_told(order_num, pro_num);
                            }
                        } else {
                            ToastUtils.show(jsonObject.getString("data").toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    /**
     * Second step of the renewal chain: when health_told's data matches GO_HEATLTTOLD the health
     * declaration screen opens with the product and order numbers; otherwise getRenewal runs.
     */
    private void gethealth_told(final String order_num, final String pro_num) {
        String enstr = UserStore.P(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", enstr);
        params.put("num_id", order_num);
        params.put("pro_num", pro_num);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        Log.e("是否需要跳到健康告知", "num_id=" + order_num + "pro_num=" + pro_num);
        HttpUtils.post("https://api.policyshop.example/v9_6/InsuranceRenewal/health_told", new DataCallback() {
            @Override
            public void dataCallback(Object retData, boolean flag) {
                dismissLoadingDialog();
                if (flag) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) retData);
                        Logger.d("是否需要跳到健康告知", jsonObject.toString());
                        int status = jsonObject.optInt("status");
                        // As in the other steps, a status other than 1000 ends the chain with the
                        // server's "data" text shown as a toast.
                        if (status == 1000) {
                            String datas = jsonObject.getString("data");
                            // Only an exact string match opens MinePolicyHealthToldActivity; any
                            // other data value continues the chain to getRenewal and the insure
                            // endpoint.
                            if (GO_HEATLTTOLD.equals(datas)) {
                                Intent intent = new Intent(NewMineWebviewListPoilcyActivity.this, MinePolicyHealthToldActivity.class);
                                intent.putExtra("product_number", pro_num);
                                intent.putExtra("order_number", order_num);
                                startActivity(intent);
                            } else {
                                getRenewal(order_num, pro_num);
                            }
                        } else {
                            ToastUtils.show(jsonObject.getString("data").toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

}
