package com.pelberen.shop;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c_2;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.product.ProductDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import n4.SpecDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.shop.ShopStartTest.login;
import static com.pelberen.shop.ShopStartTest.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Buying in the shop: the product page's spec dialog puts the chosen spec into the cart. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopBuyTest {

    static int cartCount(String token) throws Exception {
        return post("cart/count", token).getJSONObject("data").getInt("count");
    }

    @Test
    public void productPageAddsTheChosenSpecToTheCart() throws Exception {
        login("13900000002");
        Intent intent = new Intent().putExtra("product_id", "101");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().visible().get();
        TextView title = detail.findViewById(R.id.activity_product_detail_title);
        waitFor(() -> title.getText().length() > 0);
        Screens.print("product detail", detail);
        String token = c_2.B(detail);
        int before = cartCount(token);

        detail.findViewById(R.id.activity_product_detail_addcart).performClick();
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("SpecDialog") != null);
        SpecDialog dialog = (SpecDialog) detail.getSupportFragmentManager().findFragmentByTag("SpecDialog");
        waitFor(() -> dialog.getView() != null);
        View dialogView = dialog.getView();
        RecyclerView values = dialogView.findViewById(R.id.spec_group_list);
        // The default spec (白色) comes chosen; tapping it again clears the choice, and then nothing goes into the cart.
        values.getChildAt(0).findViewById(R.id.tv).performClick();
        dialogView.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择 颜色", ((TextView) dialogView.findViewById(R.id.spec_dialog_selected)).getText().toString());
        assertEquals(before, cartCount(token));

        // Choosing 黑色 puts that spec into the cart.
        values.getChildAt(1).findViewById(R.id.tv).performClick();
        dialogView.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> {
            try {
                return cartCount(token) > before;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(before + 1, cartCount(token));
        JSONObject row = post("cart", token).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(1012, row.getInt("sku_id"));
    }
}
