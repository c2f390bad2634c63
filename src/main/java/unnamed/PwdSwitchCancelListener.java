package unnamed;

import android.content.DialogInterface;

import com.pelberen.ui.myinfo.MyDomainActivity;
import com.pelberen.view.UISwitchButton;

/** Cancelling the question keeps the gesture password on: the switch goes back on. */
public class PwdSwitchCancelListener implements DialogInterface.OnClickListener {

    private final UISwitchButton uiSwitch;

    public PwdSwitchCancelListener(MyDomainActivity activity, UISwitchButton uiSwitch) {
        this.uiSwitch = uiSwitch;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        uiSwitch.setChecked(true);
    }
}
