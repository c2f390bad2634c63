package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.OrderAddressActivity;

/** Reply of a new order address: the loading dialog closes, the server's message shows, and a saved address closes the form. */
public class OrderAddressHandler extends Handler {

    private final OrderAddressActivity activity;

    public OrderAddressHandler(OrderAddressActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        OrderAddressActivity.dismissLoading(activity);
        OrderAddressActivity.showMessage(activity, ReplyText.of(msg));
        if (ReplyText.ok(msg)) {
            activity.finish();
        }
    }
}
