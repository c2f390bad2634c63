package task;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.ShareDialog;
import app.ui.handlers.JsBridge;

/**
 * Kind 2: the page's app_share call, run on the main thread. data is the page's JSON share
 * description (title, desc, link, imgUrl, as a WeChat web share names them); it opens the share
 * sheet without the copy-link and poster options.
 */
public final class PostedTask implements Runnable {
    public final int kind;
    public final JsBridge bridge;
    public final String data;

    public PostedTask(int kind, JsBridge bridge, String data) {
        this.kind = kind;
        this.bridge = bridge;
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            JSONObject json = new JSONObject(data);
            new ShareDialog(0, bridge.activity, json.optString("link"), json.optString("title"), json.optString("desc"), json.optString("imgUrl")).show();
        } catch (JSONException e) {
            // A page that sends no JSON gets no share sheet.
        }
    }
}
