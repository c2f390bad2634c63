/*
 * Handler on the given looper for the terms-page address reply. It first calls reloadData. On a
 * status-1000 reply it passes data.url to loadWebPage; any other reply shows a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.pelberen.ui.insurance.ServiceItemActivity;

import org.json.JSONObject;

/**
 * Reply with the address of a product's terms page, which the screen then loads.
 */
public class ServiceItemHandler extends Handler {

    private final ServiceItemActivity activity;

    public ServiceItemHandler(ServiceItemActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs before any check, so it also happens on failure; ServiceWebChromeClient calls
        // the same method when a page reaches 100%.
        ServiceItemActivity.reloadData(activity);
        if (!ReplyText.ok(msg)) {
            Toast.makeText(activity, ReplyText.of(msg), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // A missing "url" gives an empty string from optString, while a missing "data" object
            // throws and lands in the catch.
            ServiceItemActivity.loadWebPage(activity,
                    new JSONObject((String) msg.obj).getJSONObject("data").optString("url"));
        } catch (Exception e) {
            Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
        }
    }
}
