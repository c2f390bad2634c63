/*
 * Shows an insurance product flow inside a WebView and bridges the page to native screens for
 * login, real-name authentication, payment, order confirmation, PDF terms, sharing and customer
 * service. initView reads the intent extras and configures the WebView. initData then builds the
 * relative page path in checkInsuranceType and the full URL in initWebView before loading it, so
 * initView has to run first. Page script calls the JsBridge methods, which store values such as
 * http_login1, http_login2, pay_url and pdf_name in fields that later steps like
 * requestIsShowGuide read. Many flows end by starting a fresh ProductDetailActivity with new
 * extras, while file uploads go through startActivityForResult and return to the WebView's pending
 * callbacks.
 */
package com.pelberen.activity.product;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.ActivityBridge;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.personal.PersonalAuthActivity;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.activity.pay.PaySuccessActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.model.ProductDetailCollectShareData;
import com.pelberen.pdf.PdfViewer;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.FileChooserHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.dialog.ConfirmDialog6;
import com.pelberen.view.dialog.ShareDialog;
import com.pelberen.view.loading.LoadingView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情
 */
public class ProductDetailActivity extends BaseActivity {
    /**
     * Assigned in initView, so when several copies of this screen are stacked it refers to the
     * newest one.
     */
    public static ProductDetailActivity instance;
    /**
     * Request codes for startActivityForResult that onActivityResult acts on only with RESULT_OK:
     * TO_REPLY relaunches the page after login, TO_REPLY2 continues to the health notice through
     * requestIsShowGuide, and TO_REPLY4 relaunches after login or authentication. They must differ
     * from the two file chooser codes, because every other code falls through to the upload
     * handling.
     */
    private static final int TO_REPLY2 = 111;
    private static final int TO_REPLY4 = 333;
    private static final int TO_REPLY = 100;
    /**
     * Bound by ButterKnife in initView; WebView calls only work after that bind.
     */
    @BindView(R.id.web_detail)
    WebView webView;
    /**
     * Step images of the first-use guide; onViewClicked hides each one when it is tapped.
     */
    @BindView(R.id.noviceguidance1)
    ImageView noviceguidance1;
    @BindView(R.id.noviceguidance2)
    ImageView noviceguidance2;
    @BindView(R.id.noviceguidance3)
    ImageView noviceguidance3;
    @BindView(R.id.noviceguidance4)
    ImageView noviceguidance4;
    @BindView(R.id.noviceguidance5)
    ImageView noviceguidance5;
    @BindView(R.id.noviceguidance_close)
    ImageView noviceguidance_close;
    /**
     * Container of the whole guide; initData shows it only when user_guide is "true" and the
     * loaded link contains "exists_applicant".
     */
    @BindView(R.id.noviceguidance_fl)
    FrameLayout noviceguidance_fl;
    @BindView(R.id.rl_title_back)
    RelativeLayout rl_title_back;
    @BindView(R.id.tv_back_title_name)
    TextView tv_back_title_name;
    /**
     * Native title bar, made visible in initView only for three listed product numbers.
     */
    @BindView(R.id.title_bar_layout)
    RelativeLayout title_bar_layout;
    private Activity context;
    /**
     * Relative path appended to the mobile site base in initWebView; checkInsuranceType overwrites
     * this default on every branch.
     */
    private String ProductAddress = "Product/detail?pop=1";
    /**
     * Optional links from the launching intent; when present they replace the product-number path
     * in checkInsuranceType, and the health link takes precedence over the submit link.
     */
    private String product_healthy_link = null;
    private String product_submit_link = null;
    /**
     * Query part appended after "?" to the health URL that a page passes to app_health_told;
     * requestIsShowGuide also uses it to decide which link to hand on.
     */
    private String product_healthy_key = null;
    /**
     * A non-null pay_url wins over every other source in initWebView; ios_order also overwrites
     * pay_url from page data before it launches a new copy.
     */
    private String e_third_url, pay_url;
    /**
     * is_push and pay_result change where back navigation goes in onKeyDown and app_go_back:
     * pay_result 1 leads to the product list, is_push to the main screen.
     */
    private boolean is_push;
    private int pay_result;
    /**
     * Full URL last built by initWebView; shouldOverrideUrlLoading passes it to
     * ApiUrls.isOutsideUrl as the reference for telling outside links apart.
     */
    private String link;
    /**
     * Last URL routed through shouldOverrideUrlLoading, including tel and payment schemes;
     * onKeyDown asks for confirmation when it contains "add_contacts".
     */
    private String current_url;
    /**
     * Compared against the string "true". The value read from the intent in initView replaces this
     * default and is null when the extra is absent, which initData checks for.
     */
    private String user_guide = "false";
    private String mProductNumber;
    private LoadErrorView loadError;
    /**
     * Title for the native bar and for relaunches; replaced from the intent for the listed
     * products and for third-party URLs.
     */
    private String product_name = "产品详情";
    private String p_code = "";
    private LoadingView mLoadingData;
    /**
     * The values 0 and 1 select fixed p_code values in checkInsuranceType; any other value uses
     * the p_code extra.
     */
    private int channel_key = 0;
    /**
     * http_login holds the URL from app_health_told, and http_login1 and http_login2 hold the two
     * parts from pro_detial_submit. requestIsShowGuide joins them with "?", so they have to be set
     * before it runs, including across a login round trip.
     */
    private String http_login = null;
    private String http_login1 = null;
    private String http_login2 = null;
    /**
     * Title given to PdfViewer. It keeps its last value, so a PDF link that matches neither
     * keyword in shouldOverrideUrlLoading reuses the previous title, or "" on first use.
     */
    private String pdf_name = "";
    /**
     * Whether the current upload request asks for video; set in the chooser callbacks and read
     * later inside the permission callback.
     */
    private boolean vedioFalg = false;


