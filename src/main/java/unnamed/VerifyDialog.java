package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelberen.R;
import com.pelberen.ui.myinfo.AuthenticationActivity;

/**
 * Asks an unverified user to verify the account. Its verify button opens the identity check
 * (AuthenticationActivity) and reports onVerify(true); its cancel button reports onVerify(false).
 * The listener may be set after show(): it is read when a button is pressed. setListener and
 * setAuthListener set the same listener as setOnVerifyListener.
 */
public class VerifyDialog extends AlertDialog {

    public interface OnVerifyListener {
        void onVerify(boolean state);
    }

    private OnVerifyListener listener;

    public VerifyDialog(final Context context) {
        super(context);
        setMessage(context.getString(R.string.o20buy_verify_msg));
        setButton(BUTTON_POSITIVE, context.getString(R.string.o20buy_verify_go), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(context, AuthenticationActivity.class));
                if (listener != null) {
                    listener.onVerify(true);
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.o20buy_cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onVerify(false);
                }
            }
        });
    }

    public void setOnVerifyListener(OnVerifyListener listener) {
        this.listener = listener;
    }

    public void setListener(OnVerifyListener listener) {
        this.listener = listener;
    }

    public void setAuthListener(OnVerifyListener listener) {
        this.listener = listener;
    }
}
