/*
 * Handles the campaign list reply. It ends the list's loading state, then on success rebuilds the
 * view's items from the data array and notifies the adapter; otherwise it shows an error text.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.campaign.NewPagaView;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reply of the campaign list: its rows replace the list's items, and the list shows. */
public class NewDataHandler extends Handler {

    private final NewPagaView view;

    public NewDataHandler(NewPagaView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Called before the status check, so every reply, failed ones included, ends the loading.
        NewPagaView.updateListView(view);
        if (!ReplyText.ok(msg)) {
            NewPagaView.showMessage(view, ReplyText.of(msg));
            return;
        }
        try {
            JSONArray rows = new JSONObject((String) msg.obj).getJSONArray("data");
            // A row that fails to parse jumps to the catch after this clear. Only the rows built
            // before it are left, and the adapter is not notified.
            NewPagaView.getItems(view).clear();
            for (int i = 0; i < rows.length(); i++) {
                NewPagaView.getItems(view).add(new CampaignInfo(rows.getJSONObject(i)));
            }
            NewPagaView.getAdapter(view).notifyDataSetChanged();
            NewPagaView.setLoadingState(view, true);
        } catch (Exception e) {
            NewPagaView.showMessage(view, "网络连接错误");
        }
    }
}