    /**
     * Builds the path, then the link, then loads the page. The guide test has to come after
     * initWebView, because link stays null until initWebView assigns it, which it does on each of
     * its branches.
     */
    @Override
    public void initData() {

        checkInsuranceType();
        initWebView();
        if (user_guide != null && user_guide.equals("true") && link.contains("exists_applicant")) { // 新手引导
            noviceguidance_fl.setVisibility(View.VISIBLE);
        } else {
            noviceguidance_fl.setVisibility(View.GONE);
        }
    }

    /**
     * 检测是何种保险单
     */
    private void checkInsuranceType() {

        // Precedence is health link, then submit link, then a detail path built from
        // mProductNumber. Parameters are joined to the passed links with '&', so those links need
        // their own query string.
        if (product_healthy_link != null) {
            ProductAddress = product_healthy_link +
                    "&pop=1" + "&platform=2&version=v9_6";
            com.orhanobut.logger.Logger.d("这里是健康告知界面==" + ProductAddress);
        } else if (product_submit_link != null) {
            com.orhanobut.logger.Logger.d("product_submit_link");
            ProductAddress = product_submit_link + "&pop=1" + "&platform=2&version=v9_6";
        } else {
            // Example: channel_key 0 and product "123" give
            // "newProduct/detail?pro_num=123&p_code=BGB_android&pop=1".
            if (channel_key == 0) {
                ProductAddress = "newProduct/detail?pro_num=" + mProductNumber + "&p_code=BGB_android&pop=1";
            } else if (channel_key == 1) {
                ProductAddress = "newProduct/detail?pro_num=" + mProductNumber + "&p_code=publicact_xiaohuasan_201905_02&pop=1";
            } else {
                ProductAddress = "newProduct/detail?pro_num=" + mProductNumber + "&p_code=" + p_code + "&pop=1";
            }
        }
    }

