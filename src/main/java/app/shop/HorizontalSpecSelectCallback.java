/*
 * Acts on the button the user pressed in the spec dialog. tv_sure and tv_addcart post the SKU id
 * and quantity to cart/add. tv_buy posts a one-item goods_json with address_id "0" to
 * order/pre_create. Both requests carry a bearer token, are tagged with the adapter, and hand the
 * reply to a CartOrderCallback of type 0 or 1. A user who is not logged in is sent to
 * AuthLoginActivity instead, and any other view id does nothing.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.AppUtils;
import com.pelberen.R;
import com.pelberen.bean.CartNumUpdateBean;
import com.pelberen.bean.SpecBean;
import com.pelberen.ui.login.AuthLoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import debug.DebugLog;
import app.listener.SpecSelectListener;

public final class HorizontalSpecSelectCallback implements SpecSelectListener {
    public final HorizontalProductAdapter adapter;

    public HorizontalSpecSelectCallback(HorizontalProductAdapter horizontalProductAdapter) {
        this.adapter = horizontalProductAdapter;
    }

    @Override
    public final void onSpecSelected(SpecBean.SkuArrayDTO skuBean, int count, List list, View dialogView) {
        if (dialogView.getId() == R.id.tv_sure || dialogView.getId() == R.id.tv_addcart) {
            // When AppUtils.isLoggedIn is false the user goes to login instead, with add_cart=1 in the
            // "startactivity_data" bundle.
            if (AppUtils.isLoggedIn(this.adapter.activity)) {
                // The id and count become strings by concatenation. For example, SKU 42 with count
                // 3 sends sku_id=42 and quantity=3 as form parameters.
                String sku_id = skuBean.getId() + "";
                String num = count + "";
                Map<String, String> mapParams = new HashMap<>();
                mapParams.put("sku_id", sku_id + "");
                mapParams.put("quantity", num + "");
                DebugLog.log("上传数据" + mapParams.toString());
                HttpHeaders headers = new HttpHeaders();
                // The header value is "bearer " followed by whatever token AppUtils.getToken
                // returns.
                headers.put("Authorization", "bearer " + AppUtils.getToken(this.adapter.activity));
                // Tagging the request with the adapter lets OkGo cancel it by that tag. Type 0
                // selects the cart-add reply handling.
                OkGo.<String>post("https://api.store.example/client/v1/cart/add").tag(this.adapter).params(mapParams).headers(headers).execute(new CartOrderCallback(this.adapter, this.adapter.activity, 0));
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this.adapter.activity, AuthLoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("add_cart", 1);
            intent.putExtra("startactivity_data", bundle);
            this.adapter.activity.startActivity(intent);
            // This return keeps the tv_buy check from running once the add-cart branch has handled
            // the click.
            return;
        }
        if (dialogView.getId() == R.id.tv_buy) {
            if (AppUtils.isLoggedIn(this.adapter.activity)) {
                ArrayList<CartNumUpdateBean> cartMapList = new ArrayList<>();
                cartMapList.add(new CartNumUpdateBean(skuBean.getId(), count));
                Map<String, String> mapParams2 = new HashMap<>();
                // goods_json is the ArrayList's toString, so it reads "[" + the bean's toString +
                // "]". Its wire format therefore depends on CartNumUpdateBean.toString.
                mapParams2.put("goods_json", cartMapList.toString());
                // address_id is always sent as the fixed string "0".
                mapParams2.put("address_id", "0");
                HttpHeaders headers2 = new HttpHeaders();
                headers2.put("Authorization", "bearer " + AppUtils.getToken(this.adapter.activity));
                DebugLog.log("上传数据" + mapParams2);
                // Type 1 makes the reply handler forward a successful body to PayActivity.
                OkGo.<String>post("https://api.store.example/client/v1/order/pre_create").tag(this.adapter).params(mapParams2).headers(headers2).execute(new CartOrderCallback(this.adapter, this.adapter.activity, 1));
                return;
            }
            // The buy path also redirects to login with add_cart=1, the same as the add-cart path.
            Intent intent2 = new Intent();
            intent2.setClass(this.adapter.activity, AuthLoginActivity.class);
            Bundle bundle2 = new Bundle();
            bundle2.putInt("add_cart", 1);
            intent2.putExtra("startactivity_data", bundle2);
            this.adapter.activity.startActivity(intent2);
        }
    }
}
