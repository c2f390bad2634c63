/*
 * Hosts a web-based points store in a WebView and bridges it to native screens, sharing, payment
 * apps and image upload. The page is loaded with the user's enstr token and rewired each time
 * initData runs. The URL hook either sends known paths to native activities or lets the WebView
 * load plain web links. JavaScript calls arrive through JsBridge: they can store share data, open
 * the share dialog or go back. Image uploads run a chooser that offers the camera or gallery, with
 * the chosen file handed back through the callbacks saved in mUploadMessage or
 * mUploadMessageForAndroid5. After a share, or when a "myAction" broadcast arrives, the page's
 * apppost function is called.
 */
package com.pelberen.activity.mine.integral;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelberen.R;
import com.pelberen.activity.ActivityBridge;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.lebaodetail.topicpk.TopicPkActivity;
import com.pelberen.activity.mine.MinekefuActivity;
import com.pelberen.activity.mine.NewinviteFriendsActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.model.BgbShop;
import com.pelberen.model.ProductDetailCollectShareData;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.VpSwipeRefreshLayout;
import com.pelberen.view.LoadErrorView;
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
 * Screen that shows the store page in a WebView with a title bar, a share button, pull-to-refresh
 * and loading and error overlays.
 */
public class NewBgbStoreActivity extends BaseActivity {

    private LoadingView mLoadingView;
    private WebView webView;
    private TextView tvTitle;
    private RelativeLayout share_layout;
    /**
     * True when the screen was opened with the "is_push" extra; back actions then start
     * MainActivity instead of only closing this screen.
     */
    private boolean is_push;


    /**
     * Optional page address from the "link" extra; when empty, initData loads ApiUrls.STORE_URL.
     */
    private String link;
    private LoadErrorView loadError;
    /**
     * JSON with title, desc, link and imgUrl keys, stored by the page through app_share_data and
     * read when the share button is tapped.
     */
    private String share_data;
    private String new_store_url;
    private String url_finish = "";
    /**
     * Last URL seen by shouldOverrideUrlLoading; the CarService branch appends enstr to it and
     * loads it, and app_go_back clears it.
     */
    private String url_should_load = "";
    /**
     * Upload callback from the older openFileChooser hooks, held until onActivityResult answers it
     * with one Uri and then cleared.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Upload callback from onShowFileChooser, held until onActivityResult or onPermissionsDenied
     * answers it and then cleared.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Any URL containing this path opens the native invite screen instead of loading in the
     * WebView.
     */
    private static String URL_TO_INVITE = "/UserWelfare/invite";

    /**
     * URLs with this path open BigWheelActivity on a fixed sign-in page built from this path.
     */
    private static String URL_TO_BGB_SIGN = "/ActNewSign2019/index";

    /**
     * Request code for the single-Uri upload flow; onActivityResult uses it to pick which callback
     * to answer.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    private VpSwipeRefreshLayout vpSwipeRefreshLayout;
    /**
     * Output Uri of the last camera capture, used by onActivityResult when the camera returns
     * RESULT_OK with no data Uri.
     */
    private Uri uri;
    private String mCameraFilePath;
    private MyBroadcastReceiver myBroadcastReceiver;


