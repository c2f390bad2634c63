/*
 * Hosts the car information and quote pages in a WebView, loading them with the City and Carcard
 * extras from the starting intent. The WebViewClient keeps navigation in the view, sets the title
 * bar from the current URL, turns tel: links into a call dialog and sends some anchor taps to an
 * outside app. The WebChromeClient hides the loading view at full progress and answers page file
 * inputs through a chooser that offers either the camera or the gallery. The result comes back in
 * onActivityResult, or as null in onPermissionsDenied. JsBridge lets page scripts start a service
 * chat or copy text. Back navigation closes the activity once the title reads "报价".
 */
package com.pelberen.activity.carinsurance;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.ServiceChatLauncher;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pelberen.db.UserStore;

import java.io.File;
import java.util.List;

/**
 * 车险报价（网页）
 */
public class RightRwayOferActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = RightRwayOferActivity.class.getSimpleName();
    @BindView(R.id.webview)
    WebView webView;
    /**
     * 列表数据加载失败
     */
    private LoadErrorView loadError;
    private LoadingView mLoadingView;

    private TextView tv_title;

    /**
     * Read from the "City" extra. If the extra is absent this is null, and the URL gets
     * "city=null".
     */
    private String city;
    /**
     * Read from the "Carcard" extra. When it is empty or null, initData leaves car_num out of the
     * URL.
     */
    private String carcard;

    /**
     * File input callback for the older openFileChooser path. It is held until onActivityResult
     * answers it for request code FILECHOOSER_RESULTCODE.
     */
    public ValueCallback<Uri> mUploadMessage;
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Rewritten by every createCameraIntent call, so it always names the photo file offered by the
     * latest chooser.
     */
    private String mCameraFilePath;
    /**
     * Same file as mCameraFilePath, passed to the camera as EXTRA_OUTPUT. It is returned to the
     * page when the camera result carries no data.
     */
    private Uri uri;
    /**
     * Callback from onShowFileChooser. It waits here from the moment the chooser is launched until
     * onActivityResult handles FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    @Override
    public void initView() {
        setContentView(R.layout.activity_right_rway_ofer);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        initLoadError();
        findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
        findViewById(R.id.car_titlebar_ll).setBackgroundColor(ContextCompat.getColor(this, R.color.color_toolbar));
        tv_title = (TextView) findViewById(R.id.titleBar_back_rightText_tv_centerText);
        tv_title.setText("车辆信息");
        mLoadingView.show();
        // getExtras() must be non-null, so this activity has to be started with an extras bundle.
        city = getIntent().getExtras().getString("City");
        carcard = getIntent().getExtras().getString("Carcard");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置允许执行JS脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);// 将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String ua = webSettings.getUserAgentString();
        // Appends "pop=1" straight after the existing agent string, with no separator.
        webSettings.setUserAgentString(ua + "pop=1");
        final JsBridge jsBridge = new JsBridge(this);
        webView.addJavascriptInterface(jsBridge, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                WebView.HitTestResult result = view.getHitTestResult();
                // Any tel: link opens the dialog with a fixed number rather than the one in the
                // link. The work is posted to the WebView so the dialog is built on the UI thread.
                if (url.startsWith("tel:")) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            final CallDialog callDialog = new CallDialog(RightRwayOferActivity.this, "4000-000-000");
                            callDialog.show();
                            callDialog.setOnCancelClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    callDialog.dismiss();
                                }
                            });
                            callDialog.setOnCallClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    checkPermission(new PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
                                            startActivity(intent);
                                        }
                                    }, R.string.camera, Manifest.permission.CALL_PHONE);
                                    // The dialog closes as soon as the permission check starts,
                                    // without waiting for the user to grant or deny.
                                    callDialog.dismiss();
                                }
                            });
                        }
                    });
                } else if (result != null && result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE && url.contains("kdlins")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                com.orhanobut.logger.Logger.d("ranking_url", url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Checked in order, so a URL containing both "plan_choose" and "quote_detail" gets
                // "选择套餐". The "报价" title set for quote_detail makes back close the activity.
                if (url.contains("plan_choose")) {
                    tv_title.setText("选择套餐");
                } else if (url.contains("car_info")) {
                    tv_title.setText("车辆信息");
                } else if (url.contains("quote_detail")) {
                    tv_title.setText("报价");
                }
            }
        });
    }

    @Override
    public void initData() {
        if (NetworkUtils.isNetworkAvailable(RightRwayOferActivity.this)) {
            VdsAgent.setWebChromeClient(webView,new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.dismiss();
                    }
                }

                // These three openFileChooser overloads are not overrides. Older WebView versions
                // find them by name and signature, so their parameter lists must stay as written.
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooserImpl(uploadMsg);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    openFileChooserImpl(uploadMsg);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                            String capture) {
                    openFileChooserImpl(uploadMsg);
                }

                // Returning true tells the WebView this code owns filePathCallback and will call
                // onReceiveValue on it. That call comes from onActivityResult, or with null from
                // onPermissionsDenied, so the page's file input can fire again.
                @SuppressLint("NewApi")
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {
                    uploadMsg_ = filePathCallback;
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openFileChooserImplForAndroid5(uploadMsg_);
                            // Cleared after handing the callback over. From this point
                            // mUploadMessageForAndroid5 owns it, and a later denial cannot answer
                            // it a second time.
                            uploadMsg_ = null;
                        }
                    }, R.string.camera, Manifest.permission.CAMERA);
                    return true;
                }
            });
            // Example: with carcard empty and city "X", the query ends "&city=X&pop=1". With
            // carcard "Y" it ends "&city=X&car_num=Y&pop=1".
            if (TextUtils.isEmpty(carcard)) {
                webView.loadUrl("https://m.carins.example/NewCarIns/car_info?enstr=" + UserStore.getEnstr(this) + "&city=" + city + "&pop=1");
            } else {
                webView.loadUrl("https://m.carins.example/NewCarIns/car_info?enstr=" + UserStore.getEnstr(this) + "&city=" + city + "&car_num=" + carcard + "&pop=1");
            }
        } else {
            loadError.show(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    /**
     * Holds the Android 5 callback between onShowFileChooser and the permission grant or denial.
     */
    ValueCallback<Uri[]> uploadMsg_;

    /**
     * Runs for any denied request, including the call and chat checks. A file input still waiting
     * in uploadMsg_ therefore gets null whichever permission was refused.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied camera still answers the page's file input, with no file.
        if (uploadMsg_ != null) {
            uploadMsg_.onReceiveValue(null);
            uploadMsg_ = null;
        }
        super.onPermissionsDenied(requestCode, perms);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        // The callback must be stored before the chooser starts, because onActivityResult looks it
        // up by request code.
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        // The chooser shows the camera as an extra option next to the main EXTRA_INTENT, which
        // picks an openable image.
        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * 文件管理器
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        // Same chooser as the Android 5 path, but under request code FILECHOOSER_RESULTCODE, so
        // onActivityResult answers with a single Uri.
        mUploadMessage = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * 创建图片选择器
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        // The varargs array becomes the extra entries listed ahead of the main intent in the
        // chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择图片来源");
        return chooserIntent;
    }

    /**
     * 创建拍照 Intent
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The app-specific external "Caches" folder is created when it does not exist, so the
        // camera has a directory to write into.
        File cameraDataDir = getExternalFilesDir("Caches");
        if (!cameraDataDir.exists()) {
            cameraDataDir.mkdirs();
        }
        // Example path: "<external files>/Caches/<current millis>.jpg". A new name is made on each
        // call, so earlier photos are never overwritten.
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        uri = Uri.fromFile(new File(mCameraFilePath));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return cameraIntent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // This path has no camera fallback. A cancel, a non-OK result or a missing intent all
            // give null, and a camera capture therefore also gives null.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            Uri result;
            // A null pick after RESULT_OK falls back to the camera file uri if that file exists;
            // cancel gives null. Capture with EXTRA_OUTPUT writes to that file and returns no data.
            if (resultCode != RESULT_OK) {
                result = null;
            } else {
                result = intent == null ? null : intent.getData();
            }
            // Trace: camera returns RESULT_OK with a null intent, so result is null. The file at
            // mCameraFilePath exists, so the page receives uri. A cancel reaches the last branch
            // and receives null.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                com.orhanobut.logger.Logger.e("33" + result);
            } else if (resultCode == RESULT_OK && mCameraFilePath != null && new File(mCameraFilePath).exists()) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
                com.orhanobut.logger.Logger.e("44" + uri);
            } else {
                mUploadMessageForAndroid5.onReceiveValue(null);
            }
            // Cleared so a later result for the same code does not answer an input that has
            // already been answered.
            mUploadMessageForAndroid5 = null;
        } else {
            // Other request codes return here, so super only sees the two file-chooser codes.
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }

    /**
     * Page scripts reach this object as window.android. Its methods are called on a WebView
     * background thread, so UI work is posted to the WebView.
     */
    public class JsBridge {
        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void app_service(String carId) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            ServiceChatLauncher.start(RightRwayOferActivity.this, "YOUR_SERVICE_APP_ID",
                                    false, "", 0);
                        }
                    }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                }
            });
        }

        @JavascriptInterface
        public void app_copy(String carId) {
            // Puts the page-supplied text on the clipboard as plain text and confirms it with a
            // toast.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(carId);
            ToastUtils.show("复制成功");
        }
    }

    /**
     * 网页回退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back closes the activity on a "报价" page and steps back anywhere else, and
        // the key is consumed. Without history the activity finishes and super still gets the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                String type = tv_title.getText().toString().trim();
                if ("报价".equals(type)) {
                    finish();
                } else {
                    webView.goBack();
                }
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Same rule as onKeyDown, applied to the title bar back button.
        switch (v.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                if (webView.canGoBack()) {
                    String type = tv_title.getText().toString().trim();
                    if ("报价".equals(type)) {
                        finish();
                    } else {
                        webView.goBack();
                    }
                } else {
                    finish();
                }
                break;
        }
    }
}
