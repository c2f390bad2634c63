package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.pelberen.R;

/**
 * Shows the result of a payment (the caller sets the message). Its OK button closes it and hands
 * the click on to the screen's click listener.
 */
public class PayResultDialog extends AlertDialog {

    public PayResultDialog(Context context, final View.OnClickListener listener) {
        super(context);
        setTitle(context.getString(R.string.o20buy_pay_result));
        setButton(BUTTON_POSITIVE, context.getString(R.string.o20buy_ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(getButton(which));
            }
        });
    }
}
