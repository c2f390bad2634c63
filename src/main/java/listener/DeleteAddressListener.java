package listener;

import app.dialog.ConfirmDialogListener;

import com.pelberen.ui.mine.address.AddressActivity;

/**
 * Confirming the delete question sends the delete request for the address at position.
 */
public final class DeleteAddressListener implements ConfirmDialogListener {
    public final int position;
    public final AddressActivity activity;

    public DeleteAddressListener(int position, AddressActivity activity) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.setDetelePost(position);
    }
}
