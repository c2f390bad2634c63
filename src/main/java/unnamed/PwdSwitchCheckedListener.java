/*
 * Shows the confirmation dialog only when the switch changes to unchecked. Turning the switch on
 * does nothing, so setting it back to checked does not open the dialog again.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import com.pelberen.ui.myinfo.MyDomainActivity;

/** Turning the gesture-password switch off asks first, with the screen's dialog. */
public class PwdSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final MyDomainActivity activity;
    private final AlertDialog dialog;

    public PwdSwitchCheckedListener(MyDomainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The dialog is not shown while the activity is finishing, because its window may already
        // be going away.
        if (!isChecked && !activity.isFinishing()) {
            dialog.show();
        }
    }
}
