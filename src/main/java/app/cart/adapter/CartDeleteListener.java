/*
 * Deletes the cart row at the stored position when the off-shelf dialog from CartItemClickListener
 * is confirmed, passing the row's sku id as a string and a null list.
 */
package app.cart.adapter;

import com.pelberen.ui.home.FragmentCart;
import app.dialog.ConfirmListener;

public final class CartDeleteListener implements ConfirmListener {

    public final CartItemClickListener outer;
    public final int position;

    public CartDeleteListener(CartItemClickListener outer, int n) {
        this.outer = outer;
        this.position = n;
    }

    @Override
    public final void onConfirm() {
        FragmentCart fragmentCart = this.outer.cart;
        fragmentCart.setCartDetele("" + fragmentCart.mAdapter.getItem(position).getSku_id() + "", position, null);
    }
}
