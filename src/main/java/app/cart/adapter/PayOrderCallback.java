/*
 * Handles the reply to an order request from the cart. Unless mode is 0, a code 0 reply opens
 * PayActivity with the raw response body as order_create and is_from_cart set to 1. The
 * constructor's second int is kept as mode, and the first goes straight to JsonCallback2.
 */
package app.cart.adapter;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.pelberen.ui.home.FragmentCart;
import com.pelberen.ui.product.PayActivity;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import common.JsonCallback2;

public final class PayOrderCallback extends JsonCallback2 {

    public final int mode;
    public final FragmentCart cart;

    public PayOrderCallback(FragmentCart fragmentCart, FragmentActivity baseActivity, int n, int n2) {
        super(baseActivity, n);
        this.mode = n2;
        this.cart = fragmentCart;
    }

    @Override
    public final void onSuccess(Response response) {
        // Mode 0 ignores the response
        if (this.mode == 0) {
            return;
        }
        String string = (String) response.body();
        try {
            JSONObject jsonObject = new JSONObject(string);
            if (jsonObject.optInt("code") == 0) {
                Intent intent = new Intent(this.cart.getActivity(), PayActivity.class);
                // The whole unparsed body string is passed on, not just a field taken from it.
                intent.putExtra("order_create", string);
                intent.putExtra("is_from_cart", 1);
                this.cart.startActivity(intent);
            }
            else {
                // Any other code hands the server's message to ToastUtils.show, and no activity is started.
                com.bumptech.glide.ToastUtils.show(jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
