/*
 * Reacts to a spec choice on the product detail screen: it first stores the chosen entities and
 * the count as a string on the activity, then routes by the id of the clicked view. The confirm
 * and add-to-cart buttons add the chosen SKU to the cart, the buy button creates an order, and any
 * other view stops after storing. Without a login, either action opens the login screen instead.
 */
package product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.AppUtils;
import com.pelberen.R;
import com.pelberen.bean.SpecBean;
import com.pelberen.ui.login.AuthLoginActivity;
import com.pelberen.ui.product.ProductDetailActivity;

import java.util.List;

public final class SpecSelectListener implements app.listener.SpecSelectListener {
    public final ProductDetailActivity activity;

    public SpecSelectListener(ProductDetailActivity product) {
        this.activity = product;
    }

    @Override
    public final void onSpecSelected(SpecBean.SkuArrayDTO skuArrayDTO, int count, List list, View view) {
        // Stored before the id check, so a click from any other view still updates the selection
        // and count.
        activity.selectedEntities = list;
        activity.spec_num=count+"";
        if (view.getId()!=R.id.tv_sure&&view.getId()!=R.id.tv_addcart) {
            if (view.getId()!=R.id.tv_buy) {
                return;
            }
            if (AppUtils.isLoggedIn(activity)) {
                activity.setCartOrderCreate( skuArrayDTO.getId(), count );
                return;
            }
            Intent intent = new Intent();
            intent.setClass(activity, AuthLoginActivity.class);
            Bundle bundle = new Bundle();
            // The login screen receives add_cart set to 1 inside a bundle under
            // "startactivity_data", the same extras the cart branch below sends.
            bundle.putInt("add_cart", 1);
            intent.putExtra("startactivity_data", bundle);
            activity.startActivity(intent);
            return;
        }
        if (AppUtils.isLoggedIn(activity)) {
            activity.setAddCart(skuArrayDTO.getId(),count+"");

        } else {
            Intent intent = new Intent();
            intent.setClass(activity, AuthLoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("add_cart", 1);
            intent.putExtra("startactivity_data", bundle);
            activity.startActivity(intent);
        }
    }
}
