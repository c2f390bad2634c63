/*
 * Routes taps on a row's child views back to the address activity. The select icon or its label
 * makes that row the default, edit opens the edit screen with the row's id, and delete hands the
 * position to the activity.
 */
package app.address;

import android.content.Intent;
import android.view.View;

import com.pelberen.R;
import com.pelberen.bean.MineAdressBean;
import com.pelberen.ui.mine.address.AddressActivity;
import com.pelberen.ui.mine.address.AddressEditActivity;

import listener.OnItemChildClickListener;

import ui.adapter.BaseAdapter;

public final class AddressChildClickListener implements OnItemChildClickListener {
    public final AddressActivity activity;

    public AddressChildClickListener(AddressActivity addressActivity) {
        this.activity = addressActivity;
    }

    @Override
    public final void onItemChildClick(BaseAdapter baseAdapter, View view, int position) {
        boolean selectClicked;
        if (view.getId() == R.id.item_mine_address_select) {
            selectClicked = true;
        } else {
            selectClicked = false;
        }
        // The text label counts as a select tap too, so tapping either the icon or its text sets
        // the default.
        if (view.getId() == R.id.item_mine_address_selecttv) {
            selectClicked |= true;
        }
        AddressActivity addressActivity = this.activity;
        if (selectClicked) {
            // check_pos is stored first, and the call then reads the same value back from the
            // field.
            addressActivity.check_pos = position;
            addressActivity.setIsDefaultPost(addressActivity.check_pos);
        } else if (view.getId() == R.id.item_mine_address_edit) {
            Intent intent = new Intent(addressActivity, AddressEditActivity.class);
            // The id travels as a string extra, e.g. id 42 becomes "42".
            intent.putExtra("id", "" + ((MineAdressBean.DataDTO.ListDTO) addressActivity.adapter.getItem(position)).getId());
            addressActivity.startActivity(intent);
        } else if (view.getId() == R.id.item_mine_address_detele) {
            addressActivity.deteleAddress(position);
        }
    }
}
