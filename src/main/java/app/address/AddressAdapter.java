/*
 * Binds each row of the saved-address list and registers the four clickable children of a row, so
 * taps on the select icon, its label, edit and delete reach the activity's child-click listener.
 */
package app.address;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.bean.MineAdressBean;

import ui.adapter.BaseAdapter;

public final class AddressAdapter extends BaseAdapter {
    public AddressAdapter() {
        super(R.layout.item_mine_address);
        addChildClickViewIds(R.id.item_mine_address_select);
        addChildClickViewIds(R.id.item_mine_address_selecttv);
        addChildClickViewIds(R.id.item_mine_address_edit);
        addChildClickViewIds(R.id.item_mine_address_detele);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        // Items are cast to the address list entry, so the adapter's list must hold only that
        // type. The select icon is checked only when isDefault equals 1, and any other value shows
        // it unchecked.
        MineAdressBean.DataDTO.ListDTO item = (MineAdressBean.DataDTO.ListDTO) obj;
        baseViewHolder.setText(R.id.item_mine_address_detail, item.getFullAddress());
        baseViewHolder.setText(R.id.item_mine_address_name, item.getContactorName() + "      " + item.getMobile());
        ((ImageView) baseViewHolder.getView(R.id.item_mine_address_select)).setImageResource(item.getIsDefault() == 1 ? R.drawable.shape_circle_check : R.drawable.shape_circle_uncheck);
    }
}
