/*
 * Runs one download per execute: the wheel shows before the work, the body is written to the cache
 * file in the background, and back on the main thread the wheel hides and the handler is told the
 * outcome.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelberen.net.HttpClient;
import com.pelberen.view.ProgressWheel;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an image into StorageConfig.cacheDir under the last part of its URL; the handler gets
 * what = 1 with the file's path, or what = -1.
 */
public class ImageDownloadTask extends AsyncTask<String, Void, String> {

    private final ProgressWheel wheel;
    private final Handler handler;

    public ImageDownloadTask(ProgressWheel wheel, Handler handler) {
        this.wheel = wheel;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        wheel.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(String... urls) {
        String url = urls[0];
        // Only the first URL is used. The file name is what follows the last slash, e.g.
        // img/a/pic.png gives pic.png; a URL with no slash keeps its whole text as the name.
        File file = new File(StorageConfig.cacheDir, url.substring(url.lastIndexOf('/') + 1));
        // try-with-resources closes the response on every path, including the early null return.
        try (Response response = HttpClient.client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // Creates the cache folder if needed before writing.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(response.body().bytes());
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        wheel.setVisibility(View.GONE);
        Message msg = Message.obtain();
        msg.what = path == null ? -1 : 1;
        msg.obj = path;
        handler.sendMessage(msg);
    }
}
