/*
 * Shows a borderless sign-in reward popup with the awarded amount, then schedules a follow-up
 * action one second later. The window gets a transparent background, no dimming and a fade
 * animation. It is two thirds of the screen wide, e.g. 720 px of 1080, and cannot be closed by
 * outside touch or back. The message appears after a plus sign and again after a fixed prefix; the
 * DelayedAction runs on the looper of the thread calling onCreate.
 */
package dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.ui.mine.sign.SignActivity;

public final class SignSuccessDialog extends Dialog {
    public static final int DEFAULT_STATE = 0;

    public final String message;

    public SignSuccessDialog(SignActivity context, String message2) {
        super(context, R.style.DialogScaleCenter);
        this.message = message2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0.0f);
        getWindow().setWindowAnimations(R.style.DialogAnimationFade);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        setContentView(getLayoutInflater().inflate(R.layout.dialog_sign_already, null), new LinearLayout.LayoutParams((dm.widthPixels * 2) / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView dialog_sign_already_num = (TextView) findViewById(R.id.dialog_sign_already_num);
        TextView dialog_sign_already_toast = (TextView) findViewById(R.id.dialog_sign_already_toast);
        dialog_sign_already_num.setText("+" + this.message);
        dialog_sign_already_toast.setText("本次签到获得白鸽币+" + this.message);
        new Handler().postDelayed(new androidx.activity.DelayedAction(7, this), 1000L);
    }
}
