/*
 * Hosts a WebView page that initView configures and initData loads, and connects that page to the
 * app through a WebViewClient, a WebChromeClient and the JsBridge that page scripts see as
 * "android". The WebViewClient routes each navigation: three URL scheme prefixes and outside hosts
 * go to other apps through ACTION_VIEW, pages that match two URL substrings show the native title
 * bar, and the rest reload in place with an added Referer header. File inputs go from
 * onShowFileChooser or openFileChooser to a camera-or-gallery chooser, and onActivityResult passes
 * the picked or captured Uri to the stored callback and then clears it. The back key and the title
 * back button step back through WebView history before they finish the activity.
 */
package com.pelberen.activity.carinsurance;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.ActivityBridge;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarInsuranceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Callback for the single-Uri openFileChooser overloads. It is set before the chooser
     * launches, then answered and cleared in onActivityResult under request code 1.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Array callback from onShowFileChooser. It is answered and cleared in onActivityResult under
     * request code 2.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    private ClipData mClipData;
    private ClipboardManager mClipboardManager;
    private Boolean is_showTitle;
    /**
     * str_url is the full page address used when isHome is true, and link is the base address used
     * otherwise. Whichever is active is also the reference that ApiUrls.isOutsideUrl compares
     * against.
     */
    private String str_url, link;
    private boolean isHome;
    private String mCameraFilePath;

    @BindView(R.id.include_title)
    View include_title;
    @BindView(R.id.tv_back_title_name)
    TextView tv_back_title_name;
    @BindView(R.id.rl_title_back)
    RelativeLayout rl_title_back;
    @BindView(R.id.mwebView)
    WebView mwebView;
    private LoadErrorView loadError;
    private LoadingView mLoadingView;
    private String url_title;
    /**
     * Holds the array callback only while the camera permission check is pending. onGranted passes
     * it on and nulls it, and onPermissionsDenied answers it with null.
     */
    ValueCallback<Uri[]> uploadMsg_;

    /**
     * File Uri of the newest camera output file from createCameraIntent. onActivityResult returns
     * it when request 2 succeeds but carries no data Uri.
     */
    private Uri uri;

    @Override
    public void initView() {
        setContentView(R.layout.activity_car_insurance);
        ButterKnife.bind(this);
        initLoadError();
        mLoadingView.show();
        setListener();
        // is_home picks what gets loaded: true loads str_url as it is, and false loads link with
        // the enstr query appended.
        isHome = getIntent().getBooleanExtra("is_home", false);
        is_showTitle = getIntent().getBooleanExtra("is_showtitle", false);
        str_url = getIntent().getStringExtra("str_url");

        link = getIntent().getStringExtra("link");

        mClipboardManager  = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = mwebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //自适应屏幕

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 自动加载
        webSettings.setAppCacheEnabled(true); // 设置缓存
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能

        webSettings.setGeolocationEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //设置数据库路径
        String appCacheDir = getFilesDir().getAbsolutePath()+ "/webcache";
        webSettings.setDatabasePath(appCacheDir);
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAppCacheEnabled(true);

        String useragentstr = webSettings.getUserAgentString();
        // The marker is appended directly to the existing agent string, with no separator added.
        webSettings.setUserAgentString(useragentstr + "pop=1"); // 改变 用户代理

        JsBridge bridge = new JsBridge(this); //JsBridge与JS交互
        // Scripts on any page loaded in this WebView reach the @JavascriptInterface methods of
        // JsBridge as window.android.
        mwebView.addJavascriptInterface(bridge, "android");

        mwebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title bar shows only on pages whose URL contains one of these two
                // substrings. onReceivedTitle and shouldOverrideUrlLoading apply the same test.
                if (url.contains("policy-query") || url.contains("paytest.epicc.com.cn/wcar")) {
                    include_title.setVisibility(View.VISIBLE);
                }else{
                    include_title.setVisibility(View.GONE);
                }
            }

            // Checks run in this order and the first match wins: the three app schemes, the two
            // tracked document paths, tel:, tapped anchors containing kdlins, the title-bar pages,
            // outside hosts, and finally an in-place reload. Returning false lets the WebView load
            // the URL itself, while returning true means this code has handled it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Describes what was under the last touch. It is used below to tell a tapped link
                // apart from other navigations.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                boolean weixin = url.startsWith("weixin://wap/pay?") || url.startsWith("mqqapi") || url.startsWith("alipay");
                if (weixin) {
                    Intent webIntent = new Intent();
                    Uri uri = Uri.parse(url);
                    webIntent.setData(uri);
                    webIntent.setAction(Intent.ACTION_VIEW);
                    try {
                        // When no app handles the scheme, the error is only logged. The page stays
                        // where it is, because true is still returned.
                        startActivity(webIntent);
                    } catch (ActivityNotFoundException e) {
                        com.orhanobut.logger.Logger.e("no app for: " + url);
                    }
                    include_title.setVisibility(View.GONE);
                    return true;
                }
                // Both document pages are recorded with EventTracker and then loaded normally by
                // the WebView.
                if (url.contains("PICCcar/gzs")) {
                    EventTracker.track(CarInsuranceActivity.this, "event_protocol_insurance_brokers_notice", "car", "");
                    include_title.setVisibility(View.GONE);
                    return false;
                }
                if (url.contains("PICCcar/wtxy")) {
                    EventTracker.track(CarInsuranceActivity.this, "event_protocol_auto_insure_commission", "car", "");
                    include_title.setVisibility(View.GONE);
                    return false;
                }
                // The tel: branch and the kdlins anchor branch both hand the URL to another app
                // and fall through to return true, so the WebView itself never loads them.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                } else if (hitTestResult != null
                        && hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE
                        && url.contains("kdlins")) {
                    Intent viewIntent = new Intent();
                    viewIntent.setAction("android.intent.action.VIEW");
                    viewIntent.setData(Uri.parse(url));
                    startActivity(viewIntent);
                }else{
                    // These two cases keep the default load by returning false and show the title
                    // bar before the page starts. url_title records which substring matched.
                    if (url.contains("policy-query")) {
                        url_title = "policy-query";
                        include_title.setVisibility(View.VISIBLE);
                        return false;
                    }else if(url.contains("paytest.epicc.com.cn/wcar")) {
                        url_title = "paytest.epicc.com.cn/wcar";
                        include_title.setVisibility(View.VISIBLE);
                        return false;
                    }else if (ApiUrls.isOutsideUrl(url, isHome ? str_url : link) && !String.valueOf(Uri.parse(url).getHost()).endsWith("epicc.com.cn")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }else{
                        // Every other URL is reloaded by hand with a fixed Referer header.
                        // Returning true stops the WebView from also starting its own load of the
                        // same URL.
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "http://pay.epicc.com.cn");
                        view.loadUrl(url, extraHeaders);
                        include_title.setVisibility(View.GONE);
                        return true;
                    }
                }
                return true;
            }
        });

        // Paired with the call in onDestroy, which sends the same event with 1 instead of 0 as the
        // last argument.
        EventTracker.track(this,"车险报价","car_quotation_page_enter","",0);
    }

    @Override
    public void initData() {
        if (NetworkUtils.isNetworkAvailable(this)) {//有网络进行网络数据请求，如果没有网络的话提示用户网络异常
            mwebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onShowFileChooser(WebView webView,
                                                 ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {
                    // The callback is kept in a field because the permission result can arrive
                    // later, through onGranted or onPermissionsDenied.
                    uploadMsg_ =  filePathCallback;
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openFileChooserImplForAndroid5(uploadMsg_);
                            uploadMsg_ = null;
                        }
                    }, R.string.camera, Manifest.permission.CAMERA);
                    // Returning true tells the WebView that this code will answer
                    // filePathCallback.
                    return true;
                }

                // These overloads carry no @Override. They take the single-Uri callback and all
                // route to openFileChooserImpl, ignoring acceptType and capture.
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooserImpl(uploadMsg);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    openFileChooserImpl(uploadMsg);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                            String acceptType, String capture) {
                    openFileChooserImpl(uploadMsg);
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin,
                                                               GeolocationPermissions.Callback callback) {
                    callback.invoke(origin, ApiUrls.isOwnUrl(origin), false);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only a complete load (100) dismisses the spinner and hides the error view;
                    // partial progress leaves both as they are.
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.dismiss();
                        com.orhanobut.logger.Logger.i("newProgress:" + newProgress);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    com.orhanobut.logger.Logger.d("标题：" + title + "地址：" + view.getUrl());
                    // Uses the same URL test as onPageFinished, but here the matching page's title
                    // also becomes the title bar text.
                    if (view.getUrl().contains("policy-query") || view.getUrl().contains("paytest.epicc.com.cn/wcar")) {
                        include_title.setVisibility(View.VISIBLE);
                        tv_back_title_name.setText(title);
                    }else{
                        include_title.setVisibility(View.GONE);
                    }
                }

            });
            if (!isHome) {
                mwebView.loadUrl(link+"?enstr=" + UserStore.getEnstr(this) + "&pop=1");
            }else {
                mwebView.loadUrl(str_url);
            }
        } else {
            mLoadingView.dismiss();
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    /**
     * Creates the spinner and the error view. The retry listener hides the error and reruns
     * initData, which checks the network again before loading.
     */
    private void initLoadError() {
        mLoadingView = new LoadingView(CarInsuranceActivity.this);
        mLoadingView.show();

		/*页面加载失败重新加载界面*/
        loadError = new LoadErrorView(CarInsuranceActivity.this);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				/*重新加载界面*/
                loadError.hide();
                initData();//重新加载数据
            }
        });
        loadError.hide();
    }

    /**
     * Stores the callback, then starts a chooser whose main intent is an image-only GET_CONTENT
     * picker and whose extra choice is the camera intent. The result arrives in onActivityResult
     * under code 1.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent cameraIntents = createCameraIntent();
        Intent chooserIntent = createChooserIntent(cameraIntents);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        CarInsuranceActivity.this.startActivityForResult(chooserIntent, CarInsuranceActivity.FILECHOOSER_RESULTCODE);
    }

    /**
     * The varargs intents become EXTRA_INITIAL_INTENTS, so they are listed next to the targets of
     * EXTRA_INTENT, which callers add afterward.
     */
    private Intent createChooserIntent(Intent ... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择图片来源");
        return chooser;
    }

    /**
     * Each call names a new file after the current time in milliseconds, as <millis>.jpg under
     * Caches. It overwrites mCameraFilePath and uri, so only the newest chooser's file can be
     * returned.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = getExternalFilesDir("Caches");
        // Creates the Caches directory on first use so that the camera has a place to write the
        // output file.
        if (!externalDataDir.exists()) {
            externalDataDir.mkdirs();
        }

        File cameraDataFile = new File(externalDataDir.getAbsolutePath()
                + File.separator + System.currentTimeMillis() + ".jpg");
        mCameraFilePath = cameraDataFile.getAbsolutePath();
        uri = Uri.fromFile(cameraDataFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return cameraIntent;
    }

    /**
     * Builds the same chooser as openFileChooserImpl, but with the array callback and request code
     * 2.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent cameraIntents = createCameraIntent();
        Intent chooserIntent = createChooserIntent(cameraIntents);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        CarInsuranceActivity.this.startActivityForResult(chooserIntent, CarInsuranceActivity.FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied permission still answers the page's file input, with no file.
        if (uploadMsg_ != null) {
            // Nulling the field after answering keeps the callback from being answered a second
            // time.
            uploadMsg_.onReceiveValue(null);
            uploadMsg_ = null;
        }
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each request code answers its own callback once and then clears it. When no callback is
        // pending, the method returns early without calling super.
        Uri result = null;
        if (requestCode == CarInsuranceActivity.FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            // A cancel or missing data gives null, which is still passed so that the waiting
            // callback gets an answer.
            result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == CarInsuranceActivity.FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // There are three outcomes: a returned data Uri is sent as a one-element array,
            // RESULT_OK with no data sends the camera file Uri, and anything else sends null.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                com.orhanobut.logger.Logger.d("33" +result);
            } else if (resultCode == RESULT_OK) {
                // 没有返回数据时使用相机拍照的文件
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
                com.orhanobut.logger.Logger.d("44" + uri);
            } else {
                mUploadMessageForAndroid5.onReceiveValue(null);
            }
            mUploadMessageForAndroid5 = null;
        } else {
            // Other request codes return here, so super.onActivityResult runs only for the two
            // file-chooser codes.
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void setListener() {
        rl_title_back.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps through WebView history and finishes only when there is none,
        // so KEYCODE_BACK never reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.mwebView.canGoBack()) {
            this.mwebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTracker.track(this,"车险报价","car_quotation_page_enter","",1);
    }

    @Override
    public void onClick(View view) {
        // The title bar's back button follows the same rule as the back key.
        switch (view.getId()) {
            case R.id.rl_title_back:
                if (mwebView.canGoBack()) {
                    mwebView.goBack();
                }else{
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public class JsBridge extends ActivityBridge {
        Activity hostActivity;

        JsBridge(Activity context) {
            super(context);
            this.hostActivity = context;
        }

        /**
         * 首页进入车险返回到车险首页
         */
        @JavascriptInterface
        public void app_go_back() {
            // goBack must run on the UI thread, which is why the work is posted.
            mwebView.post(new Runnable() {
                @Override
                public void run() {
                    if (mwebView.canGoBack()) {
                        mwebView.goBack();//返回上一个界面
                    }else{
                        finish();
                    }
                }
            });
        }
        /**
         * 首页跳入车险详情页面
         */
        @JavascriptInterface
        public void app_car_search(String link) {
            com.orhanobut.logger.Logger.d("app_car_search:", str_url);
            // The link argument from the page is passed on as the product_number extra.
            Intent intent =  new Intent(CarInsuranceActivity.this, ProductDetailActivity.class);
            intent.putExtra("product_number", link);
            startActivity(intent);
        }

        /**
         * 车险首页点击车险立即报价按钮
         */
        @JavascriptInterface
        public void app_check_now() {
            mwebView.post(new Runnable() {
                @Override
                public void run() {
                    com.orhanobut.logger.Logger.d("app_check_now");
                    EventTracker.track(CarInsuranceActivity.this,"点击车险立即报价按钮","car_quotation_click","");
                }
            });
        }

		/*
         * 车险复制粘贴
		 */
        @JavascriptInterface
        public void app_copy(String app_copy) {
            // Puts the text sent by the page on the clipboard as plain text and confirms with a
            // short toast.
            mClipData = ClipData.newPlainText("Simple test", app_copy);
            mClipboardManager.setPrimaryClip(mClipData);
            Toast.makeText(CarInsuranceActivity.this, "订单号复制成功", Toast.LENGTH_SHORT).show();
        }

		/*
         * 车险联系客服
		 */
        @JavascriptInterface
        public void app_service(String skillId) {
            // The chat starts from onGranted, so it runs only after the four listed permissions
            // are granted.
            checkPermission(new PermissionCallback() {
                @Override
                public void onGranted() {
                    ServiceChatUtils.start(CarInsuranceActivity.this, "YOUR_SERVICE_CHANNEL_ID", false, "", 6);
                }
            }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        }
		/*跳转到人保车险*/
        @JavascriptInterface
        public void jump_picc(String link) {
            com.orhanobut.logger.Logger.d("jump_picc:", link);
            // Opens a new instance of this activity with is_home set to true. Its initData then
            // loads the given link unchanged, without the enstr query, and its outside-URL checks
            // compare against that link.
            Intent intent = new Intent(CarInsuranceActivity.this, CarInsuranceActivity.class);
            intent.putExtra("str_url", link);
            intent.putExtra("is_home", true);
            intent.putExtra("is_showtitle", true);
            startActivity(intent);
        }
    }

}
