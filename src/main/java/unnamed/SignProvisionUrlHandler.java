/*
 * Handler on the given looper that, on a status-1000 reply, takes data.url and hands it to
 * SignActivity.setProvisionUrl; failures show nothing to the user.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.SignActivity;

import org.json.JSONObject;

/**
 * Reply with the address of the registration terms page; without one the default stays.
 */
public class SignProvisionUrlHandler extends Handler {

    private final SignActivity activity;

    public SignProvisionUrlHandler(SignActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!ReplyText.ok(msg)) {
            // A failed or non-1000 reply returns quietly, leaving the stored address unchanged.
            return;
        }
        try {
            String url = new JSONObject((String) msg.obj).getJSONObject("data").optString("url");
            // optString gives an empty string when "url" is absent, so this check keeps an empty
            // value from replacing the current address.
            if (url.length() > 0) {
                SignActivity.setProvisionUrl(activity, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
