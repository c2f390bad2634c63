/*
 * Shows a web page inside a WebView and lets that page's script drive native screens through a
 * bridge object registered under the name android. The link, title and a numeric mode code arrive
 * as intent extras. initView reads them and configures the WebView. initData, which needs the
 * views and extras that initView set, styles the title bar for the mode, appends the stored login
 * token to own-site links, installs the page and chrome clients and loads the link. Many bridge
 * methods open a new copy of this same activity with another link and mode, so the mode code
 * decides the title-bar look, how finished pages are handled, which share variant runs, which
 * exposure event onPause reports and which chat variant the service helper opens. File requests
 * from the page wait in the upload callback fields until onActivityResult or onPermissionsDenied
 * answers them, and a successful login started from the bridge comes back through onActivityResult
 * and restarts the page.
 */
package com.pelberen.activity.riskmanagement;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.chelun.ChelunApplyActivity;
import com.pelberen.activity.chelun.ChelunGroupActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.discount.MyDiscountActivity;
import com.pelberen.activity.mine.policy.MinePoilyDetailWebActivity;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.activity.mine.wallet.NewWalletActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.model.ProductDetailCollectShareData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.dialog.ConfirmDialog6;
import com.pelberen.view.dialog.ShareDialog;
import com.pelberen.view.loading.LoadingView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the title-bar back icon. That icon, the page's app_go_back
 * call and the hardware back key each step back through WebView history first and close the screen
 * only when there is no history left.
 */
public class RiskAssistantWebActivity extends BaseActivity implements OnClickListener {

    /**
     * Request code for the login screen opened by app_login. When onActivityResult sees it with
     * RESULT_OK, it restarts this activity with the same title, link and mode, so initData runs
     * again for a logged-in user and can append the token to the link.
     */
    private static final int TO_REPLY = 100;

    /**
     * Same object as this. It is set in initView before initLoadError runs, because initLoadError
     * builds the loading and error views with it.
     */
    private RiskAssistantWebActivity mContext;
    private TextView tvTitle_back;
    private ImageView activity_title_back;
    /**
     * Kept as a field so onPageFinished can switch automatic image loading back on after each
     * page.
     */
    WebSettings webSettings;
    private WebView webView;
    /**
     * Both come from intent extras. Before loading, initData may rewrite str_Link by appending the
     * login token and pop=1, and onActivityResult passes that rewritten value on after a login.
     */
    private String str_Title, str_Link;
    private LoadErrorView loadError;
    private LoadingView mLoadingView;
    private RelativeLayout activity_title_ll;
    private boolean isLoading_Finish;
    /**
     * Raw text of the detail_2_write_policy extra, held only so that app_health_told_no can
     * forward it unchanged.
     */
    private String jsonIntentData = null;

    private String str_company;
    /**
     * Mode code from the group_activity_code extra, 0 when the extra is absent. It selects the
     * title-bar styling in initData, the branch taken in onPageFinished, the share variant, the
     * exposure event in onPause, app_go_home's behaviour and the chat variant in
     * ServiceRequestPermissionCallback. That class reads it directly, so the field has package
     * visibility.
     */
    int str_code = 0;

    /**
     * Set in onStart; onPause measures the visible duration from this value.
     */
    private long enterTime;
    private long outTime;
    /**
     * Comes from the group_activity_toast extra. In mode 5, a value of 1 makes initData show the
     * registration dialog.
     */
    private int freeinsurance_toast;

    /**
     * Page titles keyed by the URL recorded in onPageStarted. onReceivedTitle fills this map only
     * in mode 18.
     */
    private Map<String, String> titles = new HashMap<>();
    private String mCurrentUrl;
    /**
     * Source URL for SaveImageTask. The saved file takes its extension from the text after the
     * last dot of this value.
     */
    private String saveImgUrl;

    /**
     * Web中上传图片
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callbacks for a page's file input: the single-Uri form is set by openFileChooserImpl
     * and the array form by onShowFileChooser. Each is answered once and then cleared in
     * onActivityResult, and the array form is also answered and cleared in onPermissionsDenied, so
     * a later result cannot reach a request that has already finished.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request codes that let onActivityResult tell which of the two upload callbacks a chooser
     * result belongs to.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * File Uri that the camera is asked to write to, rebuilt by createCameraIntent on every
     * chooser launch. onActivityResult gives it to the array callback whenever the result carries
     * no data Uri.
     */
    private Uri uri;
    private String mCameraFilePath;

    /**
     * Reads the intent extras, finds the title views, configures the WebView and exposes the
     * JsBridge to page script. Nothing is loaded here. initData uses the fields set here, so it
     * depends on this method having run first.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_yiyuanduobao);
        mContext = this;
        // Needs mContext from the line above, because the loading and error views are built with
        // it.
        initLoadError();
        str_Title = getIntent().getStringExtra("group_activity_title");
        str_Link = getIntent().getStringExtra("group_activity_link");
        // An absent code gives 0, which matches no case in initData's switch, so the title bar
        // keeps its layout defaults.
        str_code = getIntent().getIntExtra("group_activity_code", 0);
        freeinsurance_toast = getIntent().getIntExtra("group_activity_toast", 0);

        jsonIntentData = getIntent().getStringExtra("detail_2_write_policy");

        tvTitle_back = (TextView) findViewById(R.id.activity_title_tv);
        activity_title_back = (ImageView) findViewById(R.id.activity_title_back);

        activity_title_back.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.mWebView);
        // Window-level hardware acceleration, set before any content loads in the WebView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        webSettings = webView.getSettings();
        // Script must be enabled for the bridge calls, the hideOther script injected by
        // hindWebTitle and the evaluateJavascript call in onPageFinished to work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, this lays a page out at its viewport width and then
        // zooms out so that the whole width fits the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        // Lets pages use localStorage and the Web SQL database inside this WebView.
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);

        // 启用地理定位
        webSettings.setGeolocationEnabled(true);

        // The suffix is attached to the end of the existing user agent with no space, so the agent
        // text ends in pop=1. initData adds the same pop=1 to own-site links as a query parameter.
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + "pop=1");

        JsBridge bridge = new JsBridge(this);
        // Page script reaches the bridge as window.android. Methods marked @JavascriptInterface
        // are invoked on a WebView background thread, which is why bridge methods that touch views
        // or finish the screen post their work to webView.
        webView.addJavascriptInterface(bridge, "android");
        // On API 17 and later, media on the page may start playing without a user tap.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        // On API 21 and later, compatibility mode lets an HTTPS page load some HTTP subresources
        // that would otherwise be blocked.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Methods here are called from page script. Each one finishes this screen, opens a native
     * screen, or starts a fresh RiskAssistantWebActivity with a new link and a mode code (5, 7,
     * 10, 18 or 10086) that sets how that copy looks and behaves. Calls that are not posted
     * through webView.post start their activities directly from the bridge thread.
     */
    class JsBridge {
        /**
         * The activity passed in at construction. Several methods use it as the context for
         * dialogs and intents.
         */
        Context context;

