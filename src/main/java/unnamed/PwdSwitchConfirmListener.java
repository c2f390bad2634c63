package unnamed;

import android.content.DialogInterface;

import com.pelberen.ui.myinfo.MyDomainActivity;

/**
 * Confirming the question leaves the gesture password of the account off: the switch stays off.
 * This version has no gesture lock that reads it.
 */
public class PwdSwitchConfirmListener implements DialogInterface.OnClickListener {

    public PwdSwitchConfirmListener(MyDomainActivity activity, String account) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
