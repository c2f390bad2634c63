package androidx.activity;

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
        if (this.type == 5) {
            SplahActivity.invokeGoToMain((SplahActivity) this.target);
        } else {
            // Every type not handled above is treated as a SignSuccessDialog.
            ((SignSuccessDialog) this.target).dismiss();
        }
    }
}
