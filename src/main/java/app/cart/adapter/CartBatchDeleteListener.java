/*
 * Runs the cart's batch delete once the user confirms the dialog, and cancelling does nothing.
 */
package app.cart.adapter;

import com.pelberen.bean.CartListBean;
import com.pelberen.ui.home.FragmentCart;

import java.util.ArrayList;

import app.dialog.ConfirmDialogListener;

public final class CartBatchDeleteListener implements ConfirmDialogListener {

    public final FragmentCart cart;

    public CartBatchDeleteListener(FragmentCart fragmentCart) {
        this.cart = fragmentCart;
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onConfirm() {
        // Items whose is_selected is 2 go into the list, and every other item adds its sku id and
        // a comma to the buffer. For example, sku ids 5 and 9 give "5,9," with a trailing comma.
        StringBuffer stringBuffer = new StringBuffer();
        ArrayList<CartListBean.DataDTO.ListDTO> arrayList = new ArrayList<CartListBean.DataDTO.ListDTO>();
        for (int i = 0; i < cart.mAdapter.data.size(); ++i) {
            CartListBean.DataDTO.ListDTO listDTO = cart.mAdapter.data.get(i);
            if (listDTO.getIs_selected() == 2) {
                arrayList.add(listDTO);
                continue;
            }
            stringBuffer.append("" + listDTO.getSku_id() + ",");
        }
        cart.setCartDetele("" + stringBuffer.toString(), -1, arrayList);
    }
}
