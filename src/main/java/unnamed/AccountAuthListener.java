package unnamed;

import com.pelberen.ui.myinfo.MyInfoActivity;

/** The member authentication dialog of "my information" closes on either button (its verify button has opened the identity check). */
public class AccountAuthListener implements VerifyDialog.OnVerifyListener {

    private final VerifyDialog dialog;

    public AccountAuthListener(MyInfoActivity activity, VerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onVerify(boolean state) {
        dialog.dismiss();
    }
}