    /**
     * Builds a capture intent that writes the photo to a new file named after the current time in
     * milliseconds, e.g. Caches/<millis>.jpg, and records its path and Uri in fields.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getExternalFilesDir can return null when shared storage is unavailable, and the exists
        // check would then throw.
        File externalDataDir = getExternalFilesDir("Caches");
        if (!externalDataDir.exists()) {
            externalDataDir.mkdirs();
        }
        mCameraFilePath = externalDataDir.getAbsolutePath() + File.separator
                + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.pelberen.fileprovider", new File(mCameraFilePath));
        } else {
            uri = Uri.fromFile(new File(mCameraFilePath));
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return cameraIntent;
    }


    /**
     * Wraps the given intents as EXTRA_INITIAL_INTENTS of a system chooser; callers add the
     * gallery intent as EXTRA_INTENT, so the camera and gallery are shown together.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择图片来源");
        return chooser;
    }

    /**
     * Creates the error and loading overlays; the retry button hides the error and runs initData
     * again, which reapplies both clients and loads the page again.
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
     * Used by the single-Uri openFileChooser hooks; unlike the Lollipop path, no permission check
     * runs before the chooser opens.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Calling createCameraIntent here also replaces uri and mCameraFilePath, so a result
        // always refers to the most recent chooser.
        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * Lollipop-and-later path, reached from onShowFileChooser only after the permission check
     * passes.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * Opens the share dialog for the three listed targets; when the dialog reports a share,
     * Refresh tells the page.
     */
    private void showOneKeyShare(ProductDetailCollectShareData data) {

        if (data == null) {
            ToastUtils.show("暂未获取到数据");
        } else {
            UMImage image;
            String name = data.getName();
            // An empty description is replaced by "." so the share card always has text.
            String desc = StringUtils.isEmpty(data.getShare_desc()) ? "." : data.getShare_desc();
            String share_link = data.getShare_link();
            // An image value that does not contain "http" is treated as a path under the CDN base,
            // e.g. "a/b.png" becomes the base plus "a/b.png"; this is computed before the
            // emptiness check below.
            String imageUrl = data.getShare_img().contains("http") ? data.getShare_img() : "https://cdn.mall.example/" + data.getShare_img();
            // With an empty image value the bundled img_share drawable is shared instead of the
            // built URL.
            if (!StringUtils.isEmpty(data.getShare_img())) {
                image = new UMImage(this, imageUrl);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
                image = new UMImage(this, bitmap);
            }
            SHARE_MEDIA[] share_medias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QQ};
            ShareDialog.getInstance().show(this, name, share_link, image, desc, share_medias, true, new ShareDialog.ShareCallback() {
                @Override
                public void onShared() {
                    Refresh();
                }
            });

        }
    }

    /**
     * Sets a white status bar and, when online, installs the chrome and page clients and loads the
     * first page; offline, it shows the network error view with code 103.
     */
    @Override
    public void initData() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.white_ffffff), 0);
        StatusBarUtils.setStatusBarMode(this, 1);
        if (NetworkUtils.isConnected(this)) {
            // Replaces the plain WebViewClient-only setup from initView; the openFileChooser
            // overloads carry no @Override because they are hidden hooks that older WebViews call
            // by name.
            webView.setWebChromeClient(new WebChromeClient() {

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    openFileChooserImpl(uploadMsg);
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    //定位权限
                    callback.invoke(origin, true, false);
                }

                @Override
                public boolean onShowFileChooser(WebView mWebView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    mUploadMessageForAndroid5 = filePathCallback;
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openFileChooserImplForAndroid5(filePathCallback);
                        }
                    }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

                    return true;
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooserImpl(uploadMsg);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    openFileChooserImpl(uploadMsg);
                }


                // Both overlays are hidden only when progress reaches 100, so a stalled page keeps
                // the loading view visible.
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    com.orhanobut.logger.Logger.d("newProgress == " + newProgress);
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    com.orhanobut.logger.Logger.d("title = " + title);
                }
            });


            webView.setWebViewClient(new WebViewClient() {


                // Records the finished URL and enables pull-to-refresh only on the first page in
                // the back history, matching onRefresh, which only reloads when canGoBack is
                // false.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    com.orhanobut.logger.Logger.d("webview finish = " + url);
                    url_finish = url;
                    if (!webView.canGoBack()) {
                        vpSwipeRefreshLayout.setEnabled(true);
                    } else {
                        vpSwipeRefreshLayout.setEnabled(false);
                    }

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    com.orhanobut.logger.Logger.d("shouldOverrideUrlLoading =url =  " + url);
                    url_should_load = url;
                    if (url.contains(URL_TO_INVITE)) {
                        Intent intent = new Intent(NewBgbStoreActivity.this, NewinviteFriendsActivity.class);
                        startActivity(intent);
                        return true;
                    }
                    if (url.contains(URL_TO_BGB_SIGN)) {
                        Intent intent = new Intent();
                        intent.setClass(NewBgbStoreActivity.this, BigWheelActivity.class);
                        intent.putExtra("link", "https://act.mall.example"+URL_TO_BGB_SIGN);
                        startActivity(intent);
                        return true;
                    }
                    if (url.contains("search_task_result")) {
                        Intent intent = new Intent(NewBgbStoreActivity.this, BigWheelActivity.class);
                        intent.putExtra("link", "https://newm.mall.example/NewProduct/search_task_result.html?p_code=bgsc2_0");
                        startActivity(intent);
                        return true;
                    }
                    if (url.contains("Discover/articleTaskIndex")) {
                        Intent intent = new Intent(NewBgbStoreActivity.this, BigWheelActivity.class);
                        intent.putExtra("link", "https://newm.mall.example/Discover/articleTaskIndex");
                        intent.putExtra("article", true);
                        startActivity(intent);
                        return true;
                    }
                    if (url.contains("CarService/index")) {
                        // 追加enstr后在当前WebView中重新加载
                        url_should_load = url_should_load + (url.contains("?") ? "&" : "?") + "enstr=" + UserStore.getEnstr(NewBgbStoreActivity.this);
                        com.orhanobut.logger.Logger.d("车主权益=" + url);
                        mLoadingView.show();
                        webView.loadUrl(url_should_load);
                        return true;
                    }

                    if (url.contains("topicpk")) {
                        Intent intent = new Intent();
                        intent.setClass(NewBgbStoreActivity.this, TopicPkActivity.class);
                        startActivity(intent);
                        return true;
                    }
                    if (url.contains("NewProduct/detail")) {
                        Intent intent = new Intent();
                        // The product number is taken as the URL's last six characters, e.g.
                        // ".../detail/123456" gives "123456".
                        String number = url.substring(url.length() - 6, url.length());
                        intent.setClass(NewBgbStoreActivity.this, ProductDetailActivity.class);
                        intent.putExtra("product_number", number);
                        startActivity(intent);
                        return true;
                    }

                    if (url.contains("NewProduct/index")) {
                        startActivity(new Intent(NewBgbStoreActivity.this, ProductListActivity.class));
                        return true;
                    }

                    if (url.contains("ServiceCustom/guidance")) {
                        startActivity(new Intent(NewBgbStoreActivity.this, MinekefuActivity.class));
                        return true;
                    }

                    if (url.contains("Integral/complete")) {
                        startActivity(new Intent(NewBgbStoreActivity.this, BgbDoTaskActivity.class));
                        return true;
                    }
                    if (url.contains("ActGivenRevision2021/index")) {
                        Intent intent = new Intent(NewBgbStoreActivity.this, GroupWebActivity.class);
                        intent.putExtra("group_activity_link", url);
                        intent.putExtra("group_activity_title", "重疾险免费领");
                        // Code 5 and the bgmall flag are passed to GroupWebActivity as they stand,
                        // along with the matched URL and a fixed title.
                        intent.putExtra("group_activity_code", 5);
                        intent.putExtra("bgmall", 1);
                        startActivity(intent);
                        return true;
                    }

                    // Payment scheme URLs are handed to the system; if no app can handle them
                    // startActivity throws and a toast asks the user to install it.
                    if (url.startsWith("weixin://wap/pay?")) {
                        // 微信支付 启动支付
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtils.show("未检测到微信客户端，请安装后重试。");
                        }
                        return true;
                    } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            // When no app handles the alipay scheme, a dialog offers a download
                            // page in the browser or cancel.
                            new AlertDialog.Builder(NewBgbStoreActivity.this)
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
                    } else if (url.startsWith("http") || url.startsWith("https")) {
                        mLoadingView.show();
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    // 其他协议不加载
                    return true;
                }
            });

            // The token and pop=1 are appended only when the link does not already carry m_enstr,
            // using "&" when it has a query, e.g. "page?x=1" becomes
            // "page?x=1&m_enstr=<token>&pop=1".
            if (!StringUtils.isEmpty(link)) {
                if (!link.contains("m_enstr")) {
                    if (link.contains("?")) {
                        webView.loadUrl(link + "&m_enstr=" + UserStore.getEnstr(this) + "&pop=1");
                    } else {
                        webView.loadUrl(link + "?m_enstr=" + UserStore.getEnstr(this) + "&pop=1");
                    }
                } else {
                    webView.loadUrl(link);
                }
            } else {
                webView.loadUrl(ApiUrls.STORE_URL + "?m_enstr=" + UserStore.getEnstr(this) + "&pop=1");
            }
            // The refresh spinner is stopped at once rather than after the page loads.
            vpSwipeRefreshLayout.setRefreshing(false);
        } else {
            vpSwipeRefreshLayout.setRefreshing(false);
            loadError.show(103, "网络异常~", null, R.drawable.load_error);
        }

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_bgb_store);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initLoadError();
        mLoadingView.show();
        // Hardware acceleration is requested before the WebView is inflated, and again below.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        is_push = getIntent().getBooleanExtra("is_push", false);
        link = getIntent().getStringExtra("link");
        findViewById(R.id.rl_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_push) {
                    Intent intent = new Intent(NewBgbStoreActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else
                    finish();
            }
        });

        // The refresh and scroll callbacks read webView, which is assigned further down; they only
        // run after initView returns, so the order works.
        vpSwipeRefreshLayout =  findViewById(R.id.vpSwipRefreshLayout);
        vpSwipeRefreshLayout.setEnabled(true);
        vpSwipeRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
        vpSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull on a deeper page only stops the spinner; only the first page is reloaded.
                if (!webView.canGoBack()) {
                    webView.reload();
                }
                vpSwipeRefreshLayout.setRefreshing(false);
            }
        });
        vpSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // Pull-to-refresh may only start when the page is scrolled to the top.
                return webView.getScrollY() > 0;
            }
        });

        //分享回来刷新h5
        IntentFilter filter = new IntentFilter();
        filter.addAction("myAction");
        myBroadcastReceiver = new MyBroadcastReceiver();
        registerReceiver(myBroadcastReceiver, filter);


        tvTitle = (TextView) findViewById(R.id.tv_back_title_name);
        tvTitle.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.webView);
        share_layout = (RelativeLayout) findViewById(R.id.rl_right_ll);
        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button works only after the page has sent share data through
                // app_share_data; a parse error is logged and nothing is shown.
                if (StringUtils.isEmpty(share_data)) {
                    ToastUtils.showInContext(NewBgbStoreActivity.this, "暂未获取到分享信息");
                } else {
                    try {
                        JSONObject object = new JSONObject(share_data);
                        String name = object.optString("title");
                        String share_desc = object.optString("desc");
                        String share_link = object.optString("link");
                        String share_img = object.optString("imgUrl");
                        ProductDetailCollectShareData data = new ProductDetailCollectShareData(name, share_desc, share_link, share_img);
                        showOneKeyShare(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient());
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");  //设置网页默认编码为UTF-8
        webSettings.setJavaScriptEnabled(true);           //支持js脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);   //支持js打开新窗口
        webSettings.setUseWideViewPort(true);                //设置webview推荐使用的窗口，使html界面自适应屏幕
        webSettings.setLoadWithOverviewMode(true);          //设置webview加载的页面的模式
        webSettings.setSupportZoom(true);                   //设置支持缩放
        webSettings.setDisplayZoomControls(false);         //不显示webview缩放按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //支持内容重新布局
        webSettings.setSupportMultipleWindows(true);        //多窗口
        webSettings.setAppCacheEnabled(true);               //是否使用缓存
        webSettings.setDomStorageEnabled(true);             //开启本地DOM存储
        webSettings.setDatabaseEnabled(true);               //开启数据库存储
        webSettings.setAllowFileAccess(true);               //设置可以允许访问文件
        webSettings.setGeolocationEnabled(true);            //开启定位功能
        // "pop=1" is appended to the default user agent with no separator, giving pages a marker
        // of this app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");
        JsBridge jsBridge = new JsBridge(NewBgbStoreActivity.this);
        // Exposes JsBridge to page scripts as window.android, e.g. android.app_share(json).
        webView.addJavascriptInterface(jsBridge, "android");
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some http resources load inside https pages.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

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
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;

            // A cancelled or empty result sends null, so the page's file input is freed for
            // another try.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) return;

            Uri result = (intent == null || resultCode != RESULT_OK) ? null
                    : intent.getData();

            // A gallery pick returns its data Uri; a camera capture returns none, so on RESULT_OK
            // the saved camera uri is sent, and on cancel null is sent.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(resultCode == RESULT_OK ? new Uri[]{uri} : null);
            }
            mUploadMessageForAndroid5 = null;
        } else {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (is_push) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();//上一页面
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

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

    //在webview中触发、分享回来时刷新
    public void Refresh() {
        // Posting to the WebView keeps the JavaScript call on the UI thread, whether it comes from
        // a broadcast or the share dialog callback; apppost must be defined by the loaded page.
        webView.post(new Runnable() {

            @Override
            public void run() {
                webView.loadUrl("javascript:apppost()");
                com.orhanobut.logger.Logger.d("分享回来");
            }
        });
    }

    private class JsBridge extends ActivityBridge {

        Context hostContext;

        JsBridge(Context hostContext) {
            super((Activity) hostContext);
            this.hostContext = hostContext;
        }

        @JavascriptInterface
        public void app_go_back() {
            com.orhanobut.logger.Logger.d("app_go_back");
            url_should_load = "";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (is_push) {
                        Intent intent = new Intent(NewBgbStoreActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        if (webView.canGoBack()) {
                            webView.goBack();//上一页面
                        } else {
                            finish();
                        }
                    }
                }
            });

        }

        @JavascriptInterface
        public void app_list() {
            com.orhanobut.logger.Logger.d("app_list");
            startActivity(new Intent(NewBgbStoreActivity.this, ProductListActivity.class));
        }

        @JavascriptInterface
        public void app_share(final String json) {
            com.orhanobut.logger.Logger.d("分享=" + json);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(json);
                        String name = object.optString("title");
                        String share_desc = object.optString("desc");
                        String share_link = object.optString("link");
                        String share_img = object.optString("imgUrl");
                        ProductDetailCollectShareData data = new ProductDetailCollectShareData(name, share_desc, share_link, share_img);
                        showOneKeyShare(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @JavascriptInterface
        public void app_share_data(String data) {
            com.orhanobut.logger.Logger.d("data" + data);
            share_data = data;
        }
    }

    /**
     * Reacts to the "myAction" broadcast registered in initView by running the page's apppost
     * function.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Refresh();
            }
        }
    }

    /**
     * Requests the shop address with the user's enstr token; on status 1000 the parsed data URL is
     * stored in new_store_url and loaded into the WebView, any other status shows the response's
     * data field as a toast, and a failed request changes nothing.
     */
    public void toBGBShop() {
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(this));
        HttpUtils.request("https://newapi.mall.example/v9_6/DuibaShop/index", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                // obj is logged before success is checked, so the callback must always deliver a
                // non-null object.
                com.orhanobut.logger.Logger.d("示例商城 == " + obj.toString());
                if (success) {
                    try {
                        JSONObject object = new JSONObject((String) obj);
                        int status = object.optInt("status");
                        if (status == 1000) {
                            BgbShop mallShop = GsonUtils.getInstance().getGson().fromJson((String) obj, BgbShop.class);
                            new_store_url = mallShop.getData().getUrl();
                            webView.loadUrl(new_store_url);
                        } else {
                            ToastUtils.show("" + object.optString("data"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, map);
    }
}
