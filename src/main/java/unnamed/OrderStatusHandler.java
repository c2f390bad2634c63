/*
 * One handler type serves two screens, and the constructor chosen decides which. handleMessage
 * first reads the state from the reply's "data" object, and keeps null when the reply failed or
 * the parse threw. It then branches on whether a list activity is set. The list path shows the
 * state label, resets paging to 1, clears the adapter and loads again. The detail path writes the
 * state into the given order, then updates the state label and the pay button and shows a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.pelberen.ui.myinfo.MyDetialOrderActivity;
import com.pelberen.ui.myinfo.MyOrderActivity;

import org.json.JSONObject;

/**
 * Reply with an order's state (its status query or its payment). On the order list the state is
 * shown and the list loads again from its first page; on the order detail the order takes the state,
 * and the pay button stays only while it is unpaid.
 */
public class OrderStatusHandler extends Handler {

    /**
     * Exactly one of the two activity fields is non-null. handleMessage treats a null listActivity
     * as the detail case, which also needs order.
     */
    private final MyOrderActivity listActivity;
    private final MyDetialOrderActivity detailActivity;
    private final OrderModel order;

    public OrderStatusHandler(MyOrderActivity activity, Looper looper) {
        super(looper);
        this.listActivity = activity;
        this.detailActivity = null;
        this.order = null;
    }

    public OrderStatusHandler(MyDetialOrderActivity activity, Looper looper, OrderModel order) {
        super(looper);
        this.listActivity = null;
        this.detailActivity = activity;
        this.order = order;
    }

    @Override
    public void handleMessage(Message msg) {
        // Null means no usable state. optString gives "" rather than null for a missing key, so an
        // empty state still goes down the success path.
        String state = null;
        if (ReplyText.ok(msg)) {
            try {
                state = new JSONObject((String) msg.obj).getJSONObject("data").optString("state");
            } catch (Exception e) {
                state = null;
            }
        }
        if (listActivity != null) {
            MyOrderActivity.hideLoadingFor(listActivity);
            if (state == null) {
                // The error text depends on the cause. If the reply was OK but could not be
                // parsed, the network-error text is shown; if the reply itself failed, its own
                // text is shown.
                MyOrderActivity.showToastFor(listActivity, ReplyText.ok(msg) ? "网络连接错误" : ReplyText.of(msg));
                return;
            }
            MyOrderActivity.showToastFor(listActivity, "订单状态：" + OrderModel.stateName(state));
            // These steps must run in this order. The page goes back to 1 and the adapter is
            // emptied before the load, because the list handler appends, and the new rows would
            // otherwise follow the old ones.
            MyOrderActivity.setPageNo(listActivity, 1);
            MyOrderActivity.getAdapter(listActivity).clear();
            MyOrderActivity.loadOrdersFor(listActivity);
            return;
        }
        MyDetialOrderActivity.hideProgress(detailActivity);
        if (state == null) {
            MyDetialOrderActivity.showToast(detailActivity, ReplyText.ok(msg) ? "网络连接错误" : ReplyText.of(msg));
            return;
        }
        // This changes the order object passed to the constructor. When the caller passes the
        // activity's own order, the screen keeps the new state.
        order.setState(state);
        MyDetialOrderActivity.getStateText(detailActivity).setText(order.getStateName());
        MyDetialOrderActivity.getPaymentButton(detailActivity).setVisibility(
                MyDetialOrderActivity.getStatusCode(detailActivity).equals(state) ? View.VISIBLE : View.GONE);
        MyDetialOrderActivity.showToast(detailActivity, "订单状态：" + order.getStateName());
    }
}
