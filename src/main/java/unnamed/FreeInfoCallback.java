/*
 * Built on the main looper whatever thread creates it, so it can set the fee screen's views
 * directly. A failed reply toasts its text. A good one parses the data object, writes the total
 * and the three kinds' sums as text, and stores the QQ number only when one is given.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.FreeManageActivity;

import org.json.JSONObject;

/**
 * Reply of the service fee summary: the total and the sums of the three kinds, and the service QQ
 * number.
 */
public class FreeInfoCallback extends Handler {

    private final FreeManageActivity activity;

    public FreeInfoCallback(FreeManageActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!ReplyText.ok(msg)) {
            FreeManageActivity.showToastFor(activity, ReplyText.of(msg));
            return;
        }
        // Invalid JSON or a missing data object ends in the catch with a generic network error; a
        // missing sum shows as empty text.
        try {
            JSONObject data = new JSONObject((String) msg.obj).getJSONObject("data");
            FreeManageActivity.getServiceMoneyView(activity).setText(data.optString("service_money"));
            FreeManageActivity.getSingleFreeView(activity).setText(data.optString("gr"));
            FreeManageActivity.getFirstFreeView(activity).setText(data.optString("first"));
            FreeManageActivity.getTwoFreeView(activity).setText(data.optString("second"));
            // An empty or missing qq keeps whatever number the screen already holds.
            if (data.optString("qq").length() > 0) {
                FreeManageActivity.setQqNumber(activity, data.optString("qq"));
            }
        } catch (Exception e) {
            FreeManageActivity.showToastFor(activity, "网络连接错误");
        }
    }
}
