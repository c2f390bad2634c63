/*
 * Deletes an order after the user accepts the confirmation dialog. It passes the row's order id as
 * a string and the saved position to the list fragment; cancelling the dialog does nothing.
 */
package app.order.listeners;

import com.pelberen.bean.OrderListDataBean;

import app.dialog.ConfirmDialogListener;

public final class DeleteOrderCallback implements ConfirmDialogListener {

    public final OrderChildClickListener clickListener;
    public final int pos;

    public DeleteOrderCallback(OrderChildClickListener orderChildClickListener, int pos) {
        clickListener = orderChildClickListener;
        this.pos = pos;
    }

    @Override
    public final void onConfirm() {
        // Prepending "" converts the id to the String the fragment's delete method takes. As in
        // the other callbacks, the row is read again at confirm time.
        clickListener.listFragment.setOrderDetele("" + ((OrderListDataBean.DataDTO.ListDTO) clickListener.listFragment.mAdapter.getItem(pos)).getId(), pos);
    }

    @Override
    public final void onCancel() {
    }
}
