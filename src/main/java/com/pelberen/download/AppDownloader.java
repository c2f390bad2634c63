/*
 * Downloads an APK on a background thread and then hands it to the system installer. The
 * constructor shows a non-cancelable horizontal progress dialog and starts the download at once,
 * so constructing the object is the only call needed. The worker thread streams the body to the
 * file and posts progress and the final result to the main thread through a Handler, where the
 * dialog and toasts are touched. On success, install opens the file through a FileProvider URI; on
 * failure, a toast is shown instead.
 */
package com.pelberen.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.pelberen.net.HttpClient;
import com.pelberen.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 新版本安装包下载：创建即开始，用 OkHttp 下载到应用外部文件目录 Download/app-update.apk，
 * 进度框显示百分比，完成后调起系统安装。
 */
public class AppDownloader {

    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ProgressDialog dialog;

    public AppDownloader(Activity activity, String url) {
        this.activity = activity;
        dialog = new ProgressDialog(activity);
        dialog.setTitle("正在下载新版本");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.show();
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Falls back to internal files when getExternalFilesDir returns null because external
        // storage is unavailable. An existing file with the same name is overwritten.
        download(url, new File(dir != null ? dir : activity.getFilesDir(), "app-update.apk"));
    }

    private void download(final String url, final File target) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                // try-with-resources closes the response on every path. OkHttp's
                // Request.Builder.url throws IllegalArgumentException for a malformed URL, which
                // the catch below turns into a failure.
                try (Response response = HttpClient.client().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        long total = response.body().contentLength();
                        try (InputStream in = response.body().byteStream();
                             OutputStream out = new FileOutputStream(target)) {
                            byte[] buf = new byte[8192];
                            long done = 0;
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                                done += n;
                                // contentLength is -1 when the server sends no length, and the bar
                                // then stays at 0. The long multiplication keeps the percentage
                                // exact: 4096 of 8192 bytes gives 409600 / 8192 = 50.
                                if (total > 0) {
                                    onProgress((int) (done * 100 / total));
                                }
                            }
                        }
                        // Set only after the streams close without error; an unsuccessful response
                        // or a missing body leaves ok false.
                        ok = true;
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // A read or write error mid-transfer also lands here, leaving a partial file
                    // on disk that is not installed.
                    ok = false;
                }
                onFinished(ok, target);
            }
        }).start();
    }

    private void onProgress(final int percent) {
        main.post(new Runnable() {
            @Override
            public void run() {
                dialog.setProgress(percent);
            }
        });
    }

    private void onFinished(final boolean ok, final File apk) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed only while it is showing and the activity is not
                // finishing, so a window being torn down is left alone.
                if (dialog.isShowing() && !activity.isFinishing()) {
                    dialog.dismiss();
                }
                if (!ok) {
                    ToastUtils.show(activity, "下载失败，请稍后重试");
                    return;
                }
                install(apk);
            }
        });
    }

    private void install(File apk) {
        try {
            // The authority must match a provider declared as packageName.fileprovider whose paths
            // cover the download directory. Otherwise getUriForFile throws
            // IllegalArgumentException, and the toast shows the saved path instead.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Grants the installer read access to the content URI; NEW_TASK lets the installer
            // start in its own task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            ToastUtils.show(activity, "安装包已保存到 " + apk.getAbsolutePath());
        }
    }
}
