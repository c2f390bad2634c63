/*
 * Handles two server replies for the payment screen, selected by the final kind field: kind 0
 * reacts to a payment request, any other kind passes a successful body to the activity's initUI.
 * Each body is parsed as JSON and its integer code decides the branch; because optInt returns 0
 * when code is absent, a reply without a code counts as success. A body that is not JSON is
 * rethrown as an unchecked exception.
 */
package product;

import common.JsonCallback2;
import android.app.Activity;
import android.content.Intent;

import com.bumptech.glide.ToastUtils;
import com.pelberen.ui.mine.order.OrderActivity;
import com.pelberen.ui.mine.order.OrderDetailActivity;
import com.pelberen.ui.product.PayActivity;
import com.pelberen.ui.product.PaySuccessActivity;
import com.lzy.okgo.model.Response;

import app.dialog.SingleButtonDialog;

import org.json.JSONException;
import org.json.JSONObject;

import event.LoginStateEvent;

import org.greenrobot.eventbus.EventBus;
import events.NumberRangeData;

public final class PayResponseCallback extends JsonCallback2 {
    public final int kind;
    public final PayActivity activity;

    public PayResponseCallback(PayActivity activity, Activity activity1, int kind) {
        super(activity1,0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Response response) {
        switch (kind) {
            case 0:
                {
                    String body = (String) response.body();
                    try {
                        JSONObject json = new JSONObject(body);
                        // On success the success screen opens and a LoginStateEvent goes to the
                        // default EventBus before any other screens are closed.
                        if (json.optInt("code") == 0) {
                            activity.startActivity(new Intent(activity, PaySuccessActivity.class));
                            EventBus.getDefault().post(new LoginStateEvent());

                            // Only when order_start is 1 are the order list and order detail
                            // screens held in their static instance fields finished; a null field
                            // is skipped.
                            if (activity.order_start == 1) {
                                if (OrderActivity.instance != null) {
                                    OrderActivity.instance.finish();
                                }
                                if (OrderDetailActivity.instance != null) {
                                    OrderDetailActivity.instance.finish();
                                }
                            }


                        } else if (json.optInt("code") == -4 || json.optInt("code") == -6) {
                            SingleButtonDialog dialog = new SingleButtonDialog(activity, json.optString("message"), null, 0, "确定");
                            dialog.show();
                            dialog.listener = new NumberRangeData(this, json, 26);

                        } else {
                            // Any other nonzero code, for example -1, only shows the server
                            // message as a centered toast.
                            ToastUtils.showCenter( json.optString("message"));
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                return;
            default:
                {
                    String body = (String) response.body();
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.optInt("code") == 0) {
                            // The raw body string, not the parsed object, is handed to initUI.
                            activity.initUI(body);
                        } else {
                            ToastUtils.showCenter( json.optString("message"));
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                return;
        }
    }
}
