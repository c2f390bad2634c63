/*
 * Handles the campaign list's reply on the given looper: a successful reply's data rows replace
 * the list's items and the adapter redraws; a failed reply or an unreadable body shows a message
 * instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.campaign.HotPagaView;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reply of the campaign list: its rows replace the list's items, and the list shows. */
public class HotDataHandler extends Handler {

    private final HotPagaView view;

    public HotDataHandler(HotPagaView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before any check, so the list view is updated for every reply, failed ones
        // included.
        HotPagaView.updateListView(view);
        if (!ReplyText.ok(msg)) {
            HotPagaView.showMessage(view, ReplyText.of(msg));
            return;
        }
        try {
            JSONArray rows = new JSONObject((String) msg.obj).getJSONArray("data");
            HotPagaView.getItems(view).clear();
            for (int i = 0; i < rows.length(); i++) {
                HotPagaView.getItems(view).add(new CampaignInfo(rows.getJSONObject(i)));
            }
            HotPagaView.getAdapter(view).notifyDataSetChanged();
            // Reached only when every row parsed; a parse error jumps to the catch and skips this.
            HotPagaView.setLoadingState(view, true);
        } catch (Exception e) {
            HotPagaView.showMessage(view, "网络连接错误");
        }
    }
}
