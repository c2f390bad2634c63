package unnamed;

import android.os.Looper;

import com.pelberen.ui.myinfo.MyOrderActivity;

/** Reply of the order list's status query after a payment: as OrderStatusHandler does for the list. */
public class OrderStatusCallback extends OrderStatusHandler {

    public OrderStatusCallback(MyOrderActivity activity, Looper looper) {
        super(activity, looper);
    }
}
