/*
 * Routes a web page's video file input to a system chooser that offers picking a video or
 * recording one, then hands the result back to the page. A try method first clears any pending
 * request, then stores the page's callback in one of two fields: the single-Uri field for older
 * WebView, or the Uri-array field for the newer chooser API. start then launches the chooser with
 * REQUEST_VIDEO. The host activity must forward onActivityResult to handleActivityResult, which
 * delivers the Uri or null to the stored callback and then clears both fields.
 */
package com.pelberen.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页 &lt;input type=file accept=video/*&gt; 的视频选择：打开录像 / 选视频，
 * 在 onActivityResult 中把结果交回网页。返回 true 表示已由本类处理。
 */
public class FileChooserHelper {

    /** 视频选择的请求码 */
    public static final int REQUEST_VIDEO = 0x5601;

    /**
     * The single instance keeps the pending callback alive between startActivityForResult and the
     * later onActivityResult.
     */
    private static final FileChooserHelper INSTANCE = new FileChooserHelper();

    /**
     * At most one of these two fields is set at a time, because each try method clears both before
     * storing its own.
     */
    private ValueCallback<Uri> singleCallback;
    private ValueCallback<Uri[]> multiCallback;

    private FileChooserHelper() {
    }

    public static FileChooserHelper getInstance() {
        return INSTANCE;
    }

    /** 旧版 WebView：acceptType 含 video 时打开视频选择 */
    public boolean tryVideoChooser(ValueCallback<Uri> callback, String acceptType, Activity activity) {
        // A false return means the input is not for video and the caller should handle the file
        // request itself; the stored callbacks are left untouched in that case.
        if (acceptType == null || !acceptType.contains("video")) {
            return false;
        }
        // Clearing first drops a callback from an earlier, unfinished request without calling it.
        clear();
        singleCallback = callback;
        return start(activity);
    }

    /**
     * These alias methods pass their arguments straight through to the matching try method.
     */
    public boolean openVideoChooser(ValueCallback<Uri> callback, String acceptType, Activity activity) {
        return tryVideoChooser(callback, acceptType, activity);
    }

    /** Android 5.0 及以上：接受类型含 video 时打开视频选择 */
    public boolean tryVideoChooserForAndroid5(WebView webView, ValueCallback<Uri[]> callback, Activity activity,
                                              WebChromeClient.FileChooserParams params) {
        boolean video = false;
        if (params != null && params.getAcceptTypes() != null) {
            for (String t : params.getAcceptTypes()) {
                if (t != null && t.contains("video")) {
                    video = true;
                    break;
                }
            }
        }
        if (!video) {
            return false;
        }
        clear();
        multiCallback = callback;
        return start(activity);
    }

    public boolean openVideoChooser(WebView webView, ValueCallback<Uri[]> callback, Activity activity,
                                    WebChromeClient.FileChooserParams params) {
        return tryVideoChooserForAndroid5(webView, callback, activity, params);
    }

    public boolean openVideoChooserForAndroid5(WebView webView, ValueCallback<Uri[]> callback, Activity activity,
                                               WebChromeClient.FileChooserParams params) {
        return tryVideoChooserForAndroid5(webView, callback, activity, params);
    }

    private boolean start(Activity activity) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("video/*");
        Intent chooser = Intent.createChooser(pick, "选择视频");
        // EXTRA_INITIAL_INTENTS adds the camera recording option next to the apps that answer the
        // video pick.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_VIDEO_CAPTURE)});
        try {
            activity.startActivityForResult(chooser, REQUEST_VIDEO);
            return true;
        } catch (ActivityNotFoundException e) {
            cancel();
            return false;
        }
    }

    /** 把选择结果交回网页；不是本类发起的请求时返回 false */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A matching request code with no stored callback is also reported as not handled.
        if (requestCode != REQUEST_VIDEO || (singleCallback == null && multiCallback == null)) {
            return false;
        }
        // Cancelling, or an OK result that carries no data, produces null, which the page receives
        // as no file chosen.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (singleCallback != null) {
            singleCallback.onReceiveValue(uri);
        }
        if (multiCallback != null) {
            // The array form wraps the one chosen Uri, or passes null instead of an empty array.
            multiCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        }
        // Clearing after delivery makes a repeated result for the same request code return false.
        clear();
        return true;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return handleActivityResult(requestCode, resultCode, data);
    }

    private void cancel() {
        if (singleCallback != null) {
            singleCallback.onReceiveValue(null);
        }
        if (multiCallback != null) {
            multiCallback.onReceiveValue(null);
        }
        clear();
    }

    private void clear() {
        singleCallback = null;
        multiCallback = null;
    }
}
