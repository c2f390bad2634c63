/*
 * Handles a tap on an address row. In mode 1 it reads the row's id, contact name, mobile and full
 * address, posts them as an AddressSelectedEvent on the default EventBus, and closes the activity.
 * Any other mode does nothing, so the screen stays open.
 */
package app.address;

import com.pelberen.bean.MineAdressBean;
import com.pelberen.ui.mine.address.AddressActivity;

import event.AddressSelectedEvent;

import listener.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;

public final class AddressSelectListener implements OnItemClickListener {
    public final int mode;
    public final AddressActivity activity;

    public AddressSelectListener(AddressActivity addressActivity, int mode) {
        this.activity = addressActivity;
        this.mode = mode;
    }

    @Override
    public final void onItemClick(int position) {
        AddressActivity addressActivity = this.activity;
        switch (this.mode) {
            case 1:
                int id = ((MineAdressBean.DataDTO.ListDTO) addressActivity.adapter.data.get(position)).getId();
                String contactorName = ((MineAdressBean.DataDTO.ListDTO) addressActivity.adapter.data.get(position)).getContactorName();
                String mobile = ((MineAdressBean.DataDTO.ListDTO) addressActivity.adapter.data.get(position)).getMobile();
                String fullAddress = ((MineAdressBean.DataDTO.ListDTO) addressActivity.adapter.data.get(position)).getFullAddress();
                // The chosen address leaves this screen only through this event, because no
                // activity result is set.
                EventBus.getDefault().post(new AddressSelectedEvent(id, contactorName, mobile, fullAddress));
                addressActivity.finish();
                return;
        }
    }
}
