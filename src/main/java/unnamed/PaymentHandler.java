/*
 * Handles the payOrder reply. refresh is called first for every reply. The toast text starts as
 * the bundle's responseMessage, and when responseCode equals ApiClient.CODE_20000 it is replaced
 * by the "msg" field of the reply's "data" object.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.insurance.ConfirmationOfOrdersActivity;

import org.json.JSONObject;

/**
 * The payOrder reply: ends the wait and shows the order's pay state ("msg"), or why the payment
 * was refused.
 */
public class PaymentHandler extends Handler {

    private final ConfirmationOfOrdersActivity activity;

    public PaymentHandler(ConfirmationOfOrdersActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ConfirmationOfOrdersActivity.refresh(activity);
        String text = msg.getData().getString("responseMessage");
        if (ApiClient.CODE_20000.equals(msg.getData().getString("responseCode"))) {
            try {
                // getString throws when "msg" is missing. The catch then keeps responseMessage as
                // the text, so a toast is still shown.
                text = new JSONObject((String) msg.obj).getJSONObject("data").getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ConfirmationOfOrdersActivity.showToastOn(activity, text);
    }
}
