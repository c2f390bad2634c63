/*
 * Handles the reply for one ledger page on the given looper. It first ends the loading and
 * pull-to-refresh states, then either shows the reply's error text or appends the page's data
 * array to the activity's adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.MyIntegrationListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply of one page of the points ledger: its rows are added to the list.
 */
public class IntegraListHandler extends Handler {

    private final MyIntegrationListActivity activity;

    public IntegraListHandler(MyIntegrationListActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before any check, so a failed or malformed reply still stops the spinner and the
        // refresh.
        MyIntegrationListActivity.hideLoadingFor(activity);
        MyIntegrationListActivity.finishRefreshFor(activity);
        if (!ReplyText.ok(msg)) {
            MyIntegrationListActivity.showToastFor(activity, ReplyText.of(msg));
            return;
        }
        try {
            JSONArray rows = new JSONObject((String) msg.obj).getJSONArray("data");
            // An empty page shows the no-records toast, and addAll below still runs, adding
            // nothing.
            if (rows.length() == 0) {
                MyIntegrationListActivity.showToastFor(activity, "暂无积分记录");
            }
            MyIntegrationListActivity.getAdapter(activity).addAll(rows);
        } catch (Exception e) {
            MyIntegrationListActivity.showToastFor(activity, "网络连接错误");
        }
    }
}
