/*
 * Shows a web page in a WebView, taking its address from the "study_url" intent extra and adding
 * the user's enstr token as a query parameter before loading it. initView sets up the WebView,
 * exposes a JsBridge to page scripts under the name "android" and installs a long-press handler.
 * initData checks connectivity, installs the page clients and loads the page; the retry button on
 * the error view calls it again. Long-pressing a certificate image asks for confirmation and
 * storage permission, then ImageSaveTask downloads the image and save2Album writes it to external
 * storage, with the picUrl field carrying the address between these steps.
 */
package com.pelberen.activity.bgunion;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.ActivityBridge;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.ConfirmDialog8;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class BgUnionStudyOnlineActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;

    /**
     * Holds either an absolute http(s) address or a path relative to the fixed host; initData
     * decides which by checking the prefix.
     */
    private String url;    //网页地址
    private Context mContext;
    private LoadErrorView loadError;
    private LoadingView mLoadingView;

    /**
     * The retry listener hides the error view and reruns initData, which installs fresh clients
     * and reloads the page.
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

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initView() {
        setContentView(R.layout.activity_bg_union_study_online);
        mContext = this;
        ButterKnife.bind(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initLoadError();
        // The loading view stays up until the chrome client installed in initData reports progress
        // 100.
        mLoadingView.show();
        url = getIntent().getStringExtra("study_url");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings settings = webView.getSettings();
        // Only a placeholder; initData replaces this client when the device is online.
        webView.setWebViewClient(new WebViewClient());
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(true); // 支持缩放
        settings.setDisplayZoomControls(false); //隐藏webview缩放按钮

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportMultipleWindows(true);

        settings.setAppCacheEnabled(true);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        // These setters exist from API 16, so on older devices the two file-URL access rules keep
        // their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                ) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.0+ 时 HTTPS 页面中的 HTTP 内容按兼容模式加载
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The marker is appended with no space, so the agent string ends in "...pop=1" glued to
        // the previous token.
        settings.setUserAgentString(settings.getUserAgentString() + "pop=1");

        JsBridge jsBridge = new JsBridge(this);
        // Page scripts reach the bridge as window.android, for example to call app_goback_root.
        webView.addJavascriptInterface(jsBridge, "android");
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The hit-test result describes the element under the last touch, so it must be
                // read inside the long-press callback.
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                //如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 弹出保存图片的对话框

                    Logger.d("获取图片链接 = " + hitTestResult.getExtra());
                    // 只处理证书图片链接
                    String url = hitTestResult.getExtra();
                    // Only addresses containing the cert_img path get the save dialog; other
                    // images still reach the return below and consume the long press without any
                    // action.
                    if (url.contains("upload/league/cert_img")) {
                        final ConfirmDialog8 confirmDialog = new ConfirmDialog8(mContext, "提示", "保存图片到本地", "取消", "确定");
                        confirmDialog.show();
                        confirmDialog.setOnDialogClickListener(new ConfirmDialog8.DialogClickListener() {
                            @Override
                            public void onConfirm(View v) {
                                // Stored in a field because ImageSaveTask and save2Album both read
                                // picUrl instead of the task's parameter; a later confirmed long
                                // press overwrites it.
                                picUrl = hitTestResult.getExtra();
                                Logger.d("获取图片链接 = " + picUrl);
                                // Only the granted path is handled; if permission is refused,
                                // nothing is saved.
                                checkPermission(new BaseActivity.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                new ImageSaveTask().execute(picUrl);
                                            }
                                        }).start();

                                    }
                                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                                // Dismissed right after the permission request, whatever its
                                // outcome.
                                confirmDialog.dismiss();
                            }

                            @Override
                            public void onCancel(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                    }
                    // Consuming the event for any image type stops the WebView's default
                    // long-press handling.
                    return true;
                }
                // Non-image targets fall through to the default handling.
                return false;
            }
        });
    }

    private String picUrl;

    /**
     * Downloads and decodes the image in doInBackground, then hands it to save2Album on the same
     * background thread; errors post a toast through runOnUiThread because this method runs off
     * the main thread.
     */
    private class ImageSaveTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(picUrl);
                URLConnection connection = url.openConnection();
                // The cast makes a non-HTTP address throw ClassCastException, which the catch
                // below reports as a failed save; the length is -1 when the server sends none.
                int lenghtOfFile = ((HttpURLConnection) connection).getContentLength();
                connection.connect();
                InputStream input = connection.getInputStream();
                // 长度未知时使用默认缓冲区大小
                BufferedInputStream bis = lenghtOfFile > 0
                        ? new BufferedInputStream(input, lenghtOfFile)
                        : new BufferedInputStream(input);
                Bitmap bitmap = BitmapFactory.decodeStream(bis);
                bis.close();
                input.close();

                // A body that cannot be decoded gives null, and then nothing is saved and no
                // message is shown.
                if (bitmap != null) {
                    save2Album(bitmap);
                }
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
            }
            // The result is ignored; onPostExecute does nothing.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Saves into a fixed folder under the external storage root, named after the last path segment
     * of picUrl, so ".../cert_img/abc.png" becomes "abc.png" and an existing file with that name
     * is overwritten; the data is always JPEG at quality 100, whatever the extension.
     */
    private void save2Album(Bitmap bitmap) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "Acme");
        if (!appDir.exists()) {
            // mkdir creates only this one level, and its result is not checked; a failed open
            // below reports the save as failed.
            appDir.mkdir();
        }

        String[] picName = picUrl.split("/");
        String fileName = picName[picName.length - 1];
        File file = new File(appDir, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Reached only after the bytes are flushed and closed.
            onSaveSuccess(file);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Runs both steps on the UI thread because the caller is on the background thread; the scan
     * broadcast makes the new file visible to gallery apps.
     */
    private void onSaveSuccess(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));
                Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initData() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.white_ffffff), 0);
        StatusBarUtils.setTextMode(this, 1);
        // When offline, the error view appears with code 103 and its retry button reruns this
        // method.
        if (NetworkUtils.isConnected(this)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Progress 100 means the page has fully loaded, so both overlays are hidden.
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Logger.d("webview finish = " + url);
                }

                // Returning true for every request drops in-page navigations, so the WebView shows
                // only what loadUrl below loads.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {// 重写shouldOverrideUrlLoading方法
                    Logger.d("shouldOverrideUrlLoading =url =  " + url);
                    //在这里拦截url
                    return true;
                }
            });
            // The token is joined with "&" when a query already exists, else with "?"; for example
            // the relative "course/list?id=5" loads as the fixed host followed by
            // "course/list?id=5&enstr=<token>".
            if (url.startsWith("http")) {
                if (url.contains("?")) {
                    webView.loadUrl(url + "&enstr=" + UserStore.getEnstr(this));
                } else {
                    webView.loadUrl(url + "?enstr=" + UserStore.getEnstr(this));
                }
            } else {
                if (url.contains("?")) {
                    webView.loadUrl("https://m.acme.example/" + url + "&enstr=" + UserStore.getEnstr(this));
                } else
                    webView.loadUrl("https://m.acme.example/" + url + "?enstr=" + UserStore.getEnstr(this));
            }
            Logger.d("Acmeurl", "https://m.acme.example/" + url + "?enstr=" + UserStore.getEnstr(this));
        } else {
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    private class JsBridge extends ActivityBridge {
        Context hostContext;

        JsBridge(Context context) {
            super((Activity) context);
            this.hostContext = context;
        }

        @JavascriptInterface
        public void app_goback_root() {
            Logger.d("返回");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Destroying the WebView releases its native resources once the activity is gone.
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first and closes the activity only when there
        // is none; returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming the WebView together with the activity stops page work while the
        // screen is hidden.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

}