    /**
     * Clears every WebView cookie of the app and flushes the store before anything loads, so the
     * page starts without cookies from earlier visits; removeAllCookies needs API 21, hence the
     * annotation. Binding must follow setContentView and come before any view access, and the
     * receiver registered here is removed in onDestroy.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView() {

        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        setContentView(R.layout.activity_product_detail_new);
        instance = this;
        ButterKnife.bind(this);
        context = this;
        // 初始化加载失败页面
        initLoadError();

        // Any broadcast with action "myAction" makes MyBroadcastReceiver reload page data through
        // Refresh.
        IntentFilter filter = new IntentFilter();
        filter.addAction("myAction");
        myBroadcastReceiver = new MyBroadcastReceiver();
        registerReceiver(myBroadcastReceiver, filter);

        // Extras read here feed checkInsuranceType and initWebView, which run later in initData.
        mProductNumber = getIntent().getStringExtra("product_number");
        product_healthy_link = getIntent().getStringExtra("product_healthy_link");
        product_healthy_key = getIntent().getStringExtra("product_healthy_key");
        product_submit_link = getIntent().getStringExtra("product_submit_link");
        is_push = getIntent().getBooleanExtra("is_push", false);
        e_third_url = getIntent().getStringExtra("e_third_url");
        pay_url = getIntent().getStringExtra("pay_url");
        user_guide = getIntent().getStringExtra("user_guide");
        p_code = getIntent().getStringExtra("p_code");
        channel_key = getIntent().getIntExtra("channel_key", 0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // JavaScript must stay enabled for both the "android" bridge and evaluateJavascript in
        // onPageFinished; wide viewport together with overview mode fits the page to the screen
        // width.
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowContentAccess(true);

        // The marker is appended with no separator, so the agent string ends directly in "pop=1".
        String userAgentString = mWebSettings.getUserAgentString();
        mWebSettings.setUserAgentString(userAgentString + "pop=1");
        // Page script reaches the JsBridge methods as window.android. WebView calls them on its
        // own background thread rather than the main thread, which is why the view work inside
        // them is posted.
        JsBridge jsBridge = new JsBridge(context);
        webView.addJavascriptInterface(jsBridge, "android");
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Read here but consulted only on back navigation.
        pay_result = getIntent().getIntExtra("pay_result", 0);

        // 产品详情页面路径
        EventTracker.trackPage(this, mProductNumber, "product_details_enter", "", 0);

        // For these three products the native bar is shown, and its back button walks the WebView
        // history before closing the screen.
        if (mProductNumber != null && (mProductNumber.equals("130001") || mProductNumber.equals("130002")
                || mProductNumber.equals("130003"))) {
            product_name = getIntent().getStringExtra("product_name");
            title_bar_layout.setVisibility(View.VISIBLE);
            tv_back_title_name.setText(product_name);
            rl_title_back.setOnClickListener(v -> {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            });
        }
    }

    /**
     * 用网页加载页面替代view
     */
    private void initLoadError() {

        // The loading view is shown once here and dismissed when page progress reaches 100. The
        // error view starts hidden, and its retry runs initWebView again, which rebuilds link and
        // reinstalls both clients.
        mLoadingData = new LoadingView(ProductDetailActivity.this);
        mLoadingData.show();
        loadError = new LoadErrorView(this);
        loadError.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError.hide();
                initWebView();
            }
        });
        loadError.hide();
    }

    /**
     * 初始化加载webview
     */
    private void initWebView() {

        // Link precedence is pay_url first. A logged-in user then gets e_third_url or the site
        // path, each with enstr, while a logged-out user gets the site path without it. Example:
        // logged in, path "newProduct/detail?pro_num=123&p_code=BGB_android&pop=1" and enstr "abc"
        // give the base plus that path plus "&enstr=abc". For pay_url, enstr is added only when
        // ApiUrls.isOwnUrl accepts the URL.
        if (pay_url != null) {
            link = pay_url + "&pop=1" + (ApiUrls.isOwnUrl(pay_url) ? "&enstr=" + UserStore.getEnstr(context) : "");
        } else if (UserStore.isLoggedIn(context.getApplicationContext())) {
            if (e_third_url != null) {
                link = e_third_url + "&enstr=" + UserStore.getEnstr(context);
                product_name = getIntent().getStringExtra("product_name");
            } else {
                link = "https://mobile.insurer.example/" + ProductAddress + "&enstr=" + UserStore.getEnstr(context);
            }
        } else {
            link = "https://mobile.insurer.example/" + ProductAddress;
        }
        // Without a network the clients are not installed and nothing loads; the error view's
        // retry repeats the whole method.
        if (NetworkUtils.isNetworkAvailable(this)) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The three URL tests below are separate ifs, so one finished page can trigger
                    // more than one action.
                    super.onPageFinished(view, url);
                    com.orhanobut.logger.Logger.d("onPageFinished==" + url);
                    // On the free-insurance success page the app asks the page for login data and
                    // stores it in UserStore. evaluateJavascript returns a JSON-encoded value, so
                    // a string result arrives in quotes with its inner quotes escaped. Dropping
                    // the first and last character and every backslash turns "{\"tel\":\"1\"}"
                    // into {"tel":"1"}. If the function returns nothing, value is "null", the
                    // substring is "ul", and the JSONException is only printed.
                    if (url.contains("FreeInsurance/receivesuccess")) {

                        if (Build.VERSION.SDK_INT >= 19) {
                            webView.evaluateJavascript("javascript:appUserAuthLogin()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    String value_s = value.substring(1, value.length() - 1);
                                    value_s = value_s.replaceAll("\\\\", "");

                                    try {
                                        JSONObject jsonObject = new JSONObject(value_s);

                                        String tel = jsonObject.optString("tel");
                                        String id = jsonObject.optString("id");
                                        String enstr = jsonObject.optString("enstr");

                                        // The phone number is stored both as tel and as mobile.
                                        UserStore.saveTel(getApplicationContext(), tel);
                                        UserStore.saveEnstr(getApplicationContext(), enstr);
                                        UserStore.saveId(getApplicationContext(), id);
                                        UserStore.saveMobile(getApplicationContext(), tel);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    }


                    // '|' on booleans evaluates every test but gives the same answer as '||'.
                    // Matching payment result pages open the main screen's mine tab after one
                    // second, while this activity itself stays open.
                    if (url.contains("ehis-hm/hys/payResult.do") | url.contains("sinosafe.com.cn/eb-web/vue/member/pay.html#/paySuccess") | url.contains("huaguilife.cn/wxWap/html/prod-paySuccess")
                            | url.contains("allianz/returnUrl") | url.contains("successReturn") | url.contains("successxwoReturn")) {
                        // 支付成功后跳到首页的我的页面
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent mine = new Intent(ProductDetailActivity.this, MainActivity.class);
                                mine.putExtra("jump_home_key", "jump_mine");
                                startActivity(mine);
                            }
                        }, 1000);
                    }

                    // 依据网页地址判断支付成功并跳转
                    if (url.contains("NewOrder/pay_succ")) {
                        // numId is everything after the first '='. For
                        // ".../NewOrder/pay_succ?num_id=789", indexOf finds the '=' before 789,
                        // the prefix length plus one skips it, and numId is "789".
                        String numId = url.substring(url.substring(0, url.indexOf("=")).length() + 1, url.length());
                        Intent intent = new Intent();
                        intent.setClass(ProductDetailActivity.this, PaySuccessActivity.class);
                        intent.putExtra("num_id", numId);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    current_url = url;
                    com.orhanobut.logger.Logger.d("shouldOverrideUrlLoading==" + current_url);
                    // The hit-test result describes the element last touched, so the document
                    // branch below applies only when a link was tapped, not to scripted redirects.
                    WebView.HitTestResult hitTestResult = view.getHitTestResult();
                    // Any tel: link shows the fixed hotline, whatever number the link carried. The
                    // dialog is posted so it appears after this callback returns, and ACTION_DIAL
                    // only fills in the dialer without needing a call permission.
                    if (url.startsWith("tel:")) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                final CallDialog callDialog = new CallDialog(context, "4000-000-000");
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
                                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
                                        startActivity(intent);
                                        callDialog.dismiss();
                                    }
                                });
                            }
                        });

                        return true;
                    } else if (url.startsWith("weixin://wap/pay?")) {
                        com.orhanobut.logger.Logger.d("weixin://wap/pay?==", url);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            new AlertDialog.Builder(ProductDetailActivity.this)
                                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                            startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                        }
                                    }).setNegativeButton("取消", null).show();
                        }
                        return true;
                    } else if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE
                            && (url.contains("kdlins") || url.contains("starrchina") || url.contains("95303.com") ||
                            url.contains("1an.com") || url.contains("eservice.allianz.cn/customer") || url.contains("query.cic.cn") ||
                            url.contains("fubon.com.cn") || url.contains("tk.cn") || url.contains("icid") || url.contains("mobilewap/health.action") ||
                            url.contains(".pdf") || url.contains("pdf_job"))) {

                        if (url.contains("customer_notification")) {
                            EventTracker.track(context, "event_protocol_customer_notice", "" + mProductNumber, "");
                            pdf_name = "客户告知书";
                        } else if (url.contains("service_agreement")) {
                            pdf_name = "平台服务协议";
                            EventTracker.track(context, "event_protocol_service_agreement", "" + mProductNumber, "");
                        }

                        if (url.contains(".pdf") || url.contains("pdf_job")) {

                            // PdfViewer is created only once the storage permissions are granted;
                            // the callback captures the URL it opens.
                            checkPermission(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    com.orhanobut.logger.Logger.d("pdf地址" + url);
                                    new PdfViewer(ProductDetailActivity.this, url, pdf_name, 1);
                                }
                            }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                        return true;
                    } else if (url.contains("orderConfirm?num_id")) {
                        EventTracker.track(context, "event_insure_apply", "" + mProductNumber, "");
                        return false;
                    } else if (url.contains("sit-imphealth.fosun-uhi.com:8083/undefined")) {
                        finish();
                        return true;
                    } else if (ApiUrls.isOutsideUrl(url, link)) { // 外站链接用系统浏览器打开
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else {
                        // Below API 26 the URL is loaded by hand and true is returned; from 26 on,
                        // the default answer of false lets the WebView load it.
                        if (Build.VERSION.SDK_INT < 26) {
                            view.loadUrl(url);
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            });
            // The three openFileChooser overloads carry no @Override because WebViews before
            // Android 5.0 look them up by name; onShowFileChooser serves 5.0 and later.
            webView.setWebChromeClient(new WebChromeClient() {

                // 旧版WebView的文件选择回调
                public void openFileChooser(ValueCallback<Uri> acceptType, String s1) {
                    // Requests whose accept type mentions video go to FileChooserHelper; anything
                    // else opens the image and camera chooser.
                    vedioFalg = s1.contains("video");
                    if (vedioFalg) {
                        if (FileChooserHelper.getInstance().tryVideoChooser(acceptType, s1, ProductDetailActivity.this)) {
                            return;
                        }
                    } else {
                        openFileChooserImpl(acceptType);
                    }
                }

                // This variant has no accept type and always opens the image and camera chooser.
                public void openFileChooser(ValueCallback<Uri> fileCallBack) {
                    openFileChooserImpl(fileCallBack);
                }

                public void openFileChooser(ValueCallback<Uri> acceptType, String fileType,
                                            String capture) {
                    vedioFalg = fileType.contains("video");
                    if (vedioFalg) {
                        if (FileChooserHelper.getInstance().tryVideoChooser(acceptType, fileType, ProductDetailActivity.this)) {
                            return;
                        }
                    } else {
                        openFileChooserImpl(acceptType);
                    }
                }


                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The loading view from initLoadError closes the first time progress reaches
                    // 100.
                    if (newProgress == 100) {
                        mLoadingData.dismiss();
                    }
                }

                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {

                    for (String str : fileChooserParams.getAcceptTypes()) {
                        com.orhanobut.logger.Logger.d("acceptTypes =str= " + str);
                        vedioFalg = str.contains("video");
                    }
                    // Kept so onPermissionsDenied can answer the page with null; cleared on grant
                    // because the chooser paths then own the callback.
                    uploadMsg_ = filePathCallback;

                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            uploadMsg_ = null;
                            if (vedioFalg) {
                                if (FileChooserHelper.getInstance().tryVideoChooserForAndroid5(view, filePathCallback, ProductDetailActivity.this, fileChooserParams)) {
                                    return;
                                }
                            } else {
                                openFileChooserImplForAndroid5(filePathCallback);
                            }
                        }
                    }, R.string.camera, Manifest.permission.CAMERA);
                    // Returning true commits the app to answering filePathCallback later, through
                    // onActivityResult, FileChooserHelper or onPermissionsDenied.
                    return true;
                }
            });

            com.orhanobut.logger.Logger.d("link", link);
            webView.loadUrl(link);

        } else {
            loadError.showError();
            ToastUtils.showMessage("网络连接出现异常");
        }
    }

    /**
     * Callback of a 5.0+ upload request while the camera permission is being asked; set in
     * onShowFileChooser and cleared on grant or denial.
     */
    ValueCallback<Uri[]> uploadMsg_;
    /**
     * URI of the file the camera intent was told to write. onActivityResult falls back to it when
     * the chooser result carries no data, as happens after a camera capture.
     */
    private Uri uri;

    /**
     * Stores the callback for onActivityResult, then offers a camera capture beside the image
     * picker under request code FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * 创建选择图片来源的chooser
     */
    private Intent createChooserIntent(Intent... intents) {

        // EXTRA_INITIAL_INTENTS adds the given intents as extra choices; the caller sets the main
        // EXTRA_INTENT afterwards.
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择图片来源");
        return chooser;
    }

    /**
     * 创建拍照intent
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File cameraDataDir = getExternalFilesDir("Caches");
        if (!cameraDataDir.exists()) {
            cameraDataDir.mkdirs();
        }
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator
                + System.currentTimeMillis() + ".jpg";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.pelberen.fileprovider", new File(mCameraFilePath));
        } else {
            uri = Uri.fromFile(new File(mCameraFilePath));
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        return cameraIntent;
    }

    /**
     * Pending upload callbacks for old and 5.0+ WebViews; onActivityResult answers them and sets
     * them back to null.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private String mCameraFilePath;

    /**
     * Same as the 5.0+ variant, but for a single-URI callback under request code
     * FILECHOOSER_RESULTCODE.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * The codes 1 and 2 must not clash with TO_REPLY, TO_REPLY2 or TO_REPLY4, which
     * onActivityResult checks first.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * uploadMsg_ is set only by onShowFileChooser, so denials from the PDF or customer service
     * requests find it null unless an upload is also pending.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied permission still answers the page's file input, with no file.
        if (uploadMsg_ != null) {
            uploadMsg_.onReceiveValue(null);
            uploadMsg_ = null;
        }
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each of the first three branches needs RESULT_OK, so a cancelled login falls into the
        // final else, where it is ignored unless an upload is pending. The relaunch carries only
        // the product number and name, so the new page rebuilds its path with channel_key 0.
        if (resultCode == Activity.RESULT_OK && requestCode == TO_REPLY) {  //登录成功后重新启动

            com.orhanobut.logger.Logger.d("重新启动");
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("product_number", mProductNumber);
            intent.putExtra("product_name", product_name);
            overridePendingTransition(0, 0);
            startActivity(intent);
            finish();

        } else if (resultCode == Activity.RESULT_OK && requestCode == TO_REPLY2) { //登录成功后跳转健康告知
            requestIsShowGuide();
        } else if (resultCode == Activity.RESULT_OK && requestCode == TO_REPLY4) { //实名认证成功后
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("product_number", mProductNumber);
            overridePendingTransition(0, 0);
            startActivity(intent);
            finish();
        } else {
            // Video uploads started through FileChooserHelper are consumed there first.
            if (FileChooserHelper.getInstance().handleActivityResult(requestCode, resultCode, data)) {
                return;
            }

            if (mUploadMessage == null && mUploadMessageForAndroid5 == null) {
                return;
            }
            Uri uri = null;
            // A cancelled or failed pick answers every pending callback with null; a WebView
            // waiting on an unanswered callback does not open its file input again.
            if (resultCode != RESULT_OK) {
                if (mUploadMessageForAndroid5 != null) {
                    mUploadMessageForAndroid5.onReceiveValue(null);
                    mUploadMessageForAndroid5 = null;
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                return;
            } else {
                if (requestCode == FILECHOOSER_RESULTCODE) {
                    if (mUploadMessage == null) {
                        return;
                    }
                    if (data != null && resultCode == RESULT_OK) {
                        uri = data.getData();
                    } else {
                        uri = null;
                    }
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
                    if (mUploadMessageForAndroid5 == null) {
                        return;
                    }
                    if (data != null && resultCode == RESULT_OK) {
                        uri = data.getData();
                    } else {
                        uri = null;
                    }
                    // A camera capture returns no data, so the photo URI from createCameraIntent
                    // is handed on instead. For example, choosing the camera gives data null and
                    // uri null, and the page receives this.uri.
                    if (uri != null) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
                        com.orhanobut.logger.Logger.d("33" + uri);
                    } else {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{this.uri});
                        com.orhanobut.logger.Logger.d("44" + this.uri);
                    }
                    mUploadMessageForAndroid5 = null;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * Undoes the receiver registration from initView and frees the WebView; the page event
     * recorded here mirrors the one recorded on entry.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceiver);
        webView.destroy();
        EventTracker.trackPage(this, mProductNumber, "product_details_enter", "", 1);
    }

    private void requestIsShowGuide() {

        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(context));
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));

        HttpUtils.request("https://api.insurer.example/v9_6/User/is_new_user", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        if (jsonObject.optInt("status") == 1000) {
                            if (jsonObject.optString("data").equals("0")) {
                                user_guide = "true";
                            } else {
                                user_guide = "false";
                            }
                            user_guide = "false";
                            if (product_healthy_key != null) {
                                Intent intent = new Intent(context, ProductDetail2Activity.class);
                                intent.putExtra("product_number", mProductNumber);
                                intent.putExtra("product_submit_link", http_login + "?" + product_healthy_key);
                                intent.putExtra("user_guide", "" + user_guide);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, ProductDetail2Activity.class);
                                intent.putExtra("product_number", mProductNumber);
                                intent.putExtra("product_healthy_link", http_login1 + "?" + http_login2);
                                intent.putExtra("product_healthy_key", http_login2);
                                intent.putExtra("user_guide", "" + user_guide);
                                startActivity(intent);
                            }
                        } else { // 请求user数据出现异常,user_guide = false
                            user_guide = "false";
                            Intent intent = new Intent(context, ProductDetail2Activity.class);
                            intent.putExtra("product_number", mProductNumber);
                            intent.putExtra("product_healthy_link", http_login1 + "?" + http_login2);
                            intent.putExtra("product_healthy_key", http_login2);
                            intent.putExtra("user_guide", "" + user_guide);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showMessage("网络连接错误");
                }
            }
        }, params);
    }

    private class JsBridge extends ActivityBridge {

        Activity hostActivity;

        JsBridge(Activity activity) {
            super(activity);
            hostActivity = activity;
        }

        /**
         * Same hotline dialog as a tel: link, posted to the WebView's thread because it touches
         * views.
         */
        @JavascriptInterface
        public void app_call() {
            com.orhanobut.logger.Logger.d("app_call");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    final CallDialog callDialog = new CallDialog(hostActivity, "4000-000-000");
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
                            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
                            startActivity(intent);
                            callDialog.dismiss();
                        }
                    });
                }
            });

        }

        // 大转盘活动接口
        @JavascriptInterface
        public void app_go_activity(final String url) {
            com.orhanobut.logger.Logger.d("app_go_activity" + url);
            Intent intent = new Intent(context, BigWheelActivity.class);
            intent.putExtra("link", url);
            startActivity(intent);
        }

        // 网页返回
        @JavascriptInterface
        public void app_go_back() {
            com.orhanobut.logger.Logger.d("goBack---\n");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (pay_result == 1) {
                        Intent intent = new Intent(ProductDetailActivity.this, ProductListActivity.class);
                        intent.putExtra("back_home", true);
                        startActivity(intent);
                        finish();
                    } else if (is_push) {
                        com.orhanobut.logger.Logger.d("推送过来关闭");
                        Intent intent = new Intent(ProductDetailActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                }
            });
        }

        /**
         * Opens the all-policies list with an empty type, as ConfirmOrder does on status 1002.
         */
        @JavascriptInterface
        public void app_go_myOrder() {
            com.orhanobut.logger.Logger.d("app_go_myOrder\n");
            new Handler().post(new Runnable() {
                public void run() {
                    Intent intent = new Intent(hostActivity, AllPolicyActivity.class);
                    intent.putExtra("type", "");
                    startActivity(intent);
                }
            });
        }

        // 健康告知 跳入接口
        @JavascriptInterface
        public void app_health_told(final String url) {
            com.orhanobut.logger.Logger.d("app_health_told---\n" + url);
            // 健康告知埋点
            EventTracker.track(context, "event_health_notice", "" + mProductNumber, "");
            http_login = url;
            new Handler().post(new Runnable() {
                public void run() {
                    if (StringUtils.isEmpty(UserStore.getEnstr(context))) {
                        ToastUtils.showMessage("您需要登录");
                        Intent intent = new Intent(context, LoginSmsActivity.class);
                        startActivityForResult(intent, TO_REPLY2);
                    } else {
                        if (product_healthy_key != null) {
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            intent.putExtra("product_number", mProductNumber);
                            intent.putExtra("product_submit_link", url + "?" + product_healthy_key);
                            intent.putExtra("user_guide", "" + user_guide);
                            startActivity(intent);
                        } else {
                            ToastUtils.showMessage("数据出问题了");
                        }
                    }
                }
            });
        }

        /**
         * The three methods that follow are tracking hooks for insurance flow steps; each only
         * logs and records an event.
         */
        @JavascriptInterface
        public void app_ycfatb_maidian() {
            com.orhanobut.logger.Logger.d("此方案选择埋点");
            EventTracker.trackEvent((Context) context, "使用此方案投保", "toubaoliucheng3", "");
        }

        @JavascriptInterface
        public void app_ljtb_maidian() {
            com.orhanobut.logger.Logger.d("立即投保埋点");
            EventTracker.trackEvent((Context) context, "立即投保", "toubaoliucheng2", "");
        }

        @JavascriptInterface
        public void app_tjdd_maidian() {
            com.orhanobut.logger.Logger.d("提交订单埋点");
            EventTracker.trackEvent((Context) context, "提交订单", "toubaoliucheng5", "");
        }

        // 投保须知埋点
        @JavascriptInterface
        public void tbxz_app() {
            com.orhanobut.logger.Logger.d("投保须知埋点");
            new Handler().post(new Runnable() {
                public void run() {
                    EventTracker.track(context, "event_protocol_insure_notice", "" + mProductNumber, "");
                }
            });
        }

        // 免责条款埋点
        @JavascriptInterface
        public void mztk_app() {
            com.orhanobut.logger.Logger.d("免责条款埋点");
            new Handler().post(new Runnable() {
                public void run() {
                    EventTracker.track(context, "event_protocol_disclaimer_terms", "" + mProductNumber, "");
                }
            });
        }

        // 保险条款页面
        @JavascriptInterface
        public void bxtk_app(String data) {
            com.orhanobut.logger.Logger.d("bxtk_app ====---- " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String title = jsonObject.optString("terms_name");
                String url = jsonObject.optString("terms_url");
                pdf_name = title;
                EventTracker.track(context, "event_protocol_insure_terms", "" + mProductNumber, "");
                EventTracker.track(context, "event_protocol_insure_terms", "" + mProductNumber, "" + title);
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        new PdfViewer(ProductDetailActivity.this, url, title, 1);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Acts only for type "1". An empty pay_url, including a missing key, checks the order
         * through ConfirmOrder; otherwise a new copy of this screen opens, and its initWebView
         * loads pay_url ahead of anything else.
         */
        @JavascriptInterface
        public void ios_order(final String data) {
            com.orhanobut.logger.Logger.d("ios_order确认支付" + data);
            EventTracker.track(context, "event_policy_revies", "" + mProductNumber, "");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        final String order_num = jsonObject.optString("num");
                        String type = jsonObject.optString("type");
                        pay_url = jsonObject.optString("pay_url");
                        if (type.equals("1")) {
                            if (StringUtils.isEmpty(pay_url)) {
                                ConfirmOrder(order_num, "https://api.insurer.example/v9_6/Order/check_order");
                            } else {
                                Intent intent = new Intent(context, ProductDetailActivity.class);
                                intent.putExtra("product_number", mProductNumber);
                                intent.putExtra("pay_url", pay_url);
                                startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Both paths use TO_REPLY4, so a successful login or authentication relaunches this page.
         */
        @JavascriptInterface
        public void app_go_certification() {
            com.orhanobut.logger.Logger.d("app_go_certification：\n");
            new Handler().post(new Runnable() {
                public void run() {
                    if (StringUtils.isEmpty(UserStore.getEnstr(context))) {
                        ToastUtils.showMessage("您需要登录");
                        Intent intent1 = new Intent(context, LoginSmsActivity.class);
                        startActivityForResult(intent1, TO_REPLY4);
                    } else {
                        Intent intent = new Intent(context, PersonalAuthActivity.class);
                        startActivityForResult(intent, TO_REPLY4);
                    }
                }
            });
        }

        /**
         * Without arguments the page only asks for a login, and TO_REPLY then relaunches the
         * product page.
         */
        @JavascriptInterface
        public void pro_detial_submit() {
            new Handler().post(new Runnable() {
                public void run() {
                    ToastUtils.showMessage("您需要登录");
                    Intent intent = new Intent(context, LoginSmsActivity.class);
                    startActivityForResult(intent, TO_REPLY);
                }
            });
        }

        /**
         * The argument is passed on as a product number, not loaded as a URL.
         */
        @JavascriptInterface
        public void link_app(final String url) {
            com.orhanobut.logger.Logger.d("link_app" + url);
            new Handler().post(new Runnable() {
                public void run() {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("product_number", url);
                    startActivity(intent);
                }
            });
        }

        /**
         * A logged-in user gets a new copy of this screen that loads the URL with enstr appended
         * and keeps the current title; other users log in first, and the page then relaunches.
         */
        @JavascriptInterface
        public void app_thridurl(final String url) {
            com.orhanobut.logger.Logger.d("app_thridurl==" + url);
            new Handler().post(new Runnable() {
                public void run() {
                    if (StringUtils.isEmpty(UserStore.getEnstr(context))) {
                        ToastUtils.showMessage("您需要登录");
                        Intent intent1 = new Intent(context, LoginSmsActivity.class);
                        startActivityForResult(intent1, TO_REPLY);
                    } else {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("e_third_url", url);
                        intent.putExtra("product_name", "" + product_name);
                        startActivity(intent);
                    }
                }
            });
        }

        /**
         * Expects JSON with data1 and data2, stored for requestIsShowGuide. A login is demanded
         * only when no enstr is stored and either the data mentions "exists_applicant" or the
         * product is one of two listed numbers; otherwise the guide request runs at once.
         */
        @JavascriptInterface
        public void pro_detial_submit(final String returnDate) {
            com.orhanobut.logger.Logger.d("pro_detial_submit==" + returnDate);
            new Handler().post(new Runnable() {
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(returnDate);
                        http_login1 = jsonObject.optString("data1");
                        http_login2 = jsonObject.optString("data2");
                        EventTracker.trackEvent((Context) context, "同意协议并投保", "toubaoliucheng4", "");
                        EventTracker.track(context, "event_protocol_agree_insure", "" + mProductNumber, "");
                        if (StringUtils.isEmpty(UserStore.getEnstr(context)) && (returnDate.contains("exists_applicant")
                                || mProductNumber.equals("127001") || mProductNumber.equals("127002"))) {
                            ToastUtils.showMessage("您需要登录");
                            Intent intent = new Intent(context, LoginSmsActivity.class);
                            startActivityForResult(intent, TO_REPLY2);
                        } else {
                            requestIsShowGuide();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void pro_detial_submit(final String s1, final String s2) {
            com.orhanobut.logger.Logger.d("pro_detial_submit==" + s1);
            new Handler().post(new Runnable() {
                public void run() {
                    http_login1 = s1;
                    http_login2 = s2;
                    EventTracker.trackEvent((Context) context, "同意协议并投保", "toubaoliucheng4", "");
                    EventTracker.track(context, "event_protocol_agree_insure", "" + mProductNumber, "");
                    // In this two-argument variant only s1 is searched, and only one product
                    // number forces a login.
                    if (StringUtils.isEmpty(UserStore.getEnstr(context)) && (s1.contains("exists_applicant") || mProductNumber.equals("127001"))) {
                        ToastUtils.showMessage("您需要登录");
                        Intent intent = new Intent(context, LoginSmsActivity.class);
                        startActivityForResult(intent, TO_REPLY2);
                    } else {
                        requestIsShowGuide();
                    }
                }
            });
        }

        /**
         * Any collect tap asks for a login, and TO_REPLY then relaunches the page.
         */
        @JavascriptInterface
        public void collect_app() {
            com.orhanobut.logger.Logger.d("collect_app---\n");
            new Handler().post(new Runnable() {
                public void run() {
                    ToastUtils.showMessage("您需要登录");
                    Intent intent = new Intent(context, LoginSmsActivity.class);
                    startActivityForResult(intent, TO_REPLY);
                }
            });
        }

        /**
         * Expects JSON with title, desc, link and imgUrl; missing keys become "".
         */
        @JavascriptInterface
        public void app_share(final String data) {
            com.orhanobut.logger.Logger.d("保险产品分享 = " + data);

            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(data);
                        String name = object.optString("title");
                        String share_desc = object.optString("desc");
                        String share_link = object.optString("link");
                        String share_img = object.optString("imgUrl");
                        ProductDetailCollectShareData collectShareData = new ProductDetailCollectShareData(name, share_desc, share_link, share_img);
                        showOneKeyShare(collectShareData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }


        /**
         * Closes the screen at once, unlike app_go_back, which walks the history first.
         */
        @JavascriptInterface
        public void goBack() {
            com.orhanobut.logger.Logger.d("goBack---\n");
            new Handler().post(new Runnable() {
                public void run() {
                    finish();
                }
            });
        }

        /**
         * Leads to the same screen as the NewOrder/pay_succ URL check in onPageFinished, but takes
         * the order number from the JSON key num_id.
         */
        @JavascriptInterface
        public void app_sunPay_success(final String data) {
            com.orhanobut.logger.Logger.d("app_sunPay_success");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        Intent intent = new Intent();
                        intent.setClass(ProductDetailActivity.this, PaySuccessActivity.class);
                        intent.putExtra("num_id", jsonObject.optString("num_id"));
                        startActivity(intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * A failure is only logged, and the page stays.
         */
        @JavascriptInterface
        public void app_sunPay_fail(final String data) {
            com.orhanobut.logger.Logger.d("app_sunPay_fail");
        }

        /**
         * The customer service chat starts only after the storage, microphone and camera
         * permissions are granted.
         */
        @JavascriptInterface
        public void app_service(String data) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            ServiceChatUtils.startServiceChat(ProductDetailActivity.this, "YOUR_SERVICE_APP_ID", false, "", 0);
                        }
                    }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                }
            });
        }
    }

    /**
     * Called 500 ms after a "myAction" broadcast or a completed share, running the page's
     * apppost() function through a javascript: URL.
     */
    public void Refresh() { // 调用网页的apppost()刷新网页
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:apppost()");
                com.orhanobut.logger.Logger.d("分享回来");
            }
        });
    }

    /**
     * Each step image hides only itself; the fifth also hides the close button, and the close
     * button hides the whole overlay.
     */
    @OnClick({R.id.noviceguidance1, R.id.noviceguidance2, R.id.noviceguidance3, R.id.noviceguidance4,
            R.id.noviceguidance5, R.id.noviceguidance_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.noviceguidance1:
                noviceguidance1.setVisibility(View.GONE);
                break;
            case R.id.noviceguidance2:
                noviceguidance2.setVisibility(View.GONE);
                break;
            case R.id.noviceguidance3:
                noviceguidance3.setVisibility(View.GONE);
                break;
            case R.id.noviceguidance4:
                noviceguidance4.setVisibility(View.GONE);
                break;
            case R.id.noviceguidance5:
                noviceguidance5.setVisibility(View.GONE);
                noviceguidance_close.setVisibility(View.GONE);
                break;
            case R.id.noviceguidance_close:
                noviceguidance_fl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Registered in initView for action "myAction"; any non-null intent schedules Refresh, and its
     * extras are ignored.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Refresh();
                    }
                }, 500);

            }
        }
    }

    /**
     * 确认支付
     *
     * @param num_id 订单编号
     */
    private void ConfirmOrder(final String num_id, String url) {

        final Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("num_id", num_id);
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));

        showLoadingDialog();
        HttpUtils.request(url, new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean isSuccess) {
                com.orhanobut.logger.Logger.d("确认订单编号" + num_id + "\n" + "返回参数" + result);
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        if (jsonObject.optInt("status") == 1000) {
                            Intent intent = new Intent(context, NewConfirmOrderActivity.class);
                            intent.putExtra("order_number", num_id);
                            intent.putExtra("product_number", mProductNumber);
                            startActivity(intent);
                        } else if (jsonObject.optInt("status") == 1002) {
                            Intent intent = new Intent(ProductDetailActivity.this, AllPolicyActivity.class);
                            intent.putExtra("type", ""); // 到了全部页面
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showMessage("网络连接错误");
                }
            }
        }, params);
    }

    /**
     * The description falls back to a fixed text when empty. Image paths without "http" get the
     * CDN base prepended, so "a/b.png" becomes the base plus "a/b.png", while an empty path uses
     * the bundled share drawable instead. A finished share refreshes the page after 500 ms.
     */
    private void showOneKeyShare(ProductDetailCollectShareData productDetailCollectShareData) {

        if (productDetailCollectShareData == null) {
            ToastUtils.showMessage("暂未获取到数据");
            return;
        }
        String title = productDetailCollectShareData.getName();
        String desc = !StringUtils.isEmpty(productDetailCollectShareData.getShare_desc()) ? productDetailCollectShareData.getShare_desc() : "后台未添加描述";
        String url = productDetailCollectShareData.getShare_link();
        String img_url = productDetailCollectShareData.getShare_img().contains("http") ?
                productDetailCollectShareData.getShare_img()
                : "https://cdn.insurer.example/" + productDetailCollectShareData.getShare_img();
        UMImage image;
        if (!StringUtils.isEmpty(productDetailCollectShareData.getShare_img())) {
            image = new UMImage(this, img_url);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                    R.drawable.img_share);
            image = new UMImage(this, bmp);
        }
        // The share targets offered are WeChat chat, WeChat Moments and QQ.
        SHARE_MEDIA[] mediaList = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
        };

        ShareDialog.getInstance().share(this, title, url, image, desc, mediaList, true,
                new ShareDialog.ShareCallback() {
                    @Override
                    public void onShared() {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Refresh();
                            }
                        }, 500);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on every branch. pay_result 1 starts the product list and then the main
        // screen, so the main screen ends on top. A page whose last routed URL contains
        // "add_contacts" asks for confirmation before stepping back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (pay_result == 1) {
                startActivity(new Intent(this, ProductListActivity.class));
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else if (is_push) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else if (webView.canGoBack()) {
                if (current_url != null && current_url.contains("add_contacts")) {
                    showDialog();
                } else {
                    webView.goBack();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirming steps back in the page history; cancelling only closes the dialog and stays on
     * the page.
     */
    private void showDialog() {
        final ConfirmDialog6 dialog = new ConfirmDialog6(this, "退出将无法为您保存联系人", "取消", "确定");
        dialog.show();
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.goBack();
                dialog.dismiss();
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Keeps the WebView in step with the activity's pause and resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
