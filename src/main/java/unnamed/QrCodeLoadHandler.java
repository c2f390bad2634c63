/*
 * Handles the reply that carries the QR code address. A failed reply shows its text as a toast. On
 * success the "url" of the reply's "data" object is stored under "QRCODE_URL" and then loaded into
 * the screen's QR code view. Any parse failure shows the network-error text.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.MoreActivity;

import org.json.JSONObject;

/**
 * Reply with the address of the user's QR code: kept under "QRCODE_URL", then the image is shown.
 */
public class QrCodeLoadHandler extends Handler {

    private final MoreActivity activity;

    public QrCodeLoadHandler(MoreActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!ReplyText.ok(msg)) {
            MoreActivity.showToastFor(activity, ReplyText.of(msg));
            return;
        }
        try {
            // optString gives "" when "url" is missing, and that empty address is still stored and
            // loaded.
            String url = new JSONObject((String) msg.obj).getJSONObject("data").optString("url");
            Prefs.putString(activity, "QRCODE_URL", url);
            MoreActivity.loadQrCodeFor(activity, MoreActivity.getQrCodeView(activity), url);
        } catch (Exception e) {
            MoreActivity.showToastFor(activity, "网络连接错误");
        }
    }
}
