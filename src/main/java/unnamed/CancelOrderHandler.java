/*
 * Handles the cancel-order reply on the given looper: the confirmation screen refreshes first,
 * then the server's responseMessage from the message's data bundle is shown as a toast, whether or
 * not the cancel succeeded.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.insurance.ConfirmationOfOrdersActivity;

/**
 * The cancelOrder reply: shows the server's word (the order cancelled, or why not).
 */
public class CancelOrderHandler extends Handler {

    private final ConfirmationOfOrdersActivity activity;

    public CancelOrderHandler(ConfirmationOfOrdersActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ConfirmationOfOrdersActivity.refresh(activity);
        ConfirmationOfOrdersActivity.showToastOn(activity, msg.getData().getString("responseMessage"));
    }
}
