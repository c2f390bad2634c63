/*
 * Handles three product detail requests by the final kind field: kind 0 creates an order and opens
 * the payment screen, kind 1 fetches share data for the activity, any other kind adds to the cart.
 * Each body is parsed as JSON; code 0 is success, and any other code shows the server message as a
 * centered toast. Every block returns or rethrows a parse failure unchecked, so no case falls
 * through to the next.
 */
package product;

import common.JsonCallback2;
import android.app.Activity;
import android.content.Intent;

import com.bumptech.glide.ToastUtils;
import com.pelberen.ui.product.PayActivity;
import com.pelberen.ui.product.ProductDetailActivity;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import event.CartRefreshEvent;
import event.CartUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

public final class ProductDetailResponseCallback extends JsonCallback2 {
    public final int kind;
    public final ProductDetailActivity activity;

    public ProductDetailResponseCallback(ProductDetailActivity activity, Activity activity1, int kind) {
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
                        if (json.optInt("code") == 0) {
                            Intent intent = new Intent(activity, PayActivity.class);
                            // The whole raw reply, not only its data object, goes to the payment
                            // screen under the "order_create" extra.
                            intent.putExtra("order_create", body);
                            activity.startActivity(intent);
                        } else {
                            ToastUtils.showCenter( json.optString("message"));
                        }
                        return;
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            case 1:
                {
                    String body = (String) response.body();
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.optInt("code") == 0) {
                            // Share fields come from data.dataArr; absent string fields reach
                            // GoodsShare as empty strings, since optString defaults to "".
                            JSONObject shareData = json.optJSONObject("data").optJSONObject("dataArr");

                            activity.GoodsShare(shareData.optString("title"),shareData.optString("desc"),shareData.optString("image"),shareData.optString("link_url"));
                        } else {
                            ToastUtils.showCenter( json.optString("message"));
                        }
                        return;
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            default:
                {
                    String body = (String) response.body();
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.optInt("code") == 0) {
                            // The badge shows the count returned by the server, not a total
                            // computed on the device.
                            int cartNum=json.optJSONObject("data").optInt("count");
                            activity.tv_cart_num.setText(cartNum+"");
                            // Two separate events go to the default EventBus after the badge
                            // update, then a success toast says the item was added to the cart.
                            EventBus.getDefault().post(new CartUpdatedEvent());
                            EventBus.getDefault().post(new CartRefreshEvent());
                            ToastUtils.showSuccess( "商品已添加到购物车");
                        } else {
                            ToastUtils.showCenter( json.optString("message"));

                        }
                        return;
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
        }
    }


}
