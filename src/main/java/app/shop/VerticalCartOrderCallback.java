/*
 * Handles the server reply to the two POSTs sent from a vertical product card's spec dialog. For
 * type 0 (cart add), a code of 0 posts CartUpdatedEvent and CartRefreshEvent and shows a success
 * toast. For any other type (order pre-create), a code of 0 starts PayActivity with the raw body
 * as "order_create". A non-zero code shows the server's message. A JSON parse failure is rethrown
 * unchecked.
 */
package app.shop;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.ToastUtils;
import com.pelberen.ui.product.PayActivity;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import event.CartRefreshEvent;
import event.CartUpdatedEvent;
import common.JsonCallback2;

public final class VerticalCartOrderCallback extends JsonCallback2 {
    /**
     * VerticalSpecSelectCallback passes 0 for cart/add and 1 for order/pre_create. Any value other
     * than 0 takes the order branch.
     */
    public final int type;
    public final VerticalProductAdapter adapter;

    public VerticalCartOrderCallback(VerticalProductAdapter verticalProductAdapter, AppCompatActivity activity, int i) {
        super(activity, 0);
        this.type = i;
        this.adapter = verticalProductAdapter;
    }

    @Override
    public final void onSuccess(Response<String> response) {
        switch (this.type) {
            case 0:
                String body = response.body();
                try {
                    // new JSONObject throws JSONException when the body is not a JSON object,
                    // which ends up as the RuntimeException below.
                    JSONObject json = new JSONObject(body);
                    if (json.optInt("code") == 0) {
                        JSONObject data = json.optJSONObject("data");
                        data.optInt("count");
                        // Both cart events are posted only on success. A non-zero code passes the
                        // server's message to ToastUtils.show.
                        EventBus.getDefault().post(new CartUpdatedEvent());
                        EventBus.getDefault().post(new CartRefreshEvent());
                        ToastUtils.showSuccess("商品已添加到购物车");
                    } else {
                        ToastUtils.show(json.optString("message"));
                    }
                    // Returning here keeps the cart branch from falling through into the default
                    // order handling.
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            default:
                String body2 = response.body();
                try {
                    JSONObject json2 = new JSONObject(body2);
                    if (json2.optInt("code") == 0) {
                        Intent send = new Intent(this.adapter.activity, (Class<?>) PayActivity.class);
                        // PayActivity receives the complete response body, including code and
                        // message, and not only its data object.
                        send.putExtra("order_create", body2);
                        this.adapter.activity.startActivity(send);
                    } else {
                        ToastUtils.show(json2.optString("message"));
                    }
                    return;
                } catch (JSONException e2) {
                    throw new RuntimeException(e2);
                }
        }
    }
}
