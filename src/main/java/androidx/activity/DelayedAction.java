package androidx.activity;

import android.app.Dialog;

import com.pelberen.ui.SplahActivity;

import dialog.SignSuccessDialog;

/**
 * Runs the action chosen by type: 5 leaves the splash screen, any other type dismisses a
 * SignSuccessDialog. The type of target must match type, or the cast throws.
 */
public final class DelayedAction implements Runnable {
    public final int type;
    public final Object target;

    public DelayedAction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        if (type == 5) {
            SplahActivity.invokeGoToMain((SplahActivity) this.target);
        } else {
            // Every type not handled above is treated as a SignSuccessDialog.
            Dialog dialog = (SignSuccessDialog) this.target;
            dialog.dismiss();
        }
    }
}
