/*
 * Downloads an image on a new background thread and writes its bytes into a new MediaStore image
 * entry under Pictures. A toast then reports whether it worked.
 */
package com.pelberen.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.pelberen.net.HttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片保存到系统相册（Pictures 目录）。
 */
public class ImageUtils {

    /** 下载 url 指向的图片并存入相册，完成后提示 */
    public static void saveImage(final Context context, final String url) {
        // Only the application context is captured, so the thread holds no activity reference.
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try (Response response = HttpClient.client().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        ContentValues values = new ContentValues();
                        // The display name uses the current milliseconds, and the entry is
                        // declared image/jpeg whatever format the server sends.
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, "img_" + System.currentTimeMillis() + ".jpg");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        // RELATIVE_PATH is a MediaStore column from Android 10 onward.
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                        // insert returns null when the entry cannot be created, which leaves ok
                        // false.
                        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        if (uri != null) {
                            try (InputStream in = response.body().byteStream();
                                 OutputStream out = app.getContentResolver().openOutputStream(uri)) {
                                byte[] buf = new byte[8192];
                                int n;
                                // A null output stream skips the copy, and ok then ends up false.
                                while (out != null && (n = in.read(buf)) != -1) {
                                    out.write(buf, 0, n);
                                }
                                ok = out != null;
                            }
                        }
                    }
                } catch (IOException | IllegalArgumentException | SecurityException e) {
                    ok = false;
                }
                // Runs on the download thread, not the main thread.
                ToastUtils.show(app, ok ? "图片已保存到相册" : "图片保存失败");
            }
        }).start();
    }
}
