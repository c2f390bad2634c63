/*
 * Shows the user's car insurance quote history in a WebView and keeps the native title bar in step
 * with the page. onPageStarted sets the title and the visibility of the customer service button
 * from keywords in the URL. initView builds the views, overlays, WebView settings and link
 * handling, and initData (also run by retry) installs a WebChromeClient and loads the list when
 * online. Page file inputs open a gallery-or-camera chooser through startActivityForResult, and
 * onActivityResult answers the pending callback for that request code. A JavaScript bridge lets
 * the page open service chat and copy text.
 */
package com.pelberen.activity.carinsurance;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.core.content.ContextCompat;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatLauncher;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.util.List;

/**
 * 历史报价页面
 */
public class HistorQuoteActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = HistorQuoteActivity.class.getSimpleName();
    @BindView(R.id.webview)
    WebView webView;
    private LoadingView mLoadingView;

    private TextView tv_title;

    private LoadErrorView loadError;
    private RelativeLayout rl_service;//联系客服按钮

    /**
     * Creates both overlays, so initView must call it before showLoading, since mLoadingView is
     * only assigned here. Retry hides the error and runs initData again, which reinstalls the
     * chrome client and reloads the list.
     */
    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }

    @Override
    public void initView() {
        setContentView(com.pelberen.R.layout.activity_histor_quote);
        ButterKnife.bind(this);
        initLoadError();
        findViewById(com.pelberen.R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
        findViewById(com.pelberen.R.id.car_titlebar_ll).setBackgroundColor(ContextCompat.getColor(this, com.pelberen.R.color.color_toolbar));
        tv_title = findViewById(com.pelberen.R.id.titleBar_back_rightText_tv_centerText);
        tv_title.setText("历史报价");
        // The loading view stays up until onProgressChanged reports 100.
        mLoadingView.showLoading();

        rl_service = findViewById(com.pelberen.R.id.rl_service);
        rl_service.setOnClickListener(this);
        // Visible at start; onPageStarted hides it on the car info, plan and quote detail pages
        // and shows it again on the quote list.
        rl_service.setVisibility(View.VISIBLE);

        //开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        //初始化WebView
        WebSettings localWebSettings = webView.getSettings();
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setLoadWithOverviewMode(true);
        localWebSettings.setSupportZoom(true);
        //隐藏WebView原生缩放按钮
        localWebSettings.setDisplayZoomControls(false);
        localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String uA = localWebSettings.getUserAgentString();
        // pop=1 is appended straight onto the existing agent string, with no separator.
        uA = uA + "pop=1";
        localWebSettings.setUserAgentString(uA);

        HistorQuoteJsBridge historQuoteJsBridge = new HistorQuoteJsBridge(this);
        // The page reaches app_service and app_copy through the global name android.
        webView.addJavascriptInterface(historQuoteJsBridge, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The hit test describes the element last touched. It is read before the URL
                // checks because the external-link branch needs its type.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // tel: links are never loaded. A call dialog is posted to the view's queue
                // instead, and both the number shown and the one dialed are fixed in the code, not
                // read from url.
                if (url.startsWith("tel:")) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            final CallDialog dialog = new CallDialog(HistorQuoteActivity.this, "4000-123-456");
                            dialog.show();
                            dialog.setOnCancelClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setOnCallClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // Dialing needs CALL_PHONE, so the call intent starts only on
                                    // grant; the dialog is dismissed right after the request
                                    // either way.
                                    checkPermission(new PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000123456"));
                                            startActivity(intent);
                                        }
                                    }, R.string.camera, Manifest.permission.CALL_PHONE);
                                    dialog.dismiss();
                                }
                            });

                        }
                    });
                } else if (hitTestResult != null && hitTestResult.getType() == 7 && url.contains("kdlins")){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }else {
                    view.loadUrl(url);
                }
                // Returns true in every branch, so the WebView never loads the URL by itself; the
                // else branch loads it explicitly.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                com.orhanobut.logger.Logger.d("ranking_url", url);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Checks run in this order and the first matching keyword wins; a URL matching
                // none keeps the previous title and button state. For example, a URL containing
                // quote_detail gives the title 报价, which the back handlers treat as the only page
                // to step back from.
                if (s.contains("myquote")) {
                    rl_service.setVisibility(View.VISIBLE);
                    tv_title.setText("历史报价");
                } else if (s.contains("car_info")) {
                    rl_service.setVisibility(View.GONE);

                    tv_title.setText("车辆信息");
                } else if (s.contains("plan_choose")) {
                    rl_service.setVisibility(View.GONE);

                    tv_title.setText("选择套餐");
                } else if (s.contains("quote_detail")) {
                    rl_service.setVisibility(View.GONE);

                    tv_title.setText("报价");
                }
            }
        });

    }

    @Override
    public void initData() {
        // The chrome client is set only when the network is up, and is set again on every retry.
        if (NetworkUtils.isNetworkAvailable(this)) {
            VdsAgent.setWebChromeClient(webView, new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only full progress removes the overlays, including any error view shown
                    // earlier.
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hideLoading();
                    }

                }

                // These three openFileChooser overloads carry no @Override. Each passes its
                // single-Uri callback to openFileChooserImpl, which answers under request code 1.
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                    openFileChooserImpl(valueCallback);
                }

                public void openFileChooser(ValueCallback<Uri> valueCallback) {
                    openFileChooserImpl(valueCallback);
                }

                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    openFileChooserImpl(valueCallback);
                }


                // The callback is parked in fileChooserCallback until the camera permission is
                // settled. On grant it moves into mUploadMessageForAndroid5 through the chooser
                // and the parked copy is cleared; on denial, onPermissionsDenied answers null.
                // Returning true keeps the page waiting for that answer.
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    fileChooserCallback = filePathCallback;
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openFileChooserImplForAndroid5(fileChooserCallback);
                            fileChooserCallback = null;
                        }
                    }, R.string.camera, Manifest.permission.CAMERA);

                    return true;
                }
            });
            webView.loadUrl("https://m.app.example/NewCarIns/myquote?enstr=" + UserStore.getEnstr(this));
        } else {
            // Without network nothing loads; the error view is shown, and its retry calls initData
            // again.
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }

    }


    /**
     * Non-null only between onShowFileChooser and the permission outcome.
     */
    ValueCallback<Uri[]> fileChooserCallback;

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied camera still answers the page's file input, with no file.
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
        }
        super.onPermissionsDenied(requestCode, perms);
    }

    /**
     * Keeps the callback for onActivityResult, then opens a chooser whose main intent picks any
     * image and whose extra option is the camera. The result arrives under request code 2.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        // createCameraIntent also sets a fresh mCameraFilePath and uri, which onActivityResult
        // later uses as the camera fallback.
        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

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
     * Wraps the given intents as the chooser's extra options under a fixed title; callers add the
     * main intent as EXTRA_INTENT afterwards.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择图片来源");
        return chooserIntent;
    }


    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * The two request codes tell onActivityResult which of the two callbacks to answer.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    private String mCameraFilePath;

    //set up intent after clicking the upload button
    private Intent createCameraIntent() {
        // Each call builds a new path named from the current millisecond time under the app's
        // external Caches folder, creating the folder if absent. It overwrites mCameraFilePath and
        // uri, and the camera app writes the photo to that file through EXTRA_OUTPUT.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = getExternalFilesDir("Caches");
        if (!externalDataDir.exists()) {
            externalDataDir.mkdirs();
        }
        mCameraFilePath = externalDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        uri = Uri.fromFile(new File(mCameraFilePath));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return cameraIntent;
    }

    private Uri uri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Code 1 answers the single-Uri callback with the returned data, or with null when the
        // result is cancelled or no intent came back. The callback is then cleared so it fires
        // only once.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);

            mUploadMessage = null;
        } else {
            // Any other request code, or code 2 with no pending callback, returns here before
            // super is called.
            if (requestCode != FILECHOOSER_RESULTCODE_FOR_ANDROID_5 || null == mUploadMessageForAndroid5) return;
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }

            // For code 2 a picked file wins. A camera shot returns no data, so an OK result whose
            // photo file exists answers with the saved uri, and anything else answers null. The
            // callback is then cleared.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else if (resultCode == RESULT_OK && mCameraFilePath != null && new File(mCameraFilePath).exists()) {
                // No picked file: fall back to the camera output
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(null);
            }
            mUploadMessageForAndroid5 = null;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }




    /**
     * With history, back steps inside the page only when the title reads 报价 and otherwise closes
     * the screen, consuming the key in both cases. Without history it finishes and still passes
     * the key to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                if ("报价".equals(tv_title.getText().toString().trim())) {
                    webView.goBack();
                } else {
                    finish();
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
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                // Same rule as the back key: step back only from the 报价 page, otherwise finish.
                if (webView.canGoBack()) {
                    if ("报价".equals(tv_title.getText().toString().trim())) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.rl_service:
                // Chat opens from the onGranted callback of a request for storage, audio and
                // camera permissions.
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatLauncher.startChat(HistorQuoteActivity.this, "YOUR_SERVICE_ID", false, "", 0);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);



                break;

        }
    }

    public class HistorQuoteJsBridge {
        Context context;

        HistorQuoteJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void app_service(String billinscode) {
            // Bridge methods are called off the UI thread, so the permission request and chat
            // launch are posted to the WebView's thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            ServiceChatLauncher.startChat(HistorQuoteActivity.this, "YOUR_SERVICE_ID", false, "", 0);
                        }
                    }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                }
            });
        }

        @JavascriptInterface
        public void app_copy(String content) {
            // Puts the page's text on the system clipboard as plain text and confirms with a
            // toast.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content);
            ToastUtils.show("复制成功");
        }
    }

}
