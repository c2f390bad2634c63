/*
 * Binds each express entry's name into both a selected layout and an unselected label and shows
 * one of them, by comparing the row's layout position with the owning ExpressDialog's
 * selectedIndex. It keeps no selection state itself, so the dialog must update selectedIndex and
 * then refresh the adapter for the highlight to move.
 */
package dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.bean.OrderListDataBean;

import ui.adapter.BaseAdapter;

public final class ExpressAdapter extends BaseAdapter {
    public final ExpressDialog dialog;

    public ExpressAdapter(ExpressDialog dialog2) {
        super(R.layout.item_dialog_express);
        this.dialog = dialog2;
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item) {
        LinearLayout selectedLayout = (LinearLayout) helper.getView(R.id.item_dialog_express_selected);
        TextView selectedTv = (TextView) helper.getView(R.id.item_dialog_express_selected_tv);
        TextView unselectedTv = (TextView) helper.getView(R.id.item_dialog_express_unselected);
        selectedTv.setText(((OrderListDataBean.DataDTO.ListDTO.ExpressDTO) item).getName());
        unselectedTv.setText(((OrderListDataBean.DataDTO.ListDTO.ExpressDTO) item).getName());
        if (this.dialog.selectedIndex == helper.getLayoutPosition()) {
            selectedLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps both views' space, so a row keeps its size when the
            // selection changes.
            unselectedTv.setVisibility(View.INVISIBLE);
            return;
        }
        selectedLayout.setVisibility(View.INVISIBLE);
        unselectedTv.setVisibility(View.VISIBLE);
    }
}
