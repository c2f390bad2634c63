/*
 * Hosts a web page in a WebView and exposes native actions to its JavaScript under the name
 * "android". initView binds the views, configures the WebView, registers the bridge and a
 * broadcast receiver, and reads the launch extras; initData relies on that setup to build the
 * final URL and install the clients. The clients send tel, payment-app, PDF and outside links to
 * other apps, and feed the page's file inputs from a gallery-or-camera chooser whose answer comes
 * back in onActivityResult. A page call to app_pay stores secAdress and opens the order popup,
 * which leads either to the Alipay path (request, PayTask on a worker thread, result through
 * mHandler) or to the WeChat path (request, then PayReq). The back key and app_go_back choose
 * between reloading, the main screen and web history, using the extras read in initView.
 */
package com.pelberen.activity.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.ActivityBridge;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.PerfectInformationActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.lebaodetail.LeBaoDetailActivity;
import com.pelberen.activity.member.MemberIndexActivity;
import com.pelberen.activity.mine.NewinviteFriendsActivity;
import com.pelberen.activity.mine.discount.MyDiscountActivity;
import com.pelberen.activity.mine.integral.BgbDoTaskActivity;
import com.pelberen.activity.mine.integral.BgbPerfectActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.activity.mine.policy_native.PolicyDetailActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.activity.riskmanagement.RiskModelActivity;
import com.pelberen.activity.xinwang.XinwangOpenActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.model.PayResult;
import com.pelberen.model.TianAnWxBean;
import com.pelberen.net.ApiClient;
import com.pelberen.config.ApiUrls;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ImageUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.ConfirmOrderPopup;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.dialog.ShareDialog;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BigWheelActivity extends BaseActivity {

    /**
     * Message code the Alipay worker thread uses to hand its result to mHandler; mHandler acts on
     * no other code.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Static reference set in initView to the most recently built instance of this activity.
     */
    public static BigWheelActivity instance;
    /**
     * Pending single-Uri callback of a page file input, held from the chooser launch until
     * onActivityResult answers it under FILECHOOSER_RESULTCODE and clears it.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Pending Uri-array callback, held from openFileChooserImplForAndroid5 until onActivityResult
     * answers it under FILECHOOSER_RESULTCODE_FOR_ANDROID_5 and clears it.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request codes that tell onActivityResult which pending file callback to answer.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    private LoadingView mLoadingView;
    private LoadErrorView loadError;
    /**
     * The URL actually loaded: the "link" extra with pop, enstr and version parameters added.
     * onKeyDown, app_detail and go_member_index test this launch URL, not the page currently
     * shown.
     */
    private String link;
    /**
     * The raw "link" extra, kept for outside-URL checks and for the one-time reload after payment.
     */
    private String linkstring;
    /**
     * Registered in initView and unregistered in onDestroy, so the two must stay paired.
     */
    private MyBroadcastReceiver myBroadcastReceiver;
    private ConfirmOrderPopup popupConfirmOrder;
    /**
     * Address from the last app_pay call. After Alipay success it becomes the link of a new
     * instance, and after a WeChat request it is saved through UserStore.
     */
    private String secAdress = "";
    /**
     * Pay method last picked in the order popup: "alipay" or the popup's other value.
     */
    private String payType = "alipay";
    /**
     * Set in onStart and read in onPause to measure how long the page was visible.
     */
    private long enterTime;
    private long outTime;
    /**
     * WeChat API handle. getWxPayData and getMemberWXPayData replace it on each call, and their
     * response callbacks read it later.
     */
    private IWXAPI api;
    /**
     * Array callback waiting on the camera permission. On grant it is handed to
     * mUploadMessageForAndroid5 and cleared; on denial onPermissionsDenied answers it with null.
     */
    ValueCallback<Uri[]> uploadMsg_;
    /**
     * Path of the file the last camera intent writes to; each createCameraIntent call makes a new
     * one.
     */
    private String mCameraFilePath;
    /**
     * URL of the last page that started loading; the long-press image save only works on one page.
     */
    private String mCurrentUrl;

    private boolean is_push;
    /**
     * 1 when this instance was started after an Alipay success. The first back press then reloads
     * linkstring instead of leaving.
     */
    private int already_pay = 0;
    private int is_act;
    /**
     * Makes the already_pay reload happen only once; after it the back key falls through to the
     * later branches.
     */
    private boolean isstart;
    /**
     * Output Uri of the most recent camera intent. It is returned to the page when the chooser
     * reports OK with no data Uri, which is how a camera capture arrives.
     */
    private Uri uri;
    private boolean article;

    /**
     * Listens for "myAction". Any non-null intent runs Refresh, which calls the page's apppost()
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

    @Override
    public void initData() {
        // The "link" extra must be present; every path in this method depends on it.
        linkstring = getIntent().getExtras().getString("link");
        // The enstr parameter is only added for URLs ApiUrls.isOwnUrl accepts; for other hosts the
        // string stays empty, so no value is sent to them.
        String enstr = ApiUrls.isOwnUrl(linkstring) ? "&enstr=" + UserStore.getEnstr(this) : "";
        // The separator depends on an existing query. For example "/page" becomes
        // "/page?pop=1&app_version=V", while "/page?id=3" becomes
        // "/page?id=3&pop=1&app_version=V", with "&enstr=…" between the two for own URLs.
        if (linkstring.contains("?")) {
            link = linkstring + "&pop=1" + enstr + "&app_version=" + AppUtils.getAppVersion(this);
        } else {
            link = linkstring + "?pop=1" + enstr + "&app_version=" + AppUtils.getAppVersion(this);
        }
        //加载url
        if (NetworkUtils.isNetworkAvailable(this)) {
            webview.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Both overlays stay up until the page reports full progress, so a load that
                    // never completes leaves the loading view visible.
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    uploadMsg_ = filePathCallback;
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openFileChooserImplForAndroid5(uploadMsg_);
                            // Cleared once ownership moves to mUploadMessageForAndroid5, so a
                            // later denial cannot answer the same callback a second time.
                            uploadMsg_ = null;
                        }
                    }, R.string.camera, Manifest.permission.CAMERA);
                    return true;
                }

            });
            webview.setWebViewClient(new WebViewClient() {
                // Single-Uri chooser overloads; each one routes to openFileChooserImpl and is
                // answered under FILECHOOSER_RESULTCODE.
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    openFileChooserImpl(uploadMsg);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Records the starting URL for the long-press check in initView.
                    mCurrentUrl = url;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Any tel: link shows the call dialog with its own fixed number rather than
                    // the one in the URL. The dialer only opens if the user taps call.
                    if (url.startsWith("tel:")) {
                        Logger.d(url);
                        webview.post(new Runnable() {
                            @Override
                            public void run() {
                                final CallDialog callDialog = new CallDialog(BigWheelActivity.this, "4000-123-456");
                                callDialog.show();
                                callDialog.setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        callDialog.dismiss();
                                    }
                                });
                                callDialog.setCallListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000123456"));
                                        startActivity(dialIntent);
                                        callDialog.dismiss();
                                    }
                                });
                            }
                        });
                        return true;
                    } else if (url.startsWith("weixin://wap/pay?")) {
                        Logger.d("weixin://wap/pay?==", url);
                        Intent in = new Intent();
                        in.setAction(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(url));
                        try {
                            startActivity(in);
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.show("请先安装微信客户端");
                        }
                        return true;
                    } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            new AlertDialog.Builder(BigWheelActivity.this)
                                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                            startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                        }
                                    }).setNegativeButton("取消", null).show();
                        }
                        return true;
                    } else if (url.contains(".pdf")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (ApiUrls.isOutsideUrl(url, linkstring)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooserImpl(uploadMsg);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    openFileChooserImpl(uploadMsg);
                }
            });

            // Loads the decorated link. linkstring is only loaded directly by the post-payment
            // back press.
            webview.loadUrl(link);
            Logger.d("大转盘url", link);
        } else {
            // Error code 103 with the offline message. The retry listener set in initLoadError
            // calls initData again.
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    @Override
    public void initView() {
        // The layout must be set before the findViewById calls and ButterKnife.bind below, or they
        // find nothing.
        setContentView(R.layout.activity_big_wheel);
        RelativeLayout tv_back_title_rl = (RelativeLayout) findViewById(R.id.tv_back_title_rl);
        RelativeLayout rl_title_back = (RelativeLayout) findViewById(R.id.rl_title_back);
        TextView tv_back_title_name = (TextView) findViewById(R.id.tv_back_title_name);
        String linkname = getIntent().getStringExtra("linkname");
        // The native title bar only appears when a non-empty "linkname" extra is passed; its back
        // area closes the activity.
        if (!StringUtils.isEmpty(linkname)) {
            tv_back_title_rl.setVisibility(View.VISIBLE);
            tv_back_title_name.setText(linkname);
            rl_title_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigWheelActivity.this.finish();
                }
            });
        }
        // Binds webview; every WebView call below and in initData depends on this.
        ButterKnife.bind(this);
        instance = this;
        // Creates loadError and mLoadingView, so it must run before mLoadingView.show().
        initLoadError();
        mLoadingView.show();
        // Missing extras default to 0 or false, which leaves the back key on its plain
        // history-or-finish path.
        already_pay = getIntent().getIntExtra("already_pay", 0);
        is_act = getIntent().getIntExtra("is_act", 0);
        is_push = getIntent().getBooleanExtra("is_push", false);
        article = getIntent().getBooleanExtra("article", false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置javascript可以直接打开window
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);  //隐藏放大缩小按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置可以多窗口
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);

        // Pages can detect this host through the pop=1 suffix on the user agent, matching the
        // pop=1 query parameter added in initData.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets HTTPS pages load some HTTP content on API 21 and later.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //回调接口
        JsBridge jsBridge = new JsBridge(this);
        // Page script calls these methods as window.android.<name>. They run on a WebView
        // background thread, so most of them post UI work to the main thread.
        webview.addJavascriptInterface(jsBridge, "android");
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        // The same action string must be used by whoever broadcasts the refresh request.
        intentFilter.addAction("myAction");
        myBroadcastReceiver = new MyBroadcastReceiver();
        registerReceiver(myBroadcastReceiver, intentFilter);
        // One popup is reused for every app_pay call; ConfirmOrder only updates its price and
        // listener.
        popupConfirmOrder = new ConfirmOrderPopup(this, true, 0);

        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only pages whose URL contains this path get image saving. Returning false lets
                // the WebView's default long-press handling run as well.
                if (mCurrentUrl != null && mCurrentUrl.contains("ActBook202208/qiwei")) {
                    // On grant, the hit test decides whether the pressed target is an image. Only
                    // an image URL is passed to ImageUtils.saveImage, after a second storage
                    // permission check.
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // type==5 表示长按的是图片
                            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                            int type = result.getType();
                            if (type == WebView.HitTestResult.IMAGE_TYPE) {
                                // 进行保存图片
                                String url = result.getExtra();
                                checkPermission(new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        ImageUtils.saveImage(BigWheelActivity.this, url);
                                    }
                                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                            }
                        }
                    }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                return false;
            }
        });
    }

    /**
     * Both views are built here and hidden at first. Retry hides the error and reruns initData,
     * which reinstalls the clients and reloads the link.
     */
    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied permission still answers the page's file input, with no file.
        if (uploadMsg_ != null) {
            // Without an answer the WebView keeps waiting on this callback, so later file inputs
            // on the page would not open a chooser.
            uploadMsg_.onReceiveValue(null);
            uploadMsg_ = null;
        }
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so share dialogs launched through UMShareAPI get their results whatever
        // the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            // A cancelled or empty result becomes null, which tells the WebView no file was
            // chosen.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        // For Android 5.0+
        else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // Three outcomes. A picked file returns its data Uri. OK with no data means the camera
            // wrote to EXTRA_OUTPUT, so the Uri from createCameraIntent is returned. Anything else
            // returns null. For example, taking a photo gives RESULT_OK and null data, so the page
            // receives the stored camera Uri.
            Uri[] results = null;
            if (result != null) {
                results = new Uri[]{result};
                mUploadMessageForAndroid5.onReceiveValue(results);
                Logger.d("33" + result);
            } else if (resultCode == RESULT_OK) {
                // 未选择图片时返回拍照文件的地址
                results = new Uri[]{uri};
                mUploadMessageForAndroid5.onReceiveValue(results);
                Logger.d("44" + uri);
            } else {
                mUploadMessageForAndroid5.onReceiveValue(null);
            }
            // Cleared after every answer so the next file input starts without a stale callback.
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * The chooser's main intent picks an image from any openable source, with the camera offered
     * as an extra choice. Building the camera intent updates uri, which onActivityResult needs
     * when the photo path is taken.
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
     * Single-Uri variant of the same chooser; it stores mUploadMessage and uses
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
     * Each call creates a new timestamped .jpg path under the app's external "Caches" directory
     * and points EXTRA_OUTPUT at it, so every capture gets its own file.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = getExternalFilesDir("Caches");
        if (!externalDataDir.exists()) {
            externalDataDir.mkdirs();
        }
        mCameraFilePath = externalDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   // 默认(安卓7.0以上需要使用ContentProvider)
            uri = FileProvider.getUriForFile(this, "com.pelberen.fileprovider", new File(mCameraFilePath));
        } else {
            uri = Uri.fromFile(new File(mCameraFilePath));
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return cameraIntent;
    }

    /**
     * The given intents become the chooser's extra choices; the caller must still set EXTRA_INTENT
     * as the main one.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择图片来源");
        return chooserIntent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Branches are tested in order and the back press is always consumed. The pay_succ launch
        // link opens the policy list and closes; after Alipay, the first press reloads linkstring;
        // is_act opens the main screen but keeps this page; is_push opens the main screen and
        // closes; otherwise web history is stepped back or the page closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (link.contains("NewOrder/pay_succ")) {
                Intent intent = new Intent(BigWheelActivity.this, AllPolicyActivity.class);
                intent.putExtra("type", "");
                startActivity(intent);
                finish();
            } else if (already_pay == 1 && !isstart) {

                webview.loadUrl(linkstring);
                isstart = true;
            } else if (is_act == 1) {
                Intent intent = new Intent(BigWheelActivity.this, MainActivity.class);
                intent.putExtra("jump_home_key", "jump_home");
                startActivity(intent);
            } else if (is_push) {
                Logger.d("推送过来关闭");
                startActivity(new Intent(BigWheelActivity.this, MainActivity.class));
                finish();
            } else if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //确认订单并选择支付方式
    private void ConfirmOrder(final String orderNum, String orderPrice) {
        // The listener is replaced on each call, so only the latest orderNum is paid. "alipay"
        // goes to getAliPayData and any other choice goes to the WeChat path.
        popupConfirmOrder.setPrice("" + orderPrice);
        popupConfirmOrder.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        popupConfirmOrder.setOnPayTypeListener(new ConfirmOrderPopup.OnPayTypeListener() {
            @Override
            public void onPayTypeSelected(String type) {
                payType = type;
                if (type.equals("alipay")) {
                    getAliPayData(orderNum);
                } else {
                    getWxPayData(orderNum);
                }
            }
        });
    }

    /**
     * The handler's message code 1000 means the request succeeded, and body status 1000 means the
     * order was accepted. Its "data" string is then paid with PayTask on a new thread, and the
     * result returns through mHandler. Any other status shows the body's "data" as a toast. The
     * loading dialog is dismissed on every path.
     */
    private void getAliPayData(String numId) {
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("num_id", numId);
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().requestAliPay(params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 1000) {
                    String result = (String) message.obj;
                    Logger.d("alipayHandler---" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1000) {
                            final String orderInfo = jsonObject.optString("data");   // 订单信息
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // 构造支付对象
                                    com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(BigWheelActivity.this);
                                    // 调用支付接口，获取支付结果
                                    Map<String, String> result = alipay.payV2(orderInfo, true);

                                    Log.e("msp", result.toString());

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 异步调用
                            Thread payThread = new Thread(payRunnable);
                            // payV2 blocks until the Alipay flow ends, so it runs off the main
                            // thread and reports back through mHandler.
                            payThread.start();

                        } else {
                            ToastUtils.show(jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
                dismissLoadingDialog();
                return false;
            }
        }));
    }

    /**
     * Main-thread handler for the Alipay result. Status "9000" counts as success; after 200 ms it
     * starts a new instance on secAdress with already_pay 1 and closes this one. Any other status
     * only shows a failure toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show("支付成功");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(BigWheelActivity.this, BigWheelActivity.class);
                                intent.putExtra("link", secAdress);
                                intent.putExtra("already_pay", 1);
                                startActivity(intent);
                                finish();
                            }
                        }, 200);

                    } else {
                        ToastUtils.show("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    //获取微信支付参数
    private void getWxPayData(String numId) {
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("num_id", numId);
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().requestWxPay(params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 1000) {
                    String result = (String) message.obj;
                    Logger.d("tianAnWxHandler---" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1000) {
                            TianAnWxBean tianAnWxBean = GsonUtils.getInstance().getGson().fromJson(result, TianAnWxBean.class);
                            if (api.isWXAppInstalled()) {
                                startWxPay(tianAnWxBean, numId);
                                //保存支付完成后要打开的地址
                                UserStore.saveAddress(BigWheelActivity.this, secAdress);

                            } else {
                                ToastUtils.show("请先安装微信客户端");
                            }
                        } else {
                            ToastUtils.show(jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
                dismissLoadingDialog();
                return false;
            }
        }));
    }

    /**
     * Copies the server-provided, already signed fields into a PayReq. The numeric timestamp is
     * turned into a string because PayReq takes text, and the request is sent through api, which
     * getWxPayData created just before.
     */
    private void startWxPay(TianAnWxBean tianAnWxBean, final String orderNum) {
        final TianAnWxBean.DataBean dataBean = tianAnWxBean.getData();
        PayReq request = new PayReq();
        request.appId = dataBean.getAppid();
        request.partnerId = dataBean.getMch_id();
        request.prepayId = dataBean.getPrepay_id();
        request.packageValue = dataBean.getPackageX();
        request.nonceStr = dataBean.getNonce_str();
        request.timeStamp = "" + dataBean.getTimestamp();
        request.sign = dataBean.getSign();
        Logger.i("appId---》" + dataBean.getAppid());
        Logger.i("partnerId---》" + dataBean.getMch_id());
        Logger.i("prepayId---》" + dataBean.getPrepay_id());
        Logger.i("packageValue---》" + dataBean.getPackageX());
        Logger.i("nonceStr---》" + dataBean.getNonce_str());
        Logger.i("timeStamp---》" + dataBean.getTimestamp());
        Logger.i("sign---》" + dataBean.getSign());
        api.sendReq(request);
    }

    //刷新页面
    public void Refresh() {
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("javascript:apppost()");
                Logger.d("分享回来");
            }
        });
    }

    // 供网页 JS 调用的本地方法
    public class JsBridge extends ActivityBridge {

        JsBridge(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        Activity activity;

        @JavascriptInterface
        public void app_service(String message) {
            Logger.d("客服" + message);
            // ServicePermissionTask checks storage, audio and camera permissions on the UI thread,
            // then opens a service chat carrying this message.
            runOnUiThread(new ServicePermissionTask(this, message));
        }

        @JavascriptInterface
        public void app_pasteboard(String message) {
            Logger.d("粘贴内容：" + message);
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // WeChat is launched first, then the message goes to the clipboard, so it can be
            // pasted there; the copy still happens if WeChat is missing.
            getWechatApi();
            cm.setText(message);
        }

        // 返回到首页
        @JavascriptInterface
        public void goRoot() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BigWheelActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            });

        }

        // 打开保单列表
        @JavascriptInterface
        public void app_myorder() {
            Logger.d("app_myorder");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BigWheelActivity.this, AllPolicyActivity.class);
                    startActivity(intent);
                    finish();

                }
            });

        }

        // 打开个人中心，订单列表
        @JavascriptInterface
        public void app_go_orderlist() {
            Logger.d("app_myorder");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BigWheelActivity.this, AllPolicyActivity.class);
                    startActivity(intent);
                    finish();

                }
            });

        }

        // 打开优惠券
        @JavascriptInterface
        public void app_coupon() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BigWheelActivity.this, MyDiscountActivity.class);
                    startActivity(intent);

                }
            });

        }

        // 关闭当前页面
        @JavascriptInterface
        public void app_close_web() {
            finish();
        }

        // 跳转到首页福利项
        @JavascriptInterface
        public void app_discover() {
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {
                    Intent intentfragment = new Intent(BigWheelActivity.this, MainActivity.class);
                    intentfragment.putExtra("jump_home_key", "jump_welfare");
                    startActivity(intentfragment);
                }
            });
        }

        // 打开产品列表
        @JavascriptInterface
        public void app_list() {
            Intent intent = new Intent(BigWheelActivity.this, ProductListActivity.class);
            intent.putExtra("back_home", true);
            startActivity(intent);
            finish();

        }

        // 打开产品列表
        @JavascriptInterface
        public void app_go_product(String home) {
            Logger.d("app_go_product==" + home);
            webview.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BigWheelActivity.this, ProductListActivity.class);
                    intent.putExtra("back_home", true);
                    startActivity(intent);
                    finish();

                }
            });
        }

        // 打开首页我的页面
        @JavascriptInterface
        public void app_home() {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("jump_home_key", "jump_mine");
            startActivity(intent);

        }

        @JavascriptInterface
        public void app_go_home() {
            Intent intent = new Intent(BigWheelActivity.this, MainActivity.class);
            intent.putExtra("jump_home_key", "jump_home");
            startActivity(intent);

        }

        // 打开风险模型页面
        @JavascriptInterface
        public void app_go_risk() {
            Intent intent = new Intent(BigWheelActivity.this, RiskModelActivity.class);
            startActivity(intent);
        }

        // 打开风险模型页面并关闭当前页面
        @JavascriptInterface
        public void app_go_model() {
            Intent intent = new Intent(BigWheelActivity.this, RiskModelActivity.class);
            startActivity(intent);
            finish();
        }

        // 活动分享
        @JavascriptInterface
        public void app_share(String json) {
            Logger.d(json);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String, String> stringMap = new HashMap<>();
                        JSONObject object = new JSONObject(json);
                        Iterator<?> iterator = object.keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            String value = object.getString(key);
                            stringMap.put(key, value);
                        }
                        getActivityShare(stringMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // 直接分享网页给出的内容
        @JavascriptInterface
        public void app_direct_share(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(json);
                        String title = object.optString("title");
                        String desc = object.optString("desc");
                        String link = object.optString("link");
                        String imgUrl = object.optString("imgUrl");
                        showOneKeyShare(title, desc, link, imgUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void app_go_back() {
            Logger.d("app_go_back");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (is_act == 1) {
                        Intent intent = new Intent(BigWheelActivity.this, MainActivity.class);
                        intent.putExtra("jump_home_key", "jump_home");
                        startActivity(intent);
                        finish();
                    } else if (is_push == true) {
                        Intent intent = new Intent(BigWheelActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        if (webview.canGoBack()) {
                            webview.goBack();
                        } else {
                            BigWheelActivity.this.finish();
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void app_go_orderList() {
            Logger.d("app_go_orderList");
            webview.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, AllPolicyActivity.class);
                    startActivity(intent);
                }
            });
        }

        // 跳转到微信小程序
        @JavascriptInterface
        public void app_go_weapp(String json) {
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // 小程序原始id
                        JSONObject object = new JSONObject(json);
                        String userName = object.optString("userName");
                        String path = object.optString("path");
                        startXiaoChengXu(userName, path);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        // 打开文章详情
        @JavascriptInterface
        public void app_article_detail(final String json) {
            Logger.d("app_article==" + json);
            webview.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(json);
                        if (object.optInt("type") == 1) {//1==外链
                            String url = object.optString("url");
                            Intent intent = new Intent(BigWheelActivity.this, GroupWebActivity.class);
                            intent.putExtra("group_activity_link", url);
                            intent.putExtra("group_activity_code", 7);
                            intent.putExtra("knowledge_type", "article");
                            startActivity(intent);

                        } else {
                            String id = object.optString("id");
                            Intent intent = new Intent(BigWheelActivity.this, LeBaoDetailActivity.class);
                            intent.putExtra("detail_id", id);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        }

        // 打开产品列表
        @JavascriptInterface
        public void app_go_product() {
            Logger.d("app_go_product==");
            webview.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BigWheelActivity.this, ProductListActivity.class);
                    intent.putExtra("back_home", true);
                    startActivity(intent);
                    finish();

                }
            });
        }

        // 打开完善信息页面
        @JavascriptInterface
        public void app_gobi() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BigWheelActivity.this, BgbPerfectActivity.class);
                    startActivity(intent);

                }
            });

        }

        // 打开新网开户页面
        @JavascriptInterface
        public void app_money() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BigWheelActivity.this, XinwangOpenActivity.class);
                    startActivity(intent);

                }
            });
        }

        //打开优惠券
        @JavascriptInterface
        public void app_myCoupon() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(BigWheelActivity.this, MyDiscountActivity.class);
                    intent.putExtra("channel_key", 2);
                    startActivity(intent);

                }
            });
        }

        //付款
        @JavascriptInterface
        public void app_pay(final String json) {
            Logger.d("活动支付\n" + json);
            webview.post(new Runnable() {
                public void run() {
                    try {
                        JSONObject object = new JSONObject(json);
                        String orderNum = object.optString("orderNum");
                        String orderPrice = object.optString("orderPrice");
                        secAdress = object.optString("secAdress");
                        ConfirmOrder(orderNum, orderPrice);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        //分享图片到微信
        @JavascriptInterface
        public void app_wx_share_image(final String imgUrl) {
            Logger.d("微信分享图片\n" + imgUrl);
            // ShareImageTask checks storage permissions on the UI thread, then calls shareImage
            // with this URL.
            webview.post(new ShareImageTask(BigWheelActivity.JsBridge.this, imgUrl));
        }

        //每日签到
        @JavascriptInterface
        public void daily_sign(final String link) {
            Logger.d("每日签到\n");
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(BigWheelActivity.this, BigWheelActivity.class);
                    intent.putExtra("link", link);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void go_baige_market() {
            Logger.d("go_baige_market");
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {
                    //前往积分商城
                    Intent intent = new Intent(BigWheelActivity.this, NewBgbStoreActivity.class);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void go_baige_market_URL(final String link) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //前往积分商城
                    Intent intent = new Intent(BigWheelActivity.this, NewBgbStoreActivity.class);
                    intent.putExtra("link", link);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void app_detail(final String detail_Json) {
            Logger.d("app_detail==" + detail_Json);
            Intent intent = new Intent();
            if (detail_Json.contains("Discover/articleDetail")) {
                intent.setClass(BigWheelActivity.this, GroupWebActivity.class);
                intent.putExtra("group_activity_link", "https://newm.insure-app.example/" + detail_Json);
                intent.putExtra("group_activity_code", 7);
            } else {
                intent.setClass(BigWheelActivity.this, ProductDetailActivity.class);
                intent.putExtra("product_number", detail_Json);
                if (link.contains("ewProduct/search_task_result")) {
                    try {
                        JSONObject object = new JSONObject(detail_Json);
                        String pro_num = object.optString("pro_num");
                        String p_code = object.optString("p_code");
                        intent.putExtra("product_number", pro_num);
                        intent.putExtra("p_code", p_code);
                        intent.putExtra("channel_key", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //判断是否从支付完成页面到详情页面的
                if (link.contains("NewOrder/pay_succ")) {
                    // Tells the detail page it was reached from the payment success page.
                    intent.putExtra("pay_result", 1);
                }
            }
            BigWheelActivity.this.startActivity(intent);
        }

        @JavascriptInterface
        public void insuranceOrderDetail(String num_id) {
            Logger.d("保单详情", "num_id==" + num_id);
            Intent intent = new Intent(BigWheelActivity.this, PolicyDetailActivity.class);
            intent.putExtra("num_id", num_id);
            startActivity(intent);
        }

        @JavascriptInterface
        public void go_member_index() {
            Logger.d("go_member_index(),会员中心");
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {
                    if (MemberIndexActivity.instance != null) {
                        MemberIndexActivity.instance.finish();
                    }
                    startActivity(new Intent(BigWheelActivity.this, MemberIndexActivity.class));
                    if (link.contains("VipExperience")) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new Event.LebaoHomeUpdateEvent());
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void go_member_pay(final String order_no) {
            Logger.d("go_member_pay(),会员支付"+order_no);
            webview.post(new Runnable() {
                public void run() {
                    getMemberWXPayData(order_no);
                }
            });
        }

        @JavascriptInterface
        public void go_baigebi_task() {
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {
                    //跳转到做任务页面
                    Intent intent = new Intent(BigWheelActivity.this, BgbDoTaskActivity.class);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void new_task(final String taskInt) {
            Logger.d("new_task(),会员升级"+taskInt);
            final Intent intent = new Intent();
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {
                    switch (taskInt) {
                        case "2"://跳转到商品列表页
                            startActivity(new Intent(BigWheelActivity.this, ProductListActivity.class));
                            break;
                        case "4"://跳转到签到活动页
                            intent.setClass(BigWheelActivity.this, BigWheelActivity.class);
                            intent.putExtra("link", "https://act.insure-app.example/ActNewSign2019/index");
                            startActivity(intent);
                            break;
                        case "5"://跳转到任务搜索结果页
                            intent.setClass(BigWheelActivity.this, BigWheelActivity.class);
                            intent.putExtra("link", "https://newm.insure-app.example/NewProduct/search_task_result");
                            startActivity(intent);
                            break;
                        case "6"://跳转到积分商城
                            Intent storeIntent = new Intent(BigWheelActivity.this, NewBgbStoreActivity.class);
                            startActivity(storeIntent);
                            break;
                        case "7"://跳转到文章任务页
                            intent.setClass(BigWheelActivity.this, BigWheelActivity.class);
                            intent.putExtra("link", "https://newm.insure-app.example/Discover/articleTaskIndex");
                            startActivity(intent);
                            break;
                        case "8"://跳转到完善个人信息页
                            intent.setClass(BigWheelActivity.this, PerfectInformationActivity.class);
                            intent.putExtra("first_enter", 1);
                            startActivity(intent);
                            break;
                        case "9"://跳转到邀请好友页
                            intent.setClass(BigWheelActivity.this, NewinviteFriendsActivity.class);
                            startActivity(intent);
                            break;
                        case "10"://跳转到做任务页面
                            startActivity(new Intent(BigWheelActivity.this, BgbDoTaskActivity.class));
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }

    // 分享接口
    private void getActivityShare(Map<String, String> params) {
        String enstr = UserStore.getEnstr(this);
        if (StringUtils.isEmpty(enstr)) {
            params.put("enstr", "");
        } else {
            params.put("enstr", enstr);
        }
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.request("https://newapi.insure-app.example/v9_6/Activity/getShareContent", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                Logger.d(params.toString() + "分享返回的数据\n" + object.toString());
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        if (jsonObject.optInt("status") == 1000) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            String title = data.optString("title");
                            String desc = data.optString("desc");
                            String link = data.optString("link");
                            String imgUrl = data.optString("imgUrl");
                            showOneKeyShare(title, desc, link, imgUrl);

                        } else {
                            ToastUtils.show(jsonObject.optString("data") + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, params);
    }

    /**
     * Same as shareImage but with the first flag true and a callback that does nothing.
     */
    private void share(String imagePath) {
        SHARE_MEDIA[] platforms = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
        ShareDialog.getInstance().shareImage(this, imagePath, platforms, true, new ShareDialog.ShareCallback() {
            @Override
            public void onShared() {
            }
        }, true);
    }

    /**
     * Package-private so ShareImagePermissionCallback can call it after the permission grant; a
     * toast confirms the share.
     */
    final void shareImage(String imagePath) {
        SHARE_MEDIA[] platforms = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
        ShareDialog.getInstance().shareImage(this, imagePath, platforms, false, new ShareDialog.ShareCallback() {
            @Override
            public void onShared() {
                ToastUtils.show("分享成功");
            }
        }, true);
    }

    /**
     * Offers WeChat, WeChat Moments and QQ. When imgUrl is empty the bundled img_share drawable is
     * the thumbnail. A completed share calls Refresh so the page can update.
     */
    private void showOneKeyShare(String title, String desc, String link, String imgUrl) {
        // 图片
        UMImage image;
        if (!StringUtils.isEmpty(imgUrl)) {
            image = new UMImage(this, imgUrl);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
            image = new UMImage(this, bitmap);
        }
        SHARE_MEDIA[] platforms = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
        ShareDialog.getInstance().shareLink(this, title, link, image, desc, platforms, true, new ShareDialog.ShareCallback() {
            @Override
            public void onShared() {
                //分享完成后刷新页面
                Refresh();
            }
        });
    }

    // 打开微信
    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * Unregisters the receiver from initView and destroys the WebView; the receiver must have been
     * registered, or unregisterReceiver throws.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceiver);
        webview.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity; onResume resumes it.
        webview.onPause();
        //记录离开
        outTime = System.currentTimeMillis();
        long mLeaveFlagLong = System.currentTimeMillis();
        long mOpenFlagLong = enterTime;
        // Whole seconds since onStart, and 0 under one second; for example, 2500 ms gives 2.
        long lTimesUseLong = (mLeaveFlagLong - mOpenFlagLong) >= 1000 ? (mLeaveFlagLong - mOpenFlagLong) / 1000 : 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 记录进入
        enterTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();

    }

    //开启小程序方法
    private void startXiaoChengXu(String userName, String path) {
        // Uses its own API handle rather than the api field, so payment state is not touched.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Shows the loading dialog and dismisses it first thing in the callback. On status 1000 with
     * WeChat installed it sets UserStore.wxPayFlag to 1 before sending. The request fields come
     * from data.pay_info; a missing timestamp becomes "0" through optInt.
     */
    private void getMemberWXPayData(String order_no) {
        showLoadingDialog();
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        String enstr = UserStore.getEnstr(this);
        final Map<String, String> params = new HashMap<>();
        params.put("enstr", enstr);
        params.put("platform", "2");
        params.put("order_no",order_no);
        params.put("now_env", "1");
        params.put("pay_type", "1");//1为微信支付
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.request(ApiUrls.MEMBER_WX_PAY_URL, new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                dismissLoadingDialog();
                Logger.d(params.toString() + "分享返回的数据\n" + object.toString());
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        if (jsonObject.optInt("status") == 1000) {
                            if (api.isWXAppInstalled()) {
                                UserStore.wxPayFlag = 1;
                                JSONObject data = jsonObject.optJSONObject("data").optJSONObject("pay_info");
                                PayReq request = new PayReq();
                                request.appId = data.optString("appid");
                                request.partnerId = data.optString("mch_id");
                                request.prepayId = data.optString("prepay_id");
                                request.packageValue = data.optString("package");
                                request.nonceStr = data.optString("nonce_str");
                                request.timeStamp = data.optInt("timestamp") + "";
                                request.sign = data.optString("sign");
                                api.sendReq(request);
                                Logger.d("sign---》" + data.optString("sign"));
                            } else {
                                ToastUtils.show("请先安装微信客户端");
                            }
                        } else {
                            ToastUtils.show("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, params);
    }
}
