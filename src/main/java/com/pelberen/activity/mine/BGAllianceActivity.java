/*
 * Hosts web pages in a WebView and links them to native features. It takes its target from the
 * "unin_url" extra and adds the user's enstr token to it, then sets up the WebView and registers a
 * JavaScript bridge. It also intercepts tel: and .pdf links, saves long-pressed base64 images and
 * shows a share dialog for the page. File inputs on the page start a camera or gallery chooser,
 * and the pending callbacks and the camera uri are held in fields until onActivityResult answers
 * them. initView must run before initData, because initData uses loadError, mLoadingView and the
 * bound views that initView creates.
 */
package com.pelberen.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.ActivityBridge;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.bgunion.BgUninIndexActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.ProductDetailCollectShareData;
import com.pelberen.pdf.PdfViewer;
import com.pelberen.utils.FileChooserHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.dialog.ShareDialog;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  联盟网页界面
 */

public class BGAllianceActivity extends BaseActivity {
    /**
     * Hidden by default and shown by onPageFinished only on the customer-notification page, where
     * it carries that page's title.
     */
    @BindView(R.id.titlebar_with_back_share)
    View titleBar;
    @BindView(R.id.view_line_4dp)
    View view_line_4dp;
    @BindView(R.id.img_title_share)
    View ivShare;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.tv_back_title_name)
    TextView tvTitileName;

    /**
     * Either a full http(s) address or a path that initData joins to a fixed host; the enstr query
     * parameter is added in both cases.
     */
    private String url;

    private LoadingView mLoadingView;

    private LoadErrorView loadError;

    /**
     * Output location given to the camera intent; on 5.0+ it is the value returned to the page
     * when the chooser result carries no data.
     */
    private Uri uri;
    /**
     * Absolute path of the next camera photo, rebuilt with a new timestamp each time
     * createCameraIntent runs.
     */
    private String  mCameraFilePath;
    /**  5.0以下版本返回码*/
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending callback for the single-Uri chooser; it is set before the chooser starts and
     * answered and cleared in onActivityResult.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**  5.0以上版本返回码*/
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Pending multi-Uri callback for the 5.0+ chooser, answered once with either the picked uri or
     * the camera uri and then cleared.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /** 视频标识*/
    public static final int VIDEO_REQUEST = 3;

    /**
     * Holds the 5.0+ callback only while a permission request is pending, so onPermissionsDenied
     * can answer the page with null.
     */
    ValueCallback<Uri[]> uploadMsg_;

    /**
     * When true, shares of product-detail links (type 1) show an extra note in the share dialog.
     */
    private boolean person_product;
    /**
     * Request code for the login screen; a RESULT_OK under this code triggers getLeagueChannel.
     */
    private static final int TO_REPLY = 100;
    /**
     * Guards onPageFinished against endless reloads of the customer-notification page.
     */
    private boolean isLoaded = false;
    @Override
    public void initView() {
        setContentView(R.layout.activity_bg_alliance);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        initLoadError();
        ivShare.setVisibility(View.GONE);
        // The loading view stays visible until onProgressChanged reports 100.
        mLoadingView.show();

        // The boolean extra defaults to false when the caller leaves it out.
        url = getIntent().getStringExtra("unin_url");
        person_product = getIntent().getBooleanExtra("person_product",false);
        // Turns on hardware acceleration for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        // Temporary client so links open inside this WebView; initData replaces it with the
        // intercepting client when the network is up.
        webView.setWebViewClient(new WebViewClient());

        // 表明要使用JavaScript
        webSettings.setJavaScriptEnabled(true);

        // Lets scripts call window.open without a user gesture; this works together with
        // setSupportMultipleWindows below.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        //隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        // SINGLE_COLUMN reflows page content to fit the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置支持多窗口
        webSettings.setSupportMultipleWindows(true);
        // 设置开启application Cache功能
        webSettings.setAppCacheEnabled(true);
        // 设置DOM存储可用:
        webSettings.setDomStorageEnabled(true);
        // 设置data base可用
        webSettings.setDatabaseEnabled(true);
        //允许访问内容提供者
        webSettings.setAllowContentAccess(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // Allows some http resources inside https pages.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //保险产品推广链接，识别app
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");
        // Exposed to page scripts as window.android; only its @JavascriptInterface methods can be
        // called from JavaScript.
        WebAppBridge bridge = new WebAppBridge(this);
        webView.addJavascriptInterface(bridge, "android");

        // Storage permission is requested first, and the hit test runs only after it is granted.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                checkPermission(new PermissionCallback(){

                    @Override
                    public void onGranted() {
                        WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                        int type = result.getType();
                        // Only long presses on images lead to a save; links and text are ignored.
                        if (type ==WebView.HitTestResult.IMAGE_TYPE){
                            final String url = result.getExtra();
                            // Saving happens 1000 ms after the grant, with the image address
                            // captured at the time of the press.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    savePicture(url);
                                }
                            },1000);

                        }
                    }
                },R.string.camera,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);

                // Returning false leaves the WebView's own long-press handling in place.
                return false;
            }
        });
    }

    /**
     * 初始化异常提示
     */
    private void initLoadError() {
        // Both views are created here and not from the layout, so this must run before anything
        // shows or hides them.
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        // Retry hides the error and runs initData again, which sets up the clients again and
        // reloads the page.
        loadError.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadError.hide();
                initData();
            }
        });
        // Starts hidden; only initData's offline branch shows it.
        loadError.hide();
    }

    /**
     * 初始化数据，设置WebChromeClient、WebViewClient并加载页面
     */

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white_ffffff), 0);
        StatusBarUtils.setStatusBarMode(this, 1);
        // With no network nothing loads and only the error view is shown; the retry button runs
        // this method again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            webView.setWebChromeClient(new WebChromeClient() {

                // These openFileChooser overloads are not part of the public WebChromeClient API;
                // older WebView builds look them up and call them for file inputs.
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooserImpl(uploadMsg);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    // A video accept type goes to the shared video helper; any other type opens
                    // the image chooser.
                    vedioFalg = acceptType.contains("video");
                    if(vedioFalg){
                        // If the helper returns false here, nothing else is opened for this
                        // request.
                        if(FileChooserHelper.getInstance().openVideoChooser( uploadMsg, acceptType, BGAllianceActivity.this))
                            return;
                    }else{
                        openFileChooserImpl(uploadMsg);
                    }
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    vedioFalg = acceptType.contains("video");
                    if(vedioFalg){
                        if(FileChooserHelper.getInstance().openVideoChooser( uploadMsg, acceptType, BGAllianceActivity.this))
                            return;
                    }else{
                        openFileChooserImpl(uploadMsg);
                    }
                }

                // for  Android5.0+
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    for(String str :fileChooserParams.getAcceptTypes()){
                        Logger.d("acceptTypes =str= "+str);
                        vedioFalg = str.contains("video");
                    }
                    // Stored so that a denied permission can still answer the page.
                    uploadMsg_ = filePathCallback;
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Once permission is granted the chooser path owns the callback, so it
                            // is cleared here to keep onPermissionsDenied from answering it a
                            // second time.
                            uploadMsg_ = null;
                            if (vedioFalg) {
                                if(FileChooserHelper.getInstance().openVideoChooser(webView, filePathCallback, BGAllianceActivity.this,fileChooserParams))
                                    return;
                            }else{
                                openFileChooserImplForAndroid5(filePathCallback);
                            }
                        }
                    }, R.string.camera, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                    // Returning true tells the WebView the app will invoke filePathCallback
                    // itself, either through a chooser or through onPermissionsDenied.
                    return true;
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Progress 100 is the only point where the loading and error overlays are
                    // hidden.
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Logger.d("shouldOverrideUrlLoading =url =  "+url);
                    // The number is the text after the last colon, so "tel:123" gives "123"; the
                    // dial screen opens only after the user confirms in the dialog.
                    if (url.startsWith("tel:")) {
                        Logger.d(url);
                        final String phone = url.substring(url.lastIndexOf(":")+1);
                        // Posted so the dialog is built on the UI thread, after this callback
                        // returns.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                final CallDialog callDialog = new CallDialog(BGAllianceActivity.this,phone);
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
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                                + phone));
                                        startActivity(intent);
                                        callDialog.dismiss();
                                    }
                                });
                            }
                        });
                        // true stops the WebView from loading the tel: address itself.
                        return true;
                    }else if(url.contains(".pdf")&&!StringUtils.isEmpty(url)){
                        Logger.d("  pdf ==url = "+url);
                        if(!StringUtils.isEmpty(url)){
                            if (!url.startsWith("http"))
                                url = "https://m.union-app-dev.example" + url;
                                final String finalUrl = url;
                                checkPermission(new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        new PdfViewer(BGAllianceActivity.this, finalUrl,"客户告知书",0 );
                                    }
                                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);

                        }

                    }
                    // Every path except tel: returns false, so the WebView still loads the
                    // address, including a .pdf one.
                    return false;
                }



                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Logger.d("webview finish = "+url);
                    // Reloads this page once: the reload fires onPageFinished again with isLoaded
                    // already true, so the second pass stops, and leaving for any other page
                    // resets the flag.
                    if(url.contains("https://m.union-app-dev.example/Product/customer_notification")){
                        titleBar.setVisibility(View.VISIBLE);
                        tvTitileName.setText("客户告知书");
                        if(!isLoaded)
                            webView.loadUrl(url);

                        isLoaded = true;
                    }else {
                        isLoaded = false;
                        titleBar.setVisibility(View.GONE);
                    }
                    // On real-name verification pages the status bar turns dark grey and the 4dp
                    // line appears; every other page restores the white status bar.
                    if(url.contains("realnameverify")){
                        view_line_4dp.setVisibility(View.VISIBLE);
                        StatusBarUtils.setStatusBarColor(BGAllianceActivity.this, Color.rgb(58, 64, 70), 0);
                    }else{
                        view_line_4dp.setVisibility(View.GONE);
                        StatusBarUtils.setStatusBarColor(BGAllianceActivity.this, ContextCompat.getColor(BGAllianceActivity.this, R.color.white_ffffff), 0);
                        StatusBarUtils.setStatusBarMode(BGAllianceActivity.this, 1);
                    }
                }
            });
            // The token is added with "&" when the URL already has a query and with "?" otherwise;
            // "league-channel/#/MLeague" has no "?", so it becomes
            // ".../league-channel/#/MLeague?enstr=...".
            if(url.startsWith("http")){//是全路径就直接加载
                if(url.contains("?"))
                    webView.loadUrl(url+"&enstr="+UserStore.getEnstr(this));
                else
                    webView.loadUrl(url+"?enstr="+UserStore.getEnstr(this));
            }else{
                if(url.contains("?"))
                    webView.loadUrl("https://newm.union-app.example/"+url+"&enstr="+UserStore.getEnstr(this));
                else
                    webView.loadUrl("https://newm.union-app.example/"+url+"?enstr="+UserStore.getEnstr(this));
            }

        } else {
            // 103 is passed to the error view along with the message and image.
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    /**
     * Written by the chooser callbacks and read later inside the permission callback, so it holds
     * the value from the most recent file-input request.
     */
    private boolean vedioFalg = false;

    /**
     * Android5.0及以上图片选取 (file <input>对话框-打开摄像头/浏览文件)
     * @param uploadMsg  上传消息
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg){
        // The callback must be stored before the chooser starts, because onActivityResult reads it
        // for request code 2.
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // The gallery side accepts images only, whatever accept type the page asked for.
        contentSelectionIntent.setType("image/*");
        Intent cameraIntent = createCameraIntent();
        // The chooser lists the camera as an extra option and the gallery picker as its main
        // target.
        Intent intent = createChooserIntent(cameraIntent);
        intent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     *  创建调起摄像头的 Intent
     */
    private Intent createCameraIntent(){
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Photos go in the app's own external files folder "Caches", which is created if it is
        // missing.
        File cameraDataDir = getExternalFilesDir("Caches");
        if (!cameraDataDir.exists()){
            cameraDataDir.mkdirs();
        }
        // A millisecond timestamp makes each photo name new, for example "1700000000000.jpg".
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator +
                System.currentTimeMillis() + ".jpg";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {//大于等于版本24(安卓7.0)
            //通过FileProvider创建一个content类型的Uri
            uri = FileProvider.getUriForFile(this, "com.pelberen.fileprovider", new File(mCameraFilePath));
        }else{
            uri = Uri.fromFile((new File(mCameraFilePath)));
        }
        // Because the camera writes to this uri, its result intent usually carries no data, and
        // onActivityResult falls back to the uri field.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return cameraIntent;
    }

    /**
     * 创建一个图片选择器 Intent
     */
    private Intent createChooserIntent(Intent... intents) {
        // The given intents become extra chooser entries; callers add the main target through
        // EXTRA_INTENT.
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择图片来源");
        return chooser;
    }

    /**
     * Android5.0以下图片选取 (file <input>对话框-打开摄像头/浏览文件)
     * @param uploadMsg  上传消息
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg){
        // Same flow as the 5.0+ method but with a single-Uri callback and request code 1; for this
        // code only the result intent's data is returned, not the camera uri.
        mUploadMessage = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent cameraIntent = createCameraIntent();

        Intent intent = createChooserIntent(cameraIntent);
        intent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        startActivityForResult(intent, FILECHOOSER_RESULTCODE);
    }

    /**
     * Asks the server whether the logged-in user is a league-channel user and sends them to the
     * matching screen.
     */
    private void getLeagueChannel() {
        Map<String,Object> map = new HashMap<>();
        map.put("enstr", "" + UserStore.getEnstr(this));
        HttpUtils.post("https://newapi.union-app.example/v9_6/User/isLeagueChannelUser", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean b) {
                if (b) {
                    try {
                        JSONObject object = new JSONObject((String) obj);
                        int status = object.optInt("status");
                        // Only status 1000 leads anywhere; any other status, a failed call or bad
                        // JSON leaves this screen as it is.
                        if (status == 1000) {
                            JSONObject jsonObject = object.optJSONObject("data");
                            // Channel users get a new instance of this activity on the league
                            // path; others go to the index screen with is_login 1 and no
                            // transition animation.
                            if (jsonObject.optBoolean("isLeagueChannelUser")) {
                                Intent intent = new Intent(BGAllianceActivity.this, BGAllianceActivity.class);
                                intent.putExtra("unin_url", "league-channel/#/MLeague");
                                startActivity(intent);
                            } else {
                                Logger.d("重新启动");
                                Intent intent = new Intent(BGAllianceActivity.this, BgUninIndexActivity.class);
                                intent.putExtra("is_login", 1);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            }
                            // Runs in both branches, so the new screen replaces this one.
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, map);
    }

    /**
     *  app与js交互接口
     */
    private class WebAppBridge extends ActivityBridge {
        /**
         * Bridge methods are called on a WebView background thread, which is why most of them post
         * their UI work to the main thread.
         */
        Context context;

        WebAppBridge(Context mContext) {
            super((Activity) mContext);
            context = mContext;
        }
        @JavascriptInterface
        public void open_league_url(String path) {
            Logger.d("链接"+path);
            Intent intent = new Intent();
            intent.setClass(BGAllianceActivity.this, BGAllianceActivity.class);
            intent.putExtra("unin_url", "https://newm.union-app.example"+path);
            BGAllianceActivity.this.startActivity(intent);
        }
        /**
         * 供 H5 调用，打开保险条款
         */
        @JavascriptInterface
        public void bxtk_app(String json) {
            Logger.d("bxtk_app ====---- "+json);
            BGAllianceActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(json);
                        final String termsName = obj.optString("terms_name");
                        final String termsUrl = obj.optString("terms_url");
                        BGAllianceActivity.this.checkPermission(new PermissionCallback(){

                            @Override
                            public void onGranted() {
                                new PdfViewer(BGAllianceActivity.this,termsUrl,termsName,1);
                            }
                        },R.string.camera,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
        //联盟登录
        @JavascriptInterface
        public void app_login() {
            Logger.d("app_login");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BGAllianceActivity.this,LoginSmsActivity.class);
                    intent.putExtra("isFromUnion_noLogin",1);
                    BGAllianceActivity.this.startActivityForResult(intent,TO_REPLY);
                }
            });
        }

        /**
         * 供 H5 调用，返回上一页
         */
        @JavascriptInterface
        public void app_go_back() {
            Logger.d( "返回");
            BGAllianceActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()){
                        webView.goBack();
                    }else {
                        BGAllianceActivity.this.finish();
                    }
                }
            });
        }
        @JavascriptInterface
        public void app_goback_root() {
            BGAllianceActivity.this.finish();
        }
        /**
         * 供 H5 调用， 分享邀请好友
         */
        @JavascriptInterface
        public void app_invite(final String json) {
            Logger.d("邀请好友分享 = "+json);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(json);
                        String title = obj.optString("title");
                        String desc = obj.optString("desc");
                        String link = obj.optString("link");
                        String imgUrl = obj.optString("imgUrl");
                        ProductDetailCollectShareData data = new ProductDetailCollectShareData(title,desc,link,imgUrl);
                        showOneKeyShare(data,2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        /**
         * 供 H5 调用 个人中心
         */
        @JavascriptInterface
        public void app_personal() {
            BGAllianceActivity.this.setResult(RESULT_OK);
            BGAllianceActivity.this.finish();
        }

        /**
         * 供 H5 调用，保险产品推广分享，如果是产品详情则显示提示语
         */
        @JavascriptInterface
        public void app_share(final String json) {
            Logger.d("保险产品推广分享 = "+json);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(json);
                        String title = obj.optString("title");
                        String desc = obj.optString("desc");
                        String link = obj.optString("link");
                        String imgUrl = obj.optString("imgUrl");
                        ProductDetailCollectShareData data = new ProductDetailCollectShareData(title,desc,link,imgUrl);
                        if (link.contains("Product/detail")) {
                            showOneKeyShare(data,1);
                        } else {
                            showOneKeyShare(data,0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        /**
         * 供 H5 调用，打开联盟
         */
        @JavascriptInterface
        public void app_league_home() {
            Intent intent = new Intent(BGAllianceActivity.this, BgUninIndexActivity.class);
             intent.putExtra("jump_uninhome_key","jump_home");
            BGAllianceActivity.this.startActivity(intent);
        }

        /**
         * 供 H5 调用，唤起客服聊天页
         */
        @JavascriptInterface
        public void app_kefu() {
            Logger.d("客服 = ------------");
            BGAllianceActivity.this.checkPermission(new PermissionCallback(){

                @Override
                public void onGranted() {
                    ServiceChatUtils.startChat(BGAllianceActivity.this,"YOUR_SERVICE_CHAT_ID",false,"",3);
                }
            },R.string.camera,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO ,Manifest.permission.CAMERA);
        }
    }


    /**
     * Builds the dialog content: the text falls back to "." when the description is empty, and the
     * image falls back to the bundled share image when no image address is given.
     */
    private void showOneKeyShare(ProductDetailCollectShareData proBean, int type) {
        if (proBean == null) {
            ToastUtils.showToast("暂未获取到数据");
            return;
        }
        String title = proBean.getName();
        String text = ".";
        if (!StringUtils.isEmpty(proBean.getShare_desc())) {
            text = proBean.getShare_desc();
        }
        String url = proBean.getShare_link();
        String shareImage = proBean.getShare_img();

        UMImage umImage;
        if (!StringUtils.isEmpty(proBean.getShare_img())) {
            umImage = new UMImage(this, shareImage);
        } else {
            Bitmap map = BitmapFactory.decodeResource(getResources(),R.drawable.img_share);
            umImage = new UMImage(this, map);
        }
        // The dialog offers exactly these three share targets.
        SHARE_MEDIA[] media = {
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
        };
        // The note is added only when type is 1 and person_product is true; for type 0 or 2 it
        // stays empty.
        String mark ="";
        if(type ==1 && person_product){
            mark = "分享后推广费及奖励金比例不可见，请放心分享";
        }
        ShareDialog.getInstance().show(this, title, url, umImage, text, media, true, mark);
    }

    /**
     * The title-bar arrow only goes back in web history; unlike the back key, it never closes the
     * screen.
     */
    @OnClick(R.id.titlebar_iv_back_arrow)
    void onViewClick(View view) {
        webView.goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        //web环境切回前台时执行的代码
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources when the activity is destroyed.
        super.onDestroy();
        if (null != webView) {
            webView.destroy();
        }
    }

    /**
     * Only onShowFileChooser sets uploadMsg_, and a grant clears it, so this answers only a
     * request still waiting on permission.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.d("onActivityResult ----------------------requestCode "+requestCode+"resultCode = "+resultCode);
        // Handling of the login return does not stop here, so the file-chooser checks below still
        // run for that request code.
        if(resultCode ==RESULT_OK && requestCode ==TO_REPLY)//从联盟登录回来
            getLeagueChannel();
        // The video helper handles its own request codes first; when it consumes the result, the
        // image callbacks are left alone.
        if(FileChooserHelper.getInstance().onActivityResult(requestCode,resultCode,intent))
            return ;
        // With no image request pending there is nothing to answer.
        if(mUploadMessage == null && mUploadMessageForAndroid5==null){
            return;
        }
        // A cancelled chooser still answers the page with null, which lets the page's file input
        // be used again.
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
        }

        switch (requestCode) {
            case FILECHOOSER_RESULTCODE:
                if (null == mUploadMessage){
                    return;
                }
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                break;

            case FILECHOOSER_RESULTCODE_FOR_ANDROID_5:
                if (null == mUploadMessageForAndroid5){
                    return;
                }
                Uri result1 = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                // A gallery pick returns its content uri in the intent's data; a camera shot
                // usually returns no data, so the uri written by createCameraIntent is sent
                // instead.
                if(result1 !=null){
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result1});
                    Logger.d("33"+result1);
                }else{
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
                    Logger.d("44"+uri);
                }
                mUploadMessageForAndroid5 = null;
                break;
        }
    }


    /**
     *
     * 获取图片资源到本地 DCIM 文件夹
     */
    private boolean savePicture(String photoDataStr){
        if (photoDataStr.contains("base64")) {
            // Keeps the text after the first comma, so "data:image/png;base64,AAAA" becomes
            // "AAAA".
            photoDataStr = photoDataStr.substring(photoDataStr.indexOf(",") + 1, photoDataStr.length());
            // 目标目录
            String destDirName = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            // Saved to the shared DCIM/Camera folder as a timestamped .png, whatever format the
            // data holds.
            File file = new File(destDirName, System.currentTimeMillis() + ".png");
            String fileName = file.toString();
            byte[] bytes = Base64.decode(photoDataStr, Base64.DEFAULT);
            for(int i=0;i<bytes.length;++i)
            {
                if(bytes[i]<0)
                {//调整异常数据
                    bytes[i]+=256;
                }
            }
            // 写文件
            OutputStream out = null;
            try {
                // 写本地文件
                out = new FileOutputStream(fileName);
                // If writing fails, the method returns false and the gallery is not notified.
                out.write(bytes);
                out.flush();
                out.close();

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            {

                // 通知图库更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                //添加文件到相册
                Uri uri =  Uri.fromFile(file);
                // The media-scanner broadcast makes the new file appear in the gallery.
                intent.setData(uri);
                sendBroadcast(intent);
                // The toast is posted to the UI thread, whichever thread called this method.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BGAllianceActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                    }
                });

            }
            return true;
        }
        // Reached only for images that are not base64 data URLs.
        return false;
    }


}
