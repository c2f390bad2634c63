/*
 * Handler on the given looper for a category's product list. It first calls reloadData. On a
 * status-1000 reply it turns each element of the "data" array into an InsuranceItem and passes the
 * list to the adapter's setItems.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.insurance.TrafficActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reply of a category's products: its rows become the list's rows. */
public class TrafficCategoryHandler extends Handler {

    private final TrafficActivity activity;

    public TrafficCategoryHandler(TrafficActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the status check, so it happens for failed replies as well.
        TrafficActivity.reloadData(activity);
        if (!ReplyText.ok(msg)) {
            TrafficActivity.showMessage(activity, ReplyText.of(msg));
            return;
        }
        try {
            // Rows are built into a local list and handed over only once all of them parse. If any
            // element fails, the adapter keeps its previous rows and the network error message is
            // shown.
            JSONArray rows = new JSONObject((String) msg.obj).getJSONArray("data");
            ArrayList<InsuranceItem> items = new ArrayList<InsuranceItem>();
            for (int i = 0; i < rows.length(); i++) {
                items.add(new InsuranceItem(rows.getJSONObject(i)));
            }
            TrafficActivity.getAdapter(activity).setItems(items);
        } catch (Exception e) {
            TrafficActivity.showMessage(activity, "网络连接错误");
        }
    }
}
