/*
 * Downloads a file over HTTP into the app's external Downloads files directory while a horizontal
 * progress dialog is shown, then opens it in another app through a FileProvider Uri. download
 * builds and shows the dialog on the calling thread and copies the response body on a new
 * background thread. Progress percentages are posted to the main looper, followed by a final step
 * that dismisses the dialog and either opens the file or shows a failure toast. Each getInstance
 * or with call returns a new object that holds the application context.
 */
package com.pelberen.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.pelberen.net.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件（电子保单 PDF）下载：带进度框下载到应用外部文件目录 Download/ 下，完成后用系统应用打开。
 */
public class FileDownloader {

    private final Context context;
    /**
     * Bound to the main looper, so dialog updates made from the download thread run on the UI
     * thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    private FileDownloader(Context context) {
        // Only the application context is kept; work that needs an activity uses the Activity
        // passed to download.
        this.context = context.getApplicationContext();
    }

    public static FileDownloader getInstance(Context context) {
        return new FileDownloader(context);
    }

    public static FileDownloader with(Context context) {
        return new FileDownloader(context);
    }

    /** 下载 url 保存为 fileName，message 为进度框文字 */
    public void download(final Activity activity, final String url, String message, final String fileName) {
        // An empty url returns before any dialog is shown.
        if (url == null || url.length() == 0) {
            ToastUtils.show(activity, "下载地址为空");
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        // The dialog cannot be cancelled, so it stays until the final posted step dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        final File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // When getExternalFilesDir returns null, the file goes to internal files instead; an
        // existing file with the same name is overwritten.
        final File target = new File(dir != null ? dir : context.getFilesDir(), fileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                // A url that Request.Builder cannot parse throws IllegalArgumentException, which
                // is caught below as a failed download.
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
                                // When the server sends no length, contentLength is -1 and the bar
                                // stays at 0 while the copy continues.
                                if (total > 0) {
                                    // Multiplying before dividing keeps precision: 3000 of 12000
                                    // bytes gives 300000 / 12000 = 25.
                                    final int percent = (int) (done * 100 / total);
                                    main.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.setProgress(percent);
                                        }
                                    });
                                }
                            }
                        }
                        // Reached only after the streams close without error; a non-success status
                        // leaves ok false.
                        ok = true;
                    }
                } catch (IOException | IllegalArgumentException e) {
                    ok = false;
                }
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissal is skipped while the activity is finishing, since its window
                        // may already be going away.
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                        if (success) {
                            open(activity, target);
                        } else {
                            ToastUtils.show(activity, "下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    private void open(Activity activity, File file) {
        try {
            // The authority is the package name plus .fileprovider and must match a provider
            // declared for this app; a file outside that provider's paths throws
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, file.getName().toLowerCase().endsWith(".pdf") ? "application/pdf" : "*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            // When no app can open the file, the saved path is shown so the user can still find
            // it.
            ToastUtils.show(activity, "已保存到 " + file.getAbsolutePath());
        }
    }
}