        JsBridge(Context ctx) {
            context = ctx;
        }

        /**
         * Gives ServiceRequestRunnable and its permission callback, which sit outside this class,
         * access to the outer activity, so they can call checkPermission and read str_code.
         */
        RiskAssistantWebActivity getActivity() {
            return RiskAssistantWebActivity.this;
        }

        @JavascriptInterface
        public void app_backhome() {
            // finish is posted to the UI thread because this call arrives on the bridge thread.
            // app_cancle and app_close_href do the same.
            webView.post(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            });

        }

        /**
         * Opens the link in a new copy of this screen in mode 18 with an empty title, so the title
         * bar later shows the page's own title from onPageFinished. app_diagnosis,
         * app_go_aboutorder and app_go_look open mode 18 the same way.
         */
        @JavascriptInterface
        public void app_go_about_warranty(String link) {
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "");
            startActivity(intent);
        }

        // 登录
        @JavascriptInterface
        public void app_login() {
            // Starts the login screen for a result. A successful login comes back to
            // onActivityResult as TO_REPLY and reloads this page in a new instance.
            webView.post(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent(RiskAssistantWebActivity.this, LoginSmsActivity.class);
                    startActivityForResult(intent, TO_REPLY);
                }
            });
        }

        // 关闭页面
        @JavascriptInterface
        public void app_cancle() {
            webView.post(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            });
        }

        // 关闭页面
        @JavascriptInterface
        public void app_close_href() {
            webView.post(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            });
        }

        // 客服
        @JavascriptInterface
        public void app_kefu() {
            // Asks for storage, audio and camera permissions. The granted callback is empty, so
            // the only visible effect is the permission request itself.
            webView.post(new Runnable() {

                @Override
                public void run() {
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                        }
                    }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA);
                }
            });

        }

        // 复制到剪贴板并打开微信
        @JavascriptInterface
        public void app_pasteboard(String code) {
            // Logs the code, launches the com.tencent.mm launcher screen through getWechatApi and
            // then copies the code to the clipboard as plain text. The copy still happens when
            // that app is missing and only a toast is shown.
            com.orhanobut.logger.Logger.d(code + "");
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            getWechatApi();
            cm.setText(code);
        }

        @JavascriptInterface
        public void app_order(String type) {
            // The argument is copied to a final local so that the posted runnable can capture it.
            final String url = type;
            com.orhanobut.logger.Logger.d(url + "==============");
            webView.post(new Runnable() {

                @Override
                public void run() {

                    // "1" opens the policy list, "2" the discount screen and "3" the wallet; any
                    // other value does nothing.
                    switch (url) {
                        case "1":
                            // intent is declared in the first case and reassigned in the later
                            // ones. Java scopes a declaration in a switch block over all following
                            // cases, but each case must assign it before use.
                            Intent intent = new Intent(RiskAssistantWebActivity.this, AllPolicyActivity.class);
                            intent.putExtra("type", "");
                            intent.putExtra("back_type", -1);
                            startActivity(intent);
                            break;
                        case "2":
                            intent = new Intent(RiskAssistantWebActivity.this, MyDiscountActivity.class);
                            startActivity(intent);
                            break;
                        case "3":
                            intent = new Intent(RiskAssistantWebActivity.this, NewWalletActivity.class);
                            startActivity(intent);
                            break;

                    }
                }
            });

        }

        /**
         * Links containing FreeInsurance open in a new copy of this screen in mode 5, which shows
         * the share button and may show the registration dialog. Any other link goes to
         * BigWheelActivity under the link extra. This method runs directly on the bridge thread.
         */
        @JavascriptInterface
        public void app_act(String link) {
            if (link.contains("FreeInsurance")) {
                Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
                intent.putExtra("group_activity_link", link);
                intent.putExtra("group_activity_title", "");
                intent.putExtra("group_activity_code", 5);
                startActivity(intent);

            } else {
                Intent intent = new Intent(RiskAssistantWebActivity.this, BigWheelActivity.class);
                intent.putExtra("link", link);
                startActivity(intent);

            }
        }

        // 分享
        @JavascriptInterface
        public void app_share(final String json) {

            webView.post(new Runnable() {

                @Override
                public void run() {
                    com.orhanobut.logger.Logger.d(json);
                    try {
                        // Expects a JSON object with title, desc, link and imgUrl keys. Missing
                        // keys become empty strings through optString, and text that is not a JSON
                        // object is only printed. The fields go to showOneKeyShare, whose
                        // behaviour depends on str_code.
                        JSONObject jsonObject = new JSONObject(json);
                        String name = jsonObject.optString("title");
                        String sina_weibo = jsonObject.optString("desc");
                        String share_link = jsonObject.optString("link");
                        String share_img = jsonObject.optString("imgUrl");
                        ProductDetailCollectShareData share = new ProductDetailCollectShareData(name, sina_weibo,
                                share_link, share_img);
                        showOneKeyShare(share);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Opens the URL in a new copy in mode 10, which gives a white title bar with dark text and
         * a black back icon. app_upload, app_defense, app_agree, app_agree_secrecy, app_details,
         * app_agree_certificate, app_rankings, app_agree_policy and app_order_management open mode
         * 10 the same way.
         */
        @JavascriptInterface
        public void app_total(String url) {
            com.orhanobut.logger.Logger.d(url);
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_diagnosis(String url) {
            com.orhanobut.logger.Logger.d(url);
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_go_aboutorder(String url) {
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_upload(String url) {
            com.orhanobut.logger.Logger.d(url);
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "");
            startActivity(intent);
        }

        /**
         * Opens RiskModelActivity and closes this page. The overload below that takes a URL does
         * the same and ignores its argument.
         */
        @JavascriptInterface
        public void app_go_model() {
            com.orhanobut.logger.Logger.d("app_go_model");
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskModelActivity.class);
            startActivity(intent);
            finish();
        }

        // 回到首页
        @JavascriptInterface
        public void app_go_home() {
            webView.post(new Runnable() {

                @Override
                public void run() {
                    Intent intent = null;
                    // Mode 3 simply closes this page. Every other mode opens MainActivity with
                    // jump_home_key set to jump_home and leaves this page on the back stack.
                    if (str_code == 3) {
                        finish();
                    } else {
                        intent = new Intent(RiskAssistantWebActivity.this, MainActivity.class);
                        intent.putExtra("jump_home_key", "jump_home");
                        startActivity(intent);
                    }
                }
            });

        }

        @JavascriptInterface
        public void app_defense(String url) {
            com.orhanobut.logger.Logger.d(url);
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "");
            startActivity(intent);
        }

        // 协议
        @JavascriptInterface
        public void app_agree(String url) {
            com.orhanobut.logger.Logger.d(url);
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_agree_secrecy(String url) {
            com.orhanobut.logger.Logger.d(url);
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_agree_upload(String url) {
            com.orhanobut.logger.Logger.d(url);
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            // The only mode-10 opener here that passes a non-empty title, so that copy shows this
            // fixed text in its bar.
            intent.putExtra("group_activity_title", "上传须知协议");

            startActivity(intent);
        }

        @JavascriptInterface
        public void app_go_look(String url) {
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "");
            startActivity(intent);
        }

        // 详情
        @JavascriptInterface
        public void app_details(String url) {
            com.orhanobut.logger.Logger.d(url);
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_agree_certificate(String url) {
            com.orhanobut.logger.Logger.d(url);
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "");
            startActivity(intent);
        }

        // 产品列表
        @JavascriptInterface
        public void app_go_product() {
            // Opens the product list with back_home set and closes this page. The overload that
            // takes a string behaves the same and ignores the string.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(RiskAssistantWebActivity.this, ProductListActivity.class);
                    intent.putExtra("back_home", true);
                    startActivity(intent);
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void app_go_model(String url) {
            com.orhanobut.logger.Logger.d("app_go_model");
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskModelActivity.class);
            startActivity(intent);
            finish();
        }

        // 打开小程序
        @JavascriptInterface
        public void app_click() {
            // Uses a Handler bound to the calling thread's Looper instead of webView.post, so
            // startXiaoChengXu runs on that thread rather than on the UI thread.
            Handler mHandler = new Handler();
            mHandler.post(new Runnable() {
                public void run() {
                    startXiaoChengXu();
                }
            });

        }

        /**
         * Starts the product list and then MainActivity, in that order, and closes this page.
         */
        @JavascriptInterface
        public void more_pro() {
            Intent intent = new Intent(RiskAssistantWebActivity.this, ProductListActivity.class);
            startActivity(intent);
            intent = new Intent(RiskAssistantWebActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void app_apply() {
            // Opens the group screen through a Handler on the calling thread, like app_click.
            Handler mHandler = new Handler();
            mHandler.post(new Runnable() {
                public void run() {
                    Intent intent = new Intent(RiskAssistantWebActivity.this, ChelunGroupActivity.class);
                    startActivity(intent);
                }
            });
        }

        /**
         * Reopens the application screen with the page-supplied id under chelun_submit_id.
         * app_again_order does exactly the same.
         */
        @JavascriptInterface
        public void app_again_apply(final String submitId) {
            com.orhanobut.logger.Logger.d(submitId + "");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(RiskAssistantWebActivity.this, ChelunApplyActivity.class);
                    intent.putExtra("chelun_submit_id", submitId);
                    startActivity(intent);
                }
            });


        }

        @JavascriptInterface
        public void app_detail(String url) {
            // A URL that does not start with http (so neither http nor https) is treated as a path
            // under the fixed site root; for example, a/b becomes that root followed by a/b. The
            // result opens in mode 7 with knowledge_type set to article, which makes
            // showOneKeyShare store the type and call shareWithType.
            if (!url.startsWith("http")) {
                url = "https://newm.insure-app.example/" + url;
            }
            com.orhanobut.logger.Logger.d(url);
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 7);
            intent.putExtra("knowledge_type", "article");
            startActivity(intent);
        }

        /**
         * Opens the product detail for the given product number, posted through a Handler on the
         * calling thread.
         */
        @JavascriptInterface
        public void link_app(final String number) {
            com.orhanobut.logger.Logger.d("link_app" + number);
            Handler mHandler = new Handler();
            mHandler.post(new Runnable() {
                public void run() {
                    Intent intent = new Intent(RiskAssistantWebActivity.this, ProductDetailActivity.class);
                    intent.putExtra("product_number", number);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void ios_order(String result) {
            com.orhanobut.logger.Logger.d(result + "");
            JSONObject json = null;
            try {
                json = new JSONObject(result);
                String num = json.optString("num");
                String type = json.optString("type");
                if (type.equals("1")) {
                } else {
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void app_new_call() {
            com.orhanobut.logger.Logger.d("app_new_call");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Cancel only dismisses the dialog. Confirm opens the dialer with ACTION_DIAL,
                    // which only shows the dial pad and needs no call permission. app_call is
                    // identical.
                    CallDialog callDialog = new CallDialog(context, "");
                    callDialog.show();
                    callDialog.setOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                        }
                    });
                    callDialog.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse(""));
                            startActivity(intent2);
                            callDialog.dismiss();
                        }
                    });

                }
            });

        }


        // 保单详情
        @JavascriptInterface
        public void app_go_orderDetail(final String surl) {
            com.orhanobut.logger.Logger.d("app_go_orderDetail" + surl);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, MinePoilyDetailWebActivity.class);
                    // Unlike app_detail, the argument is always appended to the fixed site root
                    // without checking for an absolute URL, and the result opens in the policy
                    // detail screen.
                    intent.putExtra("detail_link", "https://newm.insure-app.example/" + surl);
                    startActivity(intent);
                }
            });

        }

        // 保单列表
        @JavascriptInterface
        public void app_go_orderList(final String result) {
            // Stores the user id, the phone, the token from the enstr key and the last user id
            // through UserStore, then opens the policy list and closes this page. Malformed JSON
            // is printed, and nothing is stored or opened.
            com.orhanobut.logger.Logger.d("app_go_orderList---" + result);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                        String user_id = json.optString("");
                        String user_tel = json.optString("");
                        String user_enstr = json.optString("enstr");
                        UserStore.saveUserId(getApplicationContext(), user_id);
                        UserStore.saveEnstr(getApplicationContext(), user_enstr);
                        UserStore.saveUserTel(getApplicationContext(), user_tel);
                        UserStore.saveLastUserId(getApplicationContext(), user_id);
                        Intent intent = new Intent(context, AllPolicyActivity.class);
                        intent.putExtra("type", "");
                        startActivity(intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        // 保单列表
        @JavascriptInterface
        public void app_go_orderList() {
            // This no-argument overload opens the policy list without touching stored login data
            // and keeps this page open. app_go_download does the same.
            com.orhanobut.logger.Logger.d("app_go_orderList");

            webView.post(new Runnable() {

                @Override
                public void run() {

                    Intent intent = new Intent(context, AllPolicyActivity.class);
                    intent.putExtra("type", "");
                    startActivity(intent);
                }
            });

        }

        @JavascriptInterface
        public void app_rankings(String url) {
            com.orhanobut.logger.Logger.d(url);
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_again_order(final String submitId) {
            com.orhanobut.logger.Logger.d(submitId + "");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(RiskAssistantWebActivity.this, ChelunApplyActivity.class);
                    intent.putExtra("chelun_submit_id", submitId);
                    startActivity(intent);
                }
            });

        }

        /**
         * Hands the URL to whichever app handles ACTION_VIEW for it, such as a browser, outside
         * this WebView.
         */
        @JavascriptInterface
        public void app_webLink(final String url) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void app_call() {
            com.orhanobut.logger.Logger.d("app_call");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    CallDialog callDialog = new CallDialog(context, "");
                    callDialog.show();
                    callDialog.setOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                        }
                    });
                    callDialog.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse(""));
                            startActivity(intent2);
                            callDialog.dismiss();
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void app_agree_policy(String url) {
            com.orhanobut.logger.Logger.d(url);
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "");
            startActivity(intent);
        }

        /**
         * 保存登录信息后跳转到个人中心
         *
         * @param result
         */
        @JavascriptInterface
        public void app_go_ucneter(final String result) {

            // Stores the same login data as app_go_orderList(String), but lands on MainActivity
            // with jump_home_key set to jump_mine and leaves this page open.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                        String user_id = json.optString("");
                        String user_tel = json.optString("");
                        String user_enstr = json.optString("enstr");
                        UserStore.saveUserId(getApplicationContext(), user_id);
                        UserStore.saveEnstr(getApplicationContext(), user_enstr);
                        UserStore.saveUserTel(getApplicationContext(), user_tel);
                        UserStore.saveLastUserId(getApplicationContext(), user_id);
                        Intent intent = new Intent(RiskAssistantWebActivity.this, MainActivity.class);
                        intent.putExtra("jump_home_key", "jump_mine");
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @JavascriptInterface
        public void app_go_policy(String url) {

            com.orhanobut.logger.Logger.d(url + "");
            // Relative URLs get a different site root from app_detail, joined with no slash added;
            // for example, /x becomes that root followed by /x. The result opens in mode 18.
            if (!url.startsWith("http")) {
                url = "https://mzhineng.insure-app.example" + url;
            }

            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "");
            startActivity(intent);
        }

        // app保单管理
        @JavascriptInterface
        public void app_order_management(String url) {
            com.orhanobut.logger.Logger.d(url);
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "");
            startActivity(intent);
        }

        /**
         * Same back rule as onClick: step back in WebView history if possible, otherwise close the
         * page.
         */
        @JavascriptInterface
        public void app_go_back() {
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
         * Opens the product detail for the given number on the UI thread.
         */
        @JavascriptInterface
        public void app_go_detail(final String product_number) {
            webView.post(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(context, ProductDetailActivity.class);
                    intent.putExtra("product_number", product_number);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void app_service(final String request) {
            com.orhanobut.logger.Logger.d(request + "");
            // ServiceRequestRunnable asks for storage, audio and camera permissions on the UI
            // thread. Once they are granted, its callback opens customer-service chat in a variant
            // chosen by str_code, and only mode 5 passes this request text along.
            webView.post(new ServiceRequestRunnable(this, request));
        }

        @JavascriptInterface
        public void app_go_product(String result) {
            com.orhanobut.logger.Logger.d("app_go_product==" + result);
            webView.post(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(RiskAssistantWebActivity.this, ProductListActivity.class);
                    intent.putExtra("back_home", true);
                    startActivity(intent);
                    finish();

                }
            });

        }

        // 保单列表
        @JavascriptInterface
        public void app_go_download() {
            com.orhanobut.logger.Logger.d("app_go_download==");
            webView.post(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent(context, AllPolicyActivity.class);
                    intent.putExtra("type", "");
                    startActivity(intent);
                }
            });

        }

        @JavascriptInterface
        public void app_health_told_no() {

            webView.post(new Runnable() {

                @Override
                public void run() {

                    Intent intent = new Intent();
                    intent.putExtra("detail_2_write_policy", jsonIntentData);
                    startActivity(intent);

                }
            });

        }

        /**
         * Opens the string as a link in mode 10086. In that mode initData styles a white status
         * bar and title bar, and onPageFinished runs hindWebTitle on each loaded page.
         */
        @JavascriptInterface
        public void app_goto_message(String nb_str) {
            Intent intent = new Intent(RiskAssistantWebActivity.this, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", nb_str);
            intent.putExtra("group_activity_code", 10086);
            intent.putExtra("group_activity_title", "");
            startActivity(intent);
        }
    }

    /**
     * Launches the com.tencent.mm launcher activity by explicit component in a new task. If that
     * app is not installed, startActivity throws ActivityNotFoundException and a toast is shown
     * instead.
     */
    private void getWechatApi() {
        try {
            //先进入微信

            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    // 跳转到小程序
    private void startXiaoChengXu() {
        // Each call creates a new SDK handle and sends one mini-program launch request through it.
        IWXAPI api = WXAPIFactory.createWXAPI(this, ""); //初始化一个 WXAPI 对象
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = ""; //小程序原始id
        req.miniprogramType = 0;
        api.sendReq(req);
    }

    // 隐藏web页面的头
    public void hindWebTitle(WebView webView) {
        // Copies the WebView's title into the native title bar when the page has one, and keeps
        // the previous text otherwise.
        String pageTitle = webView.getTitle();
        if (!TextUtils.isEmpty(pageTitle)) {
            tvTitle_back.setText(pageTitle);
        }

        // Defines hideOther in the page. It zeroes the top padding of the element with id myNotice
        // and removes the last header element. If either element is missing, the script throws
        // inside the page and the native side is unaffected.
        String js = "javascript:function hideOther() {" +
                "var headers = document.getElementsByTagName('header');" +
                "document.getElementById('myNotice').style.paddingTop = 0;" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}";
        // The definition and the call are two separate loads in this order; if the call ran first,
        // it would find no hideOther.
        webView.loadUrl(js);
        webView.loadUrl("javascript:hideOther();");

    }


    /**
     * Styles the title bar for str_code, adds the login token to own-site links, installs the
     * WebView clients and loads the link, or shows the network error view when offline. The retry
     * button of that view calls this method again, and the enstr check below keeps the token from
     * being appended twice.
     */
    @Override
    public void initData() {

        activity_title_ll = (RelativeLayout) findViewById(R.id.activity_title_ll);
        // A white background is the default for every mode. Modes 1 and 2 keep only this, and mode
        // 3 falls through into mode 4's handling.
        activity_title_ll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white_ffffff));
        switch (str_code) {
            case 1:

            case 2:

                break;

            case 3:

            case 4:

                activity_title_ll.setVisibility(View.VISIBLE);
                tvTitle_back.setText(str_Title);
                // In mode 4 with an empty title, location permissions are requested. The granted
                // callback is empty, and the page's own location prompt is answered in
                // onGeolocationPermissionsShowPrompt.
                if (str_Title.equals("")) {
                    if (str_code == 4) {
                        // 判断定位权限
                        checkPermission(new PermissionCallback() {
                            @Override
                            public void onGranted() {
                            }
                        }, R.string.camera, Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION);
                    }

                }
                break;
            // Modes 13 and 10086 get identical styling: white status bar, white title bar, dark
            // title text and the black back icon.
            case 13:
                StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.white_ffffff), 1);
                StatusBarUtils.setStatusTextMode(this, 0);
                activity_title_ll.setVisibility(View.VISIBLE);
                activity_title_ll.setBackgroundColor(ContextCompat.getColor(this, R.color.white_ffffff));
                tvTitle_back.setTextColor(ContextCompat.getColor(this, R.color.gray_333333));
                activity_title_back.setImageResource(R.drawable.back_black);
                break;
            case 10086:
                StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.white_ffffff), 1);
                StatusBarUtils.setStatusTextMode(this, 0);
                activity_title_ll.setVisibility(View.VISIBLE);
                activity_title_ll.setBackgroundColor(ContextCompat.getColor(this, R.color.white_ffffff));
                tvTitle_back.setTextColor(ContextCompat.getColor(this, R.color.gray_333333));
                activity_title_back.setImageResource(R.drawable.back_black);
                break;
            // 公益
            case 6:
                activity_title_ll.setVisibility(View.VISIBLE);
                tvTitle_back.setText(str_Title);
                break;
            case 10:
                // Mode 10 passes the two StatusBarUtils numeric arguments the other way round from
                // modes 13 and 10086, and it also shows str_Title.
                StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.white_ffffff), 0);
                StatusBarUtils.setStatusTextMode(this, 1);

                activity_title_ll.setVisibility(View.VISIBLE);
                tvTitle_back.setText(str_Title);

                activity_title_ll.setBackgroundColor(ContextCompat.getColor(this, R.color.white_ffffff));
                tvTitle_back.setTextColor(ContextCompat.getColor(this, R.color.gray_333333));
                activity_title_back.setImageResource(R.drawable.back_black);
                break;

            // Mode 18 styles the bar but sets no text; onPageFinished fills it in from the page
            // title.
            case 18:

                activity_title_ll.setVisibility(View.VISIBLE);
                activity_title_ll.setBackgroundColor(ContextCompat.getColor(this, R.color.white_ffffff));
                tvTitle_back.setTextColor(ContextCompat.getColor(this, R.color.gray_333333));
                activity_title_back.setImageResource(R.drawable.back_black);


                break;
            // 注册免费豪礼
            case 5:

                // The registration dialog appears only when the toast extra is 1. Confirm just
                // dismisses it; cancel dismisses it and closes this page.
                if (freeinsurance_toast == 1) {

                    final ConfirmDialog6 dialog = new ConfirmDialog6(this, "注册成功\n送您一份全年健康保障",
                            "", "");
                    dialog.show();
                    dialog.setOnConfirmClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                        }
                    });
                    dialog.setOnCancelClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }

                // Mode 5 is the only mode that reveals the share button. Tapping it fetches share
                // content from the server through getActivityShare.
                ImageView imgbtn_share = (ImageView) findViewById(R.id.img_btn_activity_detail_share);
                imgbtn_share.setVisibility(View.VISIBLE);
                imgbtn_share.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivityShare();
                    }
                });
                break;


        }


        // 已登录则在本站链接中拼接enstr
        if (UserStore.isLogin(getApplicationContext()) != false) {
            // Applies only for logged-in users, and only to links that ApiUrls.isOwnUrl accepts
            // and that do not already mention enstr. With T as the stored token, page becomes
            // page?enstr=T&pop=1, and page?a=1 becomes page?a=1&enstr=T&pop=1. The enstr check
            // also stops a second append when the retry button runs initData again.
            if (!str_Link.contains("enstr") && ApiUrls.isOwnUrl(str_Link)) {
                if (!str_Link.contains("?")) {
                    str_Link = str_Link + "?enstr=" + UserStore.getEnstr(getApplicationContext()) + "&pop=1";

                } else {
                    str_Link = str_Link + "&enstr=" + UserStore.getEnstr(getApplicationContext()) + "&pop=1";

                }
            }

        }

        // When offline, no clients are installed and nothing loads. The loading view is hidden,
        // and the error view shows its network error state with a retry button.
        if (NetworkUtils.isConnected(this)) {
            webView.setWebViewClient(new WebViewClient() {
                // Runs after each page load. The URL checks run in order and the first match wins,
                // so mode-specific title handling applies only to pages that none of the earlier
                // patterns match.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (!webSettings.getLoadsImagesAutomatically()) {
                        webSettings.setLoadsImagesAutomatically(true);
                    }
                    com.orhanobut.logger.Logger.d(url);
                    // Only a receivesuccess page on the same host as the loaded link triggers the
                    // login handoff. The page function appUserAuthLogin is run, and its result is
                    // stored as the login.
                    if (url.contains("FreeInsurance/receivesuccess")
                            && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(str_Link).getHost())) {
                        // evaluateJavascript exists from API 19; below that level the handoff is
                        // skipped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.evaluateJavascript("javascript:appUserAuthLogin()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    // evaluateJavascript returns the result JSON-encoded, so a
                                    // string result arrives wrapped in quotes with its inner
                                    // quotes escaped. Dropping the first and last characters and
                                    // every backslash turns the quoted form of {"enstr":"T"} back
                                    // into {"enstr":"T"}. Backslashes inside field values are
                                    // removed too. A null result arrives as the text null, becomes
                                    // ul, and fails parsing, which is only printed.
                                    String json = value.substring(1, value.length() - 1).replaceAll("\\\\", "");
                                    com.orhanobut.logger.Logger.d(value + "\n" + json);
                                    JSONObject js;
                                    try {
                                        js = new JSONObject(json);
                                        String user_id = js.optString("");
                                        String user_tel = js.optString("");
                                        String user_enstr = js.optString("enstr");
                                        UserStore.saveUserId(getApplicationContext(), user_id);
                                        UserStore.saveEnstr(getApplicationContext(), user_enstr);
                                        UserStore.saveUserTel(getApplicationContext(), user_tel);
                                        UserStore.saveLastUserId(getApplicationContext(), user_id);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    } else if (url.contains("Allianz/bw_health_told") || url.contains("Allianz/za_health_told")) {

                    } else if (url.contains("FreeInsurance/down_pdf")) {
                        // The PDF page is also handed to an external viewer with ACTION_VIEW,
                        // while this WebView keeps showing it.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else if (url.contains("claim_application/aptitude")) {
                        tvTitle_back.setText("");
                    } else if (url.contains("claim_application/tutorial")) {
                        tvTitle_back.setText("");
                    } else {
                        // 公益
                        if (str_code == 6) {
                            // Mode 6 shows a fixed title on detail pages.
                            if (url.contains("ActPublicWelfare/detail")) {
                                tvTitle_back.setText("小花伞捐款指南");
                            } else {
                                tvTitle_back.setText("");
                            }
                        } else if (str_code == 1) {
                        } else if (str_code == 18) {

                            // Modes 18 and 13 show the page's own title when it has one and keep
                            // the previous text otherwise.
                            String pageTitle = view.getTitle();
                            if (!TextUtils.isEmpty(pageTitle)) {
                                tvTitle_back.setText(pageTitle);
                            }
                        } else if (str_code == 10086) {
                            hindWebTitle(view);
                        } else if (str_code == 13) {

                            String pageTitle = view.getTitle();
                            if (!TextUtils.isEmpty(pageTitle)) {
                                tvTitle_back.setText(pageTitle);
                            }
                        } else if (url.contains("policy/details")) {
                            // Remaining modes hide the native bar on policy detail pages and show
                            // it on any other page.
                            activity_title_ll.setVisibility(View.GONE);
                        } else {
                            activity_title_ll.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Records the URL before its title arrives, so that onReceivedTitle can key the
                // titles map by it.
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    mCurrentUrl = url;
                }

                // Returning true keeps the WebView from loading the URL itself. Phone-style links,
                // the matched pages, PDFs and outside URLs are handled natively; other URLs stay
                // in this WebView.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    if (url.startsWith("")) {
                        com.orhanobut.logger.Logger.d(url);
                        // The number is the text after the last colon; for example, scheme:12345
                        // gives 12345. It is shown in a CallDialog, and confirm opens the dialer
                        // with it.
                        final String phone = url.substring(url.lastIndexOf(":") + 1);
                        webView.post(new Runnable() {

                            @Override
                            public void run() {
                                CallDialog callDialog = new CallDialog(mContext, phone);
                                callDialog.show();
                                callDialog.setOnCancelClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        callDialog.dismiss();
                                    }
                                });
                                callDialog.setOnConfirmClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("" + phone));
                                        startActivity(intent2);
                                        callDialog.dismiss();
                                    }
                                });

                            }
                        });

                    } else if (url.contains("Allianz/exists_applicant")) {
                        // An exists_applicant page sends the user to the product detail with the
                        // URL under product_healthy_error and an empty product number, and this
                        // page closes.
                        Intent intent = new Intent(RiskAssistantWebActivity.this, ProductDetailActivity.class);
                        intent.putExtra("product_number", "");
                        intent.putExtra("product_healthy_error", url);
                        startActivity(intent);
                        finish();
                    } else if (url.contains("NewProduct/detail")) {
                        // Closes this page and the product detail screen held in
                        // ProductDetailActivity.instance instead of loading the URL.
                        RiskAssistantWebActivity.this.finish();
                        ProductDetailActivity.instance.finish();
                    } else if (url.contains(".pdf")) {
                        // Any URL containing .pdf opens in an external viewer.
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else if (ApiUrls.isOutsideUrl(url, str_Link)) {
                        // URLs that ApiUrls.isOutsideUrl judges foreign to the loaded link open in
                        // an external app through ACTION_VIEW.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                        // Below API 26 the URL is loaded by hand and true is returned; from API 26
                        // on, returning false lets the WebView load it. Either way, the URL loads
                        // in place.
                        view.loadUrl(url);
                    } else {
                        return false;
                    }

                    return true;
                }
            });
            // Handles file inputs, progress, titles, location prompts, fullscreen video and alerts
            // for this page.
            webView.setWebChromeClient(new WebChromeClient() {
                // The fullscreen video view and its callback while one is shown; null means none
                // is shown.
                private View customView;
                private CustomViewCallback customViewCallback;

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Stored before asking for permissions so that onPermissionsDenied can answer
                    // it with null. On grant, openFileChooserImplForAndroid5 stores it again and
                    // opens the chooser. Returning true tells the WebView that the callback will
                    // be invoked.
                    mUploadMessageForAndroid5 = filePathCallback;
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openFileChooserImplForAndroid5(filePathCallback);
                        }
                    }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                    return true;
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                    super.onProgressChanged(view, newProgress);
                    // Hides the loading and error views only at 100 percent; until then, the
                    // loading view from initLoadError stays up.
                    if (newProgress == 100) {
                        mLoadingView.hide();
                        loadError.hide();
                        isLoading_Finish = true;
                    }
                }

                // 打开本地图片
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    // These openFileChooser methods carry no @Override; they match the single-Uri
                    // callback form used by older WebViews. All three ignore the accept type and
                    // capture hints and open the same image chooser.
                    openFileChooserImpl(uploadMsg);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooserImpl(uploadMsg);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    openFileChooserImpl(uploadMsg);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    String mTitle = title;
                    if (TextUtils.isEmpty(mTitle))
                        mTitle = "";
                    // Only mode 18 records titles, keyed by the URL from the latest onPageStarted.
                    if (str_code == 18) {
                        titles.put(mCurrentUrl, mTitle);
                    }
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin,
                                                               GeolocationPermissions.Callback callback) { // 获取地理位置授权
                    // Location is granted only to origins that ApiUrls.isOwnUrl accepts. Passing
                    // false for retain means the decision is not remembered, so the prompt comes
                    // back for later requests.
                    callback.invoke(origin, ApiUrls.isOwnUrl(origin), false);
                }

                // 自定义视频
                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    super.onShowCustomView(view, callback);
                    // If a fullscreen view is already up, the new one is refused by telling its
                    // callback that it is hidden.
                    if (this.customView != null) {
                        callback.onCustomViewHidden();
                        return;
                    }
                    // The view is added to the window's decor view, which on Android is a
                    // FrameLayout, so it covers the whole window including the title bar. The page
                    // is then hidden and landscape is requested.
                    this.customView = view;
                    this.customViewCallback = callback;
                    // 全屏视频盖在整个窗口上
                    ((FrameLayout) getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    // 设置当前web页面不可见
                    webView.setVisibility(View.GONE);
                    // 设置全屏播放时的方向
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                @Override
                public void onHideCustomView() {
                    // The page is made visible first, even when no fullscreen view is tracked.
                    webView.setVisibility(View.VISIBLE); // 恢复可见
                    if (this.customView == null)
                        return;
                    this.customView.setVisibility(View.GONE);
                    ((FrameLayout) getWindow().getDecorView()).removeView(this.customView);
                    // Tells the WebView that the fullscreen view is gone, then forces portrait
                    // rather than restoring any earlier orientation.
                    this.customViewCallback.onCustomViewHidden();
                    this.customView = null;
                    // 恢复竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    super.onHideCustomView();
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(view.getContext());
                    builder.setTitle("").setMessage(message).setPositiveButton("", null);
                    builder.setCancelable(false);
                    builder.create().show();
                    result.confirm();
                    return true;
                }
            });
            // Loads the link, including any token appended above.
            webView.loadUrl(str_Link);
        } else {
            mLoadingView.hide();
            loadError.show();
            loadError.showNetError();
        }
    }


    /**
     * The loading view is shown from the start and hidden when progress reaches 100 or when
     * initData finds no network. The error view starts hidden, and its retry button re-runs
     * initData in full.
     */
    private void initLoadError() {
        mLoadingView = new LoadingView(mContext);
        mLoadingView.show();
        loadError = new LoadErrorView(mContext);
        loadError.setOnRetryListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                initData();
            }
        });
        loadError.hide();
    }

    /**
     * Both ids step back through WebView history if possible, otherwise close the page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_title_back:
            case R.id.img_btn_activity_detail_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while WebView history exists; otherwise the default
        // handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the WebView so it resumes the processing paused in onPause.
        webView.onResume();
    }

    /**
     * Besides pausing the WebView, reports how long the page was visible as an exposure event
     * chosen by str_code and the link.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        outTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        long length;
        // Whole seconds since the latest onStart, rounded down, with anything under one second
        // counted as 1; for example, 2700 ms gives 2 and 400 ms gives 1. Each onStart resets the
        // start time, so every visible stretch is reported separately.
        if (now - enterTime < 1000) {
            length = 1;
        } else {
            length = (now - enterTime) / 1000;
        }

        // Mode 6 always reports its event. Mode 8 picks its label by whether the link contains
        // activityPage. Other modes report only for aboutUs article links.
        switch (str_code) {
            case 6:
                // 公益
                EventTracker.onEvent(this, "exposure", "", "" + length);
                break;
            case 8:
                if (str_Link.contains("activityPage")) {
                    EventTracker.onEvent(this, "exposure", "list_active_enter", "" + length);
                } else {
                    EventTracker.onEvent(this, "exposure", "Activelanding_page_enter", "" + length);
                }
                break;
            default:
                if (str_Link.contains("Article/aboutUs")) {
                    EventTracker.onEvent(this, "exposure", "aboutus_detail_enter", "" + length);
                }
                break;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape swaps the force-not-fullscreen flag for fullscreen, and portrait swaps it
        // back. This pairs with the orientation requests made around fullscreen video.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // 横屏时全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                // 竖屏时退出全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;

        }
    }

    /**
     * Null data shows a toast. An empty description is replaced by a single dot, and an image path
     * not containing http gets the fixed CDN root in front; an empty image falls back to the
     * bundled img_share bitmap.
     */
    private void showOneKeyShare(ProductDetailCollectShareData shareData) {
        if (shareData == null) {
            ToastUtils.show("暂未获取到数据");
            return;
        }

        String name = shareData.getName();
        String sina_weibo = !StringUtils.isEmpty(shareData.getShare_desc()) ? shareData.getShare_desc() : ".";
        String share_link = shareData.getShare_link();
        String share_img = shareData.getShare_img().contains("http") ? shareData.getShare_img() : "https://cdn.insure-app.example/" + shareData.getShare_img();

        UMImage umImage;
        if (!StringUtils.isEmpty(shareData.getShare_img())) {
            umImage = new UMImage(this, share_img);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
            umImage = new UMImage(this, bmp);
        }
        // The same three targets are offered by every share method in this class.
        SHARE_MEDIA[] array = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
        boolean flag = false;
        ShareDialog dialog = ShareDialog.getInstance();
        String knowledge_type = getIntent().getStringExtra("knowledge_type");
        // Mode 6 passes false as the last share argument. Mode 7 with a knowledge_type extra
        // stores that type and uses shareWithType. Every other case passes true.
        if (str_code == 6) {
            flag = false;
            dialog.share(this, name, share_link, umImage, sina_weibo, array, flag);
        } else if (str_code == 7 && !StringUtils.isEmpty(knowledge_type)) {
            flag = true;
            UserStore.saveKnowledgeType(getApplicationContext(), knowledge_type);
            dialog.shareWithType(this, name, share_link, umImage, sina_weibo, array, knowledge_type);
        } else {
            flag = true;
            dialog.share(this, name, share_link, umImage, sina_weibo, array, flag);
        }
    }

    /**
     * Posts the stored token, or an empty value when none is stored, together with fixed type and
     * platform values and the app version name, to the share endpoint. A status of 1000 turns the
     * title, desc, link and imgUrl fields of data into a share. Any other status shows data as
     * text in a toast, and a failed request shows a toast.
     */
    private void getActivityShare() {
        String enstr = UserStore.getEnstr(this);
        Map<String, String> map = new HashMap<String, String>();
        if (StringUtils.isEmpty(enstr)) {
            map.put("enstr", "");
        } else {
            map.put("enstr", enstr);
        }
        map.put("type", "zj_free_7.0");
        map.put("platform", "2");
        map.put("api_version", "");
        map.put("app_version", AppUtils.getVersionName(this));
        HttpUtils.post("https://newapi.insure-app.example/v9_6/Index/api_share", new DataCallback() {

            @Override
            public void dataCallback(Object object, boolean status) {
                com.orhanobut.logger.Logger.d("分享返回的数据\n" + object.toString());
                if (status) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        int status1 = jsonObject.optInt("status");
                        if (status1 == 1000) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            String name = data.optString("title");
                            String sina_weibo = data.optString("desc");
                            String share_link = data.optString("link");
                            String share_img = data.optString("imgUrl");

                            ProductDetailCollectShareData share = new ProductDetailCollectShareData(name, sina_weibo,
                                    share_link, share_img);
                            showOneKeyShare(share);
                        } else {
                            ToastUtils.show("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("");
                }
            }
        }, map);
    }

    /**
     * Only the array callback waits on a permission request; the single-Uri path opens its chooser
     * without asking.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied permission still answers the page's file input, with no file.
        if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5.onReceiveValue(null);
            mUploadMessageForAndroid5 = null;
        }
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result reaches the share SDK first, so share flows started from this screen can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        // After a successful login, the page restarts as a new instance with the same title, link
        // and mode, without a transition animation, and this instance closes. The new instance
        // then appends the token in initData.
        if (resultCode == Activity.RESULT_OK && requestCode == TO_REPLY) {
            com.orhanobut.logger.Logger.d("");
            Intent intent2 = new Intent(mContext, RiskAssistantWebActivity.class);
            intent2.putExtra("group_activity_title", str_Title);
            intent2.putExtra("group_activity_link", str_Link);
            intent2.putExtra("group_activity_code", str_code);
            startActivity(intent2);
            overridePendingTransition(0, 0);
            finish();

        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage)
                    return;
                // A cancelled chooser, or a result without an Intent, gives the page null.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
                if (null == mUploadMessageForAndroid5)
                    return;
                Uri result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();
                // A picked file arrives as the data Uri. Without one, as after a camera capture
                // written to EXTRA_OUTPUT or after a cancel, the page gets the camera Uri from
                // createCameraIntent.
                if (result != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{
                            result
                    });
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{
                            uri
                    });
                }
                mUploadMessageForAndroid5 = null;
            } else {
                // Other request codes, and chooser results with no pending callback, return before
                // super.onActivityResult runs.
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start time for the duration that onPause reports.
        enterTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the activity's own teardown.
        webView.destroy();
    }

    // 风险测评分享
    private void getRiskShare() {

        // Same flow as getActivityShare, but against ApiUrls.RISK_SHARE with only the token under
        // m_enstr. A status other than 1000 shows nothing, and success goes to showRiskKeyShare.
        String enstr = UserStore.getEnstr(getApplication());

        Map<String, String> map = new HashMap<String, String>();
        if (StringUtils.isEmpty(enstr)) {
            map.put("m_enstr", "");
        } else {
            map.put("m_enstr", enstr);
        }

        HttpUtils.post(ApiUrls.RISK_SHARE, new DataCallback() {

            @Override
            public void dataCallback(Object object, boolean status) {
                com.orhanobut.logger.Logger.d("分享返回的数据\n" + object.toString());
                if (status) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        int status1 = jsonObject.optInt("status");
                        if (status1 == 1000) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            String name = data.optString("title");
                            String sina_weibo = data.optString("desc");
                            String share_link = data.optString("link");
                            String share_img = data.optString("imgUrl");

                            ProductDetailCollectShareData share = new ProductDetailCollectShareData(name, sina_weibo,
                                    share_link, share_img);
                            showRiskKeyShare(share);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("");
                }
            }
        }, map);

    }

    /**
     * Same preparation as showOneKeyShare, but it always passes true and does not branch on the
     * mode.
     */
    private void showRiskKeyShare(ProductDetailCollectShareData shareData) {
        if (shareData == null) {
            ToastUtils.show("暂未获取到数据");
            return;
        }

        String name = shareData.getName();
        String sina_weibo = !StringUtils.isEmpty(shareData.getShare_desc()) ? shareData.getShare_desc() : ".";
        String share_link = shareData.getShare_link();
        String share_img = shareData.getShare_img().contains("http") ? shareData.getShare_img() : "https://cdn.insure-app.example/" + shareData.getShare_img();

        UMImage umImage;
        if (!StringUtils.isEmpty(shareData.getShare_img())) {
            umImage = new UMImage(this, share_img);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
            umImage = new UMImage(this, bmp);
        }
        SHARE_MEDIA[] array = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
        boolean flag = false;
        ShareDialog dialog = ShareDialog.getInstance();
        String knowledge_type = getIntent().getStringExtra("knowledge_type");

        flag = true;
        dialog.share(this, name, share_link, umImage, sina_weibo, array, flag);

    }

    /**
     * Takes the share fields directly, with no CDN prefix and no default description; an empty
     * image uses the bundled bitmap.
     */
    private void showOneKeyShare(String title, String desc, String link, String imgUrl) {
        UMImage umImage;
        if (!StringUtils.isEmpty(imgUrl)) {
            umImage = new UMImage(this, imgUrl);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
            umImage = new UMImage(this, bmp);
        }
        SHARE_MEDIA[] array = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
        ShareDialog.getInstance().share(this, title, link, umImage, desc, array, true);
    }

    /**
     * Builds a capture intent that writes to DCIM/browser-photos/<current millis>.jpg in public
     * storage, creating the folder if needed. As a side effect it stores the path and file Uri in
     * mCameraFilePath and uri, so each chooser launch replaces the previous Uri.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        uri = Uri.fromFile(new File(mCameraFilePath));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return cameraIntent;
    }

    /**
     * The chooser lists the given intents as extra choices; callers add the main picker under
     * EXTRA_INTENT.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择图片来源");
        return chooser;
    }

    /**
     * Stores the single-Uri callback, then offers the image picker plus the camera under
     * FILECHOOSER_RESULTCODE.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * Opens the same chooser for the array callback under FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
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
     * 确认后保存图片到本地
     */
    private void showConfirmDialog() {
        // Confirm asks for storage permissions and, once they are granted, starts SaveImageTask
        // and dismisses the dialog. If permission is denied, the dialog stays open.
        final ConfirmDialog6 dialog6 = new ConfirmDialog6(this);
        dialog6.setMessage("是否将图片保存到本地？");
        dialog6.setCancelText("");
        dialog6.setConfirmText("");
        dialog6.show();
        dialog6.setOnCancelClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog6.dismiss();
            }
        });
        dialog6.setOnConfirmClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        new SaveImageTask().execute();
                        dialog6.dismiss();
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
    }


    /**
     * Downloads saveImgUrl off the UI thread, writes it to external storage, then reports the
     * result text as a toast.
     */
    private class SaveImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String message;
            try {
                // Initialize the directory to store the downloaded images.
                String masterDir = Environment.getExternalStorageDirectory().toString();
                File destinationDir = new File(masterDir + "");
                if (!destinationDir.exists()) {
                    destinationDir.mkdirs();
                }
                // The extension is everything from the last dot of the URL; for example, a URL
                // ending in pic.png gives .png. The file name is the current time in millis
                // followed by that extension.
                int indexDot = saveImgUrl.lastIndexOf(".");
                String ex = saveImgUrl.substring(indexDot);
                // The name under which the downloaded image is saved.
                File image = new File(masterDir + "" + (new Date().getTime()) + ex);
                // Get an input stream to the image to be downloaded.
                URL downloadUrl = new URL(saveImgUrl);
                // A plain GET with a 20-second connect timeout; only a 200 response provides the
                // input stream.
                HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20 * 1000);
                InputStream from = null;
                if (conn.getResponseCode() == 200) {
                    from = conn.getInputStream();
                }
                // The image is copied in 4096-byte chunks until read returns -1 at the end of the
                // stream.
                byte[] buf = new byte[4096];
                FileOutputStream to = new FileOutputStream(image);
                int bytes_read;
                // Read the image from the response and write to the
                // file system.
                while ((bytes_read = from.read(buf)) != -1) {
                    to.write(buf, 0, bytes_read);
                }
                // Close the output stream.
                to.close();
                message = "图片已保存至：" + image.getAbsolutePath();
                // The broadcast asks the media scanner to index the new file so gallery apps can
                // list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(image));
                sendBroadcast(intent);
            } catch (Exception e) {
                message = "" + e.getLocalizedMessage();
            }

            return message;
        }

        /**
         * Runs on the UI thread, so the toast can be shown here.
         */
        @Override
        protected void onPostExecute(String message) {
            ToastUtils.show(message);
        }
    }
}
