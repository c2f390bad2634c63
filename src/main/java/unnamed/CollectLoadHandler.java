/*
 * Handles the favourites reply: the progress indicator is hidden, a reply that ReplyText rejects
 * shows its text and stops, and otherwise the data array becomes CollectItem objects.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.MyCollectActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reply of the favourites list: its rows become the list's items and the list gets its adapter. */
public class CollectLoadHandler extends Handler {

    private final MyCollectActivity activity;

    public CollectLoadHandler(MyCollectActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        MyCollectActivity.hideProgress(activity);
        if (!ReplyText.ok(msg)) {
            MyCollectActivity.showToast(activity, ReplyText.of(msg));
            return;
        }
        try {
            JSONArray rows = new JSONObject((String) msg.obj).getJSONArray("data");
            ArrayList<CollectItem> items = new ArrayList<CollectItem>();
            for (int i = 0; i < rows.length(); i++) {
                items.add(new CollectItem(rows.getJSONObject(i)));
            }
            // The items are stored on the screen before a new CollectAdapter is created and
            // attached, so every successful reply replaces both the list and the adapter.
            MyCollectActivity.setItems(activity, items);
            MyCollectActivity.setAdapter(activity, activity.new CollectAdapter());
            MyCollectActivity.getCollectListView(activity).setAdapter(MyCollectActivity.getAdapter(activity));
        } catch (Exception e) {
            MyCollectActivity.showToast(activity, "网络连接错误");
        }
    }
}
