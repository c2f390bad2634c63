/*
 * Confirms receipt of an order. When the user accepts the confirmation dialog, the list fragment
 * is told to mark the order at the saved row as received; cancelling the dialog does nothing.
 */
package app.order.listeners;

import com.pelberen.bean.OrderListDataBean;

import app.dialog.ConfirmDialogListener;

public final class ConfirmReceiveCallback implements ConfirmDialogListener {

    public final OrderChildClickListener clickListener;
    public final int pos;

    public ConfirmReceiveCallback(OrderChildClickListener orderChildClickListener, int pos) {
        clickListener = orderChildClickListener;
        this.pos = pos;
    }

    @Override
    public final void onConfirm() {
        // The id is looked up from the adapter at confirm time rather than stored, so pos must
        // still point at the same order.
        clickListener.listFragment.confirmReceive(((OrderListDataBean.DataDTO.ListDTO) clickListener.listFragment.mAdapter.getItem(pos)).getId(), pos);
    }

    @Override
    public final void onCancel() {
    }
}
