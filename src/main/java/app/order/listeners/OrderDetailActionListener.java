/*
 * Connects the cancel-reason picker and the confirm dialog to OrderDetailActivity. A picked reason
 * cancels the order, and a confirm deletes it or confirms receipt depending on kind.
 */
package app.order.listeners;

import com.pelberen.ui.mine.order.OrderDetailActivity;

import dialog.ReasonSelectListener;
import app.dialog.ConfirmDialogListener;

public final class OrderDetailActionListener implements ReasonSelectListener, ConfirmDialogListener {
    public final OrderDetailActivity activity;
    public final int kind;

    public OrderDetailActionListener(OrderDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onReasonPicked(String reason, String msg) {
        // The msg argument is not used; the order id is sent as a string.
        this.activity.setOrderCancel(reason, "" + this.activity.order_id);
    }

    @Override
    public void onConfirm() {
        OrderDetailActivity activity = this.activity;

        switch (this.kind) {
            // kind 1 deletes; every other value confirms receipt, passing the id without string
            // conversion.
            case 1:
                activity.setOrderDetele("" + activity.order_id);
                break;
            default:
                activity.confirmReceive(activity.order_id);
                break;
        }
    }

    @Override
    public void onCancel() {
    }
}
