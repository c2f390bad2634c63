/*
 * Runs on the given looper when an order list request replies. The loading indicator and the pull
 * refresh are ended first, whatever the outcome, and a failed reply shows its text as a toast. On
 * success each object in the reply's "data" array becomes an OrderModel, and the batch is appended
 * to the activity's adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.MyOrderActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reply of an order list page: its orders join the list. */
public class OrderListHandler extends Handler {

    private final MyOrderActivity activity;

    public OrderListHandler(MyOrderActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        MyOrderActivity.hideLoadingFor(activity);
        MyOrderActivity.finishRefreshFor(activity);
        if (!ReplyText.ok(msg)) {
            MyOrderActivity.showToastFor(activity, ReplyText.of(msg));
            return;
        }
        try {
            // Any failure while parsing, such as obj not being a string or "data" not being an
            // array, goes to the catch. Orders parsed before the failure are dropped, because
            // addAll is never reached.
            JSONArray rows = new JSONObject((String) msg.obj).getJSONArray("data");
            ArrayList<OrderModel> orders = new ArrayList<OrderModel>();
            for (int i = 0; i < rows.length(); i++) {
                orders.add(new OrderModel(rows.getJSONObject(i)));
            }
            MyOrderActivity.getAdapter(activity).addAll(orders);
        } catch (Exception e) {
            MyOrderActivity.showToastFor(activity, "网络连接错误");
        }
    }
}
