/*
 * Binds each CancelReason row's text and a check or uncheck circle, checked only where the row's
 * layout position equals this adapter's own selectedIndex, which starts at 0 so the first row
 * shows checked; taps on the row container are registered as child clicks.
 */
package dialog;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelberen.R;

import ui.adapter.BaseAdapter;

public final class CancelReasonAdapter extends BaseAdapter {
    public int selectedIndex = 0;

    public CancelReasonAdapter() {
        super(R.layout.dialog_order_cancel_item);
        addChildClickViewIds(R.id.dialog_order_cancel_item_ll);
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item) {
        helper.setText(R.id.dialog_order_cancel_item_reeson, ((CancelReason) item).reason);
        ((ImageView) helper.getView(R.id.dialog_order_cancel_item_check)).setImageResource(this.selectedIndex == helper.getLayoutPosition() ? R.drawable.shape_circle_check : R.drawable.shape_circle_uncheck);
    }
}
