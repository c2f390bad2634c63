/*
 * Extends JsonCallback2 built with the fragment's activity and a 0 argument, and acts only in
 * onSuccess, where the response body is parsed as JSON and branched on its code field.
 */
package app.cart.adapter;

import androidx.fragment.app.FragmentActivity;

import com.pelberen.ui.home.FragmentCart;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import common.JsonCallback2;

/**
 * Generic cart-update reply. Code 0 reloads the whole list, and other codes hand the message to
 * ToastUtils.show.
 */
public final class CartRefreshCallback extends JsonCallback2 {

    public final FragmentCart cart;

    public CartRefreshCallback(FragmentCart fragmentCart, FragmentActivity baseActivity) {
        super(baseActivity, 0);
        this.cart = fragmentCart;
    }

    @Override
    public final void onSuccess(Response response) {
        String string = (String) response.body();
        try {
            // optInt returns 0 when code is absent, so a body without a code field takes the
            // success branch.
            JSONObject jsonObject = new JSONObject(string);
            if (jsonObject.optInt("code") == 0) {
                this.cart.LoadingDataGet();
            }
            else {
                com.bumptech.glide.ToastUtils.show(jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is rethrown as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
