package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The order detail's payment result: its message and a confirm button that closes it. */
public class PaymentResultDialog extends AlertDialog {

    public PaymentResultDialog(Context context, Activity activity) {
        super(context);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }
}
