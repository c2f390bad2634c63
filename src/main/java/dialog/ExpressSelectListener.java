/*
 * Moves the express selection on item tap. It stores the position on the dialog before
 * notifyDataSetChanged so that rebinding reads the new index, then shows that entry's company and
 * tracking number.
 */
package dialog;

import com.pelberen.bean.OrderListDataBean;

import listener.OnItemClickListener;

public final class ExpressSelectListener implements OnItemClickListener {
    public final ExpressAdapter adapter;
    public final ExpressDialog dialog;

    public ExpressSelectListener(ExpressDialog dialog2, ExpressAdapter adapter2) {
        this.dialog = dialog2;
        this.adapter = adapter2;
    }

    @Override
    public void onItemClick(int pos) {
        this.dialog.selectedIndex = pos;
        this.adapter.notifyDataSetChanged();
        this.dialog.companyView.setText(((OrderListDataBean.DataDTO.ListDTO.ExpressDTO) this.adapter.getItem(pos)).getExpress_company());
        this.dialog.snView.setText(((OrderListDataBean.DataDTO.ListDTO.ExpressDTO) this.adapter.getItem(pos)).getExpress_sn());
    }
}
