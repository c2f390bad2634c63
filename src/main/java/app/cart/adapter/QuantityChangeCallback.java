/*
 * Applies a quantity change to one cart item. The new quantity is set on the held item, the
 * adapter row at position is replaced with it, and then addGbcoinsNum is called.
 */
package app.cart.adapter;

import com.pelberen.bean.CartListBean;
import com.pelberen.ui.home.FragmentCart;

import n4.QuantityListener;

public final class QuantityChangeCallback implements QuantityListener {

    public final FragmentCart cart;
    public final CartListBean.DataDTO.ListDTO item;
    public final int position;

    public QuantityChangeCallback(FragmentCart fragmentCart, CartListBean.DataDTO.ListDTO listDTO, int n) {
        this.cart = fragmentCart;
        this.item = listDTO;
        this.position = n;
    }

    @Override
    public final void updateQuantity(int n) {
        this.item.setQuantity(n);
        this.cart.mAdapter.setData(this.position, this.item);
        this.cart.addGbcoinsNum();
    }
}
