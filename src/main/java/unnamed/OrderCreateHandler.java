package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.insurance.ConfirmationOfOrdersActivity;

/**
 * The createOrder reply: ends the wait and shows the server's word (the order made, or why not).
 */
public class OrderCreateHandler extends Handler {

    private final ConfirmationOfOrdersActivity activity;

    public OrderCreateHandler(ConfirmationOfOrdersActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ConfirmationOfOrdersActivity.refresh(activity);
        ConfirmationOfOrdersActivity.showToastOn(activity, msg.getData().getString("responseMessage"));
    }
}
