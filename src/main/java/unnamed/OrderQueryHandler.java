/*
 * Runs on the given looper when the order detail replies. It hides the progress indicator and
 * shows the reply text as a toast on failure. Otherwise the reply's "data" object is parsed into a
 * new OrderModel, which is used only to carry the values. Its state is copied into the order the
 * activity holds, its other fields go straight into the screen's text views, and the pay button is
 * shown only when that state equals the activity's status code.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.pelberen.ui.myinfo.MyDetialOrderActivity;

import org.json.JSONObject;

/** Reply of the order detail: the order's fields fill the screen; the pay button shows only while it is unpaid. */
public class OrderQueryHandler extends Handler {

    private final MyDetialOrderActivity activity;

    public OrderQueryHandler(MyDetialOrderActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        MyDetialOrderActivity.hideProgress(activity);
        if (!ReplyText.ok(msg)) {
            MyDetialOrderActivity.showToast(activity, ReplyText.of(msg));
            return;
        }
        try {
            OrderModel detail = new OrderModel(new JSONObject((String) msg.obj).getJSONObject("data"));
            // Copying only the state keeps the activity's own order up to date for a later
            // payment. Its other fields keep the values they had before.
            MyDetialOrderActivity.getOrder(activity).setState(detail.getState());
            MyDetialOrderActivity.getOrderNoText(activity).setText(detail.getOrderNo());
            MyDetialOrderActivity.getProductText(activity).setText(detail.getProduct());
            MyDetialOrderActivity.getInsuredText(activity).setText(detail.getInsured());
            MyDetialOrderActivity.getStartTimeText(activity).setText(detail.getStartTime());
            MyDetialOrderActivity.getEndTimeText(activity).setText(detail.getEndTime());
            // The amount gets the same ¥ prefix as the list row.
            MyDetialOrderActivity.getAmountText(activity).setText("¥" + detail.getAmount());
            MyDetialOrderActivity.getOrderTimeText(activity).setText(detail.getCreateTime());
            MyDetialOrderActivity.getStateText(activity).setText(detail.getStateName());
            // For example, with status code "00", a state of "00" shows the button and "01" hides
            // it with GONE.
            MyDetialOrderActivity.getPaymentButton(activity).setVisibility(
                    MyDetialOrderActivity.getStatusCode(activity).equals(detail.getState()) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            // An exception after some setText calls leaves those fields updated and the rest
            // unchanged.
            MyDetialOrderActivity.showToast(activity, "网络连接错误");
        }
    }
}
