/*
 * Handles two replies for the product detail screen by kind: kind 0 updates the cart badge count,
 * any other kind fills the page or shows the error layout. Each body is parsed as JSON and its
 * code field decides the outcome, with code 0 as success. Parse failures are rethrown as unchecked
 * exceptions.
 */
package product;

import common.JsonCallback;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.ui.product.ProductDetailActivity;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;


public final class ProductDetailLoadCallback extends JsonCallback {
    public final int kind;
    public final ProductDetailActivity activity;

    public ProductDetailLoadCallback(ProductDetailActivity activity,int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Response response) {
        switch (kind) {
            // The default block comes first in the source, but its return and rethrow keep it from
            // falling through into case 0.
            default:
                {
                    // The success layout is shown before parsing, so a nonzero code replaces it
                    // with the error layout right after.
                    activity.statusLayoutManager.showSuccessLayout();
                    String body = (String) response.body();
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.optInt("code") == 0) {
                            activity.setUI(json);
                        } else {
                            activity.statusLayoutManager.showErrorLayout();
                            // The error layout is read only after this call; its button5 then
                            // shows the server message.
                            activity.statusLayoutManager.ensureErrorLayout();
                            TextView textview=(TextView)activity.statusLayoutManager.errorLayout.findViewById(R.id.button5);
                            textview.setText(json.optString("message")+"");
                        }
                        return;
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            case 0:
                {
                    String body = (String) response.body();
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.optInt("code") == 0) {
                            // A reply whose data has no count reads as 0, so the badge shows "0".
                            int cartNum=json.optJSONObject("data").optInt("count");
                            activity.tv_cart_num.setText(cartNum+"");
                        }
                        return;
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
        }
    }

}
