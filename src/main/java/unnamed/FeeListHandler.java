package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.ServiceFreeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply of one page of service fees: its rows are added to the list; past the last page the page
 * number goes back to the last one that had rows.
 */
public class FeeListHandler extends Handler {

    private final ServiceFreeActivity activity;

    public FeeListHandler(ServiceFreeActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ServiceFreeActivity.hideLoading(activity);
        ServiceFreeActivity.finishLoadingFrom(activity);
        if (!ReplyText.ok(msg)) {
            ServiceFreeActivity.showMessage(activity, ReplyText.of(msg));
            return;
        }
        try {
            JSONArray rows = new JSONObject((String) msg.obj).getJSONArray("data");
            if (rows.length() == 0) {
                ServiceFreeActivity.showMessage(activity, "暂无更多记录");
                if (ServiceFreeActivity.getPage(activity) > 1) {
                    ServiceFreeActivity.setPage(activity, ServiceFreeActivity.getPage(activity) - 1);
                }
            }
            ServiceFreeActivity.getListAdapter(activity).addAll(rows);
        } catch (Exception e) {
            ServiceFreeActivity.showMessage(activity, "网络连接错误");
        }
    }
}
