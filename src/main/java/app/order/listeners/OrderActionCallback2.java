/*
 * Handles the JSON reply of two order actions, chosen by kind. Kind 0 shows a fixed confirmation
 * toast on success. Any other kind treats the reply as a created order and opens the payment
 * screen with it. Both branches read the integer "code" field, where 0 means success, and
 * otherwise show the server's "message" text. A body that is not valid JSON is rethrown as a
 * RuntimeException.
 */
package app.order.listeners;

import android.content.Intent;

import com.pelberen.ui.mine.order.OrderListFragment;
import com.pelberen.ui.product.PayActivity;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import common.JsonCallback2;

public final class OrderActionCallback2 extends JsonCallback2 {

    /**
     * Selects the branch in onSuccess. 0 is the toast-only reply, and every other value is the
     * payment hand-off.
     */
    public final int kind;
    public final OrderListFragment fragment;

    public OrderActionCallback2(OrderListFragment fragment, androidx.fragment.app.FragmentActivity host, int kind) {
        super(host, 0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Response response) {
        switch (kind) {
            case 0:
                String body = (String) response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // optInt returns 0 when "code" is absent, so a reply without a code is treated
                    // as success and shows the fixed text.
                    String message = jsonObject.optInt("code") == 0 ? "已催促卖家发货，请您耐心等待~" : jsonObject.optString("message");
                    com.bumptech.glide.ToastUtils.show(message);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            default:
                OrderListFragment fragment = this.fragment;
                String body2 = (String) response.body();
                try {
                    JSONObject jsonObject2 = new JSONObject(body2);
                    // The same missing-code rule applies here: a body without "code" still opens
                    // the payment screen.
                    if (jsonObject2.optInt("code") == 0) {
                        Intent intent = new Intent(fragment.getActivity(), PayActivity.class);
                        // The whole raw body is forwarded under "order_create" so the payment
                        // screen can read the created order itself. "order_start" is set to 1 for
                        // that screen.
                        intent.putExtra("order_create", body2);
                        intent.putExtra("order_start", 1);
                        fragment.startActivity(intent);
                    } else {
                        com.bumptech.glide.ToastUtils.show(jsonObject2.optString("message"));
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
        }
    }
}
