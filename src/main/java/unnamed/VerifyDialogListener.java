package unnamed;

import com.pelberen.ui.myinfo.MyCenterActivity;

/** The personal centre's verify dialog closes on either button (its verify button has opened the identity check). */
public class VerifyDialogListener implements VerifyDialog.OnVerifyListener {

    private final VerifyDialog dialog;

    public VerifyDialogListener(MyCenterActivity activity, VerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onVerify(boolean state) {
        dialog.dismiss();
    }
}
