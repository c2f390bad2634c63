/*
 * A failed reply shows its text and stops. A good reply is parsed for its data object, whose
 * title, detail and content strings go into the screen's three text views.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.campaign.CampaignDetailActivity;

import org.json.JSONObject;

/** Reply of a campaign's detail: its title, summary and text fill the screen. */
public class DetailHandler extends Handler {

    private final CampaignDetailActivity activity;

    public DetailHandler(CampaignDetailActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!ReplyText.ok(msg)) {
            CampaignDetailActivity.showMessage(activity, ReplyText.of(msg));
            return;
        }
        // A body that is not JSON or has no data object lands in the catch and shows a generic
        // network error; a missing key inside data gives empty text through optString.
        try {
            JSONObject data = new JSONObject((String) msg.obj).getJSONObject("data");
            CampaignDetailActivity.getTitleView(activity).setText(data.optString("title"));
            CampaignDetailActivity.getDetailView(activity).setText(data.optString("detail"));
            CampaignDetailActivity.getContentView(activity).setText(data.optString("content"));
        } catch (Exception e) {
            CampaignDetailActivity.showMessage(activity, "网络连接错误");
        }
    }
}
