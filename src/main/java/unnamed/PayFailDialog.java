package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The cart's payment failure: its message and a confirm button that closes it. */
public class PayFailDialog extends AlertDialog {

    public PayFailDialog(Context context, Activity activity) {
        super(context);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }
}
