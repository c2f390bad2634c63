package unnamed;

import android.os.Looper;
import android.view.View;

import com.pelberen.ui.myinfo.MyDetialOrderActivity;

/** The confirm button of the order detail's payment: the order is paid, its state comes back to the screen. */
public class PayConfirmListener implements View.OnClickListener {

    private final MyDetialOrderActivity activity;

    public PayConfirmListener(MyDetialOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyDetialOrderActivity.getConfirmDialog(activity).dismiss();
        MyDetialOrderActivity.showProgress(activity);
        OrderModel order = MyDetialOrderActivity.getOrder(activity);
        ApiClient.getInstance(activity).pay(UserSession.getToken(activity), order.getOrderNo(), "", "订单付款",
                new OrderStatusHandler(activity, Looper.getMainLooper(), order));
    }
}
