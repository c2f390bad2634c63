package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.MyCenterActivity;

import org.json.JSONObject;

/** Reply with the address of the user's QR code: kept under "QRCODE_URL", then the centre's QR code view shows it. */
public class QrcodeLoadHandler extends Handler {

    private final MyCenterActivity activity;

    public QrcodeLoadHandler(MyCenterActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!ReplyText.ok(msg)) {
            MyCenterActivity.showToast(activity, ReplyText.of(msg));
            return;
        }
        try {
            String url = new JSONObject((String) msg.obj).getJSONObject("data").optString("url");
            Prefs.putString(activity, "QRCODE_URL", url);
            MyCenterActivity.getQrcodeView(activity).setQrcodeUrl(url);
        } catch (Exception e) {
            MyCenterActivity.showToast(activity, "网络连接错误");
        }
    }
}
