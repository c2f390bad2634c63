/*
 * Wraps a list dialog whose item taps go to a handler set separately; the builder is made once and
 * each show opens a dialog from it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * List of insurance types to choose from; the choice goes to the handler as the message's text.
 */
public class InsuranceTypeDialog {

    private final AlertDialog.Builder builder;
    private Handler handler;

    public InsuranceTypeDialog(Activity activity, final String[] types) {
        builder = new AlertDialog.Builder(activity).setItems(types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The handler is read at tap time, so it may be set after show; with none set the
                // choice is dropped.
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, 0, types[which]));
                }
            }
        });
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void show() {
        builder.show();
    }
}
