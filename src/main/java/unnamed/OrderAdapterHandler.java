/*
 * Handles a pay request from the order list. The message carries an OrderModel, whose number is
 * stored on the activity before a confirm dialog opens. Confirming closes the dialog, shows
 * loading and sends the pay call, and the reply goes to an OrderStatusHandler on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.pelberen.ui.myinfo.MyOrderActivity;

/** The pay button of an unpaid order: once confirmed, that order is paid; its state comes back to the list. */
public class OrderAdapterHandler extends Handler {

    private final MyOrderActivity activity;

    public OrderAdapterHandler(MyOrderActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        final OrderModel order = (OrderModel) msg.obj;
        MyOrderActivity.setOrderNo(activity, order.getOrderNo());
        final CartHelper helper = MyOrderActivity.getHelper(activity);
        helper.setMessage("确定付款？");
        // The activity's dialog helper is shared, so each message replaces the confirm listener,
        // and the last order asked about is the one paid.
        helper.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.dismiss();
                MyOrderActivity.showLoadingFor(activity);
                ApiClient.getInstance(activity).pay(UserSession.getToken(activity), order.getOrderNo(), "", "订单付款",
                        new OrderStatusHandler(activity, Looper.getMainLooper()));
            }
        });
        helper.show();
    }
}
