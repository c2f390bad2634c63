/*
 * Handles taps on cart rows. A row whose goods status is 2 raises a single-button dialog that
 * deletes the row on confirm, and any other row opens ProductDetailActivity for its goods id.
 */
package app.cart.adapter;

import android.content.Intent;

import com.pelberen.R;
import com.pelberen.ui.home.FragmentCart;
import com.pelberen.ui.product.ProductDetailActivity;

import app.dialog.SingleButtonDialog;
import listener.OnItemClickListener;

public final class CartItemClickListener implements OnItemClickListener {

    public final FragmentCart cart;

    public CartItemClickListener(FragmentCart fragmentCart) {
        this.cart = fragmentCart;
    }

    @Override
    public final void onItemClick(int n) {
        if (this.cart.mAdapter.data.get(n).getGoods().getStatus() == 2) {
            SingleButtonDialog singleButtonDialog = new SingleButtonDialog(this.cart.getActivity(), "您购买的商品已下架\n可以看看其他的商品", null, R.mipmap.shop_car_toast_icon, "确定");
            // The confirm listener keeps index n, so the row that gets deleted is the one tapped.
            singleButtonDialog.listener = new CartDeleteListener(this, n);
            singleButtonDialog.show();
        }
        else {
            Intent intent = new Intent(this.cart.getActivity(), ProductDetailActivity.class);
            // The goods id is sent as a String extra built by concatenation.
            intent.putExtra("product_id", "" + this.cart.mAdapter.getItem(n).getGoods_id() + "");
            this.cart.startActivity(intent);
        }
    }
}
