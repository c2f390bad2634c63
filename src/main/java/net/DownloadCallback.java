/*
 * Writes a successful OkHttp response body to dirPath/fileName and posts percent progress and the
 * outcome to the main thread through one Handler. A failed call, a non-2xx response or any
 * exception while copying posts a CallbackTask, which ends in the subclass's onError. A finished
 * copy posts a CallbackRunnable with the file, call and response.
 */
package net;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import runner.CallbackRunnable;

public abstract class DownloadCallback implements Callback {
    public final String dirPath;
    public final String fileName;
    /**
     * Bound to the main looper, so every posted task runs on the UI thread whatever thread OkHttp
     * calls back on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadCallback(String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        handler.post(new CallbackTask(this, 0));
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            handler.post(new CallbackTask(this, 1));
            return;
        }
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            is = response.body().byteStream();
            long total = 0;
            File file = new File(dirPath, fileName);
            // Either branch ends with an empty file, since the FileOutputStream below creates or
            // truncates it.
            if (file.exists()) {
                file.delete();
            } else {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                long fileSize = response.body().contentLength();
                fos.write(buf, 0, len);
                total += len;
                // Percent of bytes so far, truncated: 4096 of 10240 bytes gives 40.
                int sum = (int) ((total / (double) fileSize) * 100);
                handler.post(new DispatchTask(sum, 0, this));
            }

            fos.flush();
            handler.post(new CallbackRunnable(this, file, call, response, 2));

        } catch (Exception e) {
            e.printStackTrace();
            handler.post(new CallbackTask(this, 2));
        } finally {
            // Both streams are closed on success and on failure; an error while closing is only
            // printed.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void onError();
}
