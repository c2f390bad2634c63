/*
 * Wraps an AlertDialog whose positive button takes a View.OnClickListener instead of a dialog
 * listener. The dialog's buttons exist only once it is shown, so bindConfirm runs both when a
 * listener is set and after show, whichever comes first.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * Confirmation dialog of the older screens: a message, a confirm button (its text and listener can
 * be set) and a cancel button.
 */
public class CartHelper {

    private final AlertDialog dialog;
    private View.OnClickListener confirmListener;

    public CartHelper(Activity activity) {
        // Both buttons are given null listeners so that they exist; without a replacement listener
        // either one just dismisses the dialog.
        dialog = new AlertDialog.Builder(activity).setMessage("").setPositiveButton("确定", null)
                .setNegativeButton("取消", null).create();
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void setConfirmText(String text) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        bindConfirm();
    }

    public void show() {
        dialog.show();
        bindConfirm();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void bindConfirm() {
        Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (confirm != null && confirmListener != null) {
            // A listener set straight on the button replaces the dialog's own click handling, so
            // the dialog stays open unless that listener dismisses it.
            confirm.setOnClickListener(confirmListener);
        }
    }
}
