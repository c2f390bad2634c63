/*
 * Handles the reply to submitting the insured's details: on success it parses the order from the
 * reply's data and opens the confirmation screen with it; otherwise the screen stays where it is.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.insurance.ConfirmationOfOrdersActivity;
import com.pelberen.ui.insurance.InsuredInfoActivity;

import org.json.JSONObject;

/**
 * The submitInsuredInfo reply: the order it gives opens the order confirmation ("USER_ORDER");
 * a refusal shows the server's message.
 */
public class InsuredInfoSubmitHandler extends Handler {

    private final InsuredInfoActivity activity;

    public InsuredInfoSubmitHandler(InsuredInfoActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs first so the wait ends for any reply.
        InsuredInfoActivity.reloadPage(activity);
        // Success is judged by the responseCode in the message's data bundle.
        if (!ApiClient.CODE_20000.equals(msg.getData().getString("responseCode"))) {
            InsuredInfoActivity.showToastFor(activity, msg.getData().getString("responseMessage"));
            return;
        }
        try {
            OrderInfo order = OrderInfo.parse(new JSONObject((String) msg.obj).getJSONObject("data"));
            Intent intent = new Intent(activity, ConfirmationOfOrdersActivity.class);
            intent.putExtra("USER_ORDER", order);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
