/*
 * Receives the broadcast for a chosen address and writes its three text extras into the order
 * confirmation's name, phone and address views, using the activity's static getters.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelberen.ui.insurance.ConfirmationOfOrdersActivity;

/**
 * The address chosen for the order (extras "name", "tel", "addr") shown on the order confirmation.
 */
public class AddrReceiver extends BroadcastReceiver {

    private final ConfirmationOfOrdersActivity activity;

    public AddrReceiver(ConfirmationOfOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives null, which setText shows as empty text. The receiver runs on the
        // main thread by default, so the views are written directly.
        ConfirmationOfOrdersActivity.getNameView(activity).setText(intent.getStringExtra("name"));
        ConfirmationOfOrdersActivity.getTelView(activity).setText(intent.getStringExtra("tel"));
        ConfirmationOfOrdersActivity.getAddrView(activity).setText(intent.getStringExtra("addr"));
    }
}
