/*
 * Receives the reason chosen in the cancel-order dialog and asks the list fragment to cancel the
 * order at the stored row position. The order id is passed on as a string.
 */
package app.order.listeners;

import com.pelberen.bean.OrderListDataBean;

import dialog.ReasonSelectListener;

public final class CancelOrderCallback implements ReasonSelectListener {

    public final OrderChildClickListener clickListener;
    public final int pos;

    public CancelOrderCallback(OrderChildClickListener orderChildClickListener, int pos) {
        clickListener = orderChildClickListener;
        this.pos = pos;
    }

    @Override
    public final void onReasonPicked(String reason, String position) {
        // The second callback argument is ignored. The order id is read from the adapter at pos
        // when the reason is picked, so pos must still index the same row.
        clickListener.listFragment.setOrderCancel(reason, ((OrderListDataBean.DataDTO.ListDTO) clickListener.listFragment.mAdapter.getItem(pos)).getId() + "", pos);
    }
}
