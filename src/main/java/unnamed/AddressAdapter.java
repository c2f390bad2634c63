/*
 * Supplies the rows of the order address list on ManageOrderAddrActivity from the adapter's own
 * list, which setAddresses replaces and reload empties. Each row shows the receiver, phone, full
 * address and a default marker. Tapping the marker of a non-default address, or the delete button,
 * posts a message to the handler with that address as obj. Edit starts BillToAddressActivity with
 * the address under the extra "address".
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.ui.myinfo.BillToAddressActivity;
import com.pelberen.ui.myinfo.ManageOrderAddrActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The order addresses of the address list. A row's edit opens the address in BillToAddressActivity;
 * its delete and set-default go to the handler (AddressAdapterHandler) with the row's address.
 */
public class AddressAdapter extends BaseAdapter {

    private final ManageOrderAddrActivity activity;
    private final Handler handler;
    /**
     * Filled by copying the caller's rows in setAddresses, so later changes to the caller's list
     * do not reach the rows until the next set.
     */
    private final List<Address> addresses = new ArrayList<Address>();

    public AddressAdapter(ManageOrderAddrActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void setAddresses(List<Address> list) {
        addresses.clear();
        addresses.addAll(list);
        // Makes the list view ask for getCount and getView again; without it the rows shown stay
        // stale.
        notifyDataSetChanged();
    }

    /** Empties the list until the next load fills it. */
    public void reload() {
        addresses.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Address getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id names a different address after the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and all three listeners are set again below so that it never
        // acts on the address it showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_order_address, parent, false);
        }
        final Address address = addresses.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(address.getName());
        ((TextView) convertView.findViewById(R.id.tvTel)).setText(address.getMobile());
        ((TextView) convertView.findViewById(R.id.tvAddr)).setText(address.getLocation() + address.getDetailedAddress());
        TextView tvDefault = (TextView) convertView.findViewById(R.id.tvDefault);
        tvDefault.setText(address.isDefault() ? R.string.o20mine_default_addr : R.string.o20mine_set_default);
        tvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the current default sends nothing, so no request is made to set it
                // again.
                if (!address.isDefault()) {
                    handler.obtainMessage(AddressAdapterHandler.SET_DEFAULT, address).sendToTarget();
                }
            }
        });
        convertView.findViewById(R.id.tvEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, BillToAddressActivity.class).putExtra("address", address));
            }
        });
        convertView.findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message's what is AddressAdapterHandler.DELETE and its obj is the row's
                // address, which the handler reads back.
                handler.obtainMessage(AddressAdapterHandler.DELETE, address).sendToTarget();
            }
        });
        return convertView;
    }
}
