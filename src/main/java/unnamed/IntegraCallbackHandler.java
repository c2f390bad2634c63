/*
 * Fills the points screen from the reply: three text views get the reply's numbers and the screen
 * keeps the QQ number; a failed reply shows its text and an unreadable body a fixed error message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.MyIntegrationActivity;

import org.json.JSONObject;

/**
 * Reply of the points summary: the total, the points earned by the user and those from invited
 * friends, and the service QQ number.
 */
public class IntegraCallbackHandler extends Handler {

    private final MyIntegrationActivity activity;

    public IntegraCallbackHandler(MyIntegrationActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!ReplyText.ok(msg)) {
            MyIntegrationActivity.showToastFor(activity, ReplyText.of(msg));
            return;
        }
        try {
            JSONObject data = new JSONObject((String) msg.obj).getJSONObject("data");
            // optString gives an empty string for a missing field, so a missing number blanks its
            // view.
            MyIntegrationActivity.getIntegraView(activity).setText(data.optString("integral"));
            MyIntegrationActivity.getMySelfView(activity).setText(data.optString("self_integral"));
            MyIntegrationActivity.getShareView(activity).setText(data.optString("share_integral"));
            // An empty or missing qq leaves the screen's previous number in place.
            if (data.optString("qq").length() > 0) {
                MyIntegrationActivity.setQqNumber(activity, data.optString("qq"));
            }
        } catch (Exception e) {
            MyIntegrationActivity.showToastFor(activity, "网络连接错误");
        }
    }
}
