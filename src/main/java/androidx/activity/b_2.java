package androidx.activity;

import android.app.Dialog;

import com.pelberen.ui.SplahActivity;

import dialog.SignSuccessDialog;

/**
 * Runs the action chosen by a: 5 leaves the splash screen, any other type dismisses a
 * SignSuccessDialog. The type of b must match a, or the cast throws.
 */
public final class b_2 implements Runnable {
    public final int a;
    public final Object b;

    public b_2(int type, Object target) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        int type = this.a;
        if (type == 5) {
            SplahActivity.invokeGoToMain((SplahActivity) this.b);
        } else {
            // Every type not handled above is treated as a SignSuccessDialog.
            Dialog dialog = (SignSuccessDialog) this.b;
            dialog.dismiss();
        }
    }
}
