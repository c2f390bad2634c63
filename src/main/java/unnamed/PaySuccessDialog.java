package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The cart's payment success: its message; confirming closes the cart, whose orders are shown. */
public class PaySuccessDialog extends AlertDialog {

    public PaySuccessDialog(Context context, final Activity activity) {
        super(context);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
    }
}
