package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.MyCartActivity;
import com.pelberen.ui.myinfo.MyOrderActivity;

import org.json.JSONObject;

/**
 * Reply of the cart's payment: the paid items have left the cart, which loads again; an order still
 * in the unpaid state (the screen's status code) shows the failure, a paid one the success and the
 * order list.
 */
public class PayCallbackHandler extends Handler {

    private final MyCartActivity activity;

    public PayCallbackHandler(MyCartActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        MyCartActivity.hideLoading(activity);
        if (!ReplyText.ok(msg)) {
            MyCartActivity.showToastFor(activity, ReplyText.of(msg));
            return;
        }
        MyCartActivity.setCurrentPage(activity, 1);
        MyCartActivity.getCartAdapter(activity).clear();
        MyCartActivity.reloadCart(activity);
        AlertDialog dialog;
        try {
            String state = new JSONObject((String) msg.obj).getJSONObject("data").optString("state");
            if (MyCartActivity.getStatusCode(activity).equals(state)) {
                dialog = new PayFailDialog(activity, activity);
                dialog.setMessage("订单未支付");
            } else {
                activity.startActivity(new Intent(activity, MyOrderActivity.class));
                dialog = new PaySuccessDialog(activity, activity);
                dialog.setMessage("支付成功");
            }
        } catch (Exception e) {
            MyCartActivity.showToastFor(activity, "网络连接错误");
            return;
        }
        dialog.show();
    }
}
