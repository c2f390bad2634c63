package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Opens the insured info screen's date pickers: what 0 the birth date picker (dialog 1), what 2 the
 * start date picker (dialog 3).
 */
public class ShowDialogHandler extends Handler {

    private final Activity activity;

    public ShowDialogHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.showDialog(1);
        } else if (msg.what == 2) {
            activity.showDialog(3);
        }
    }
}
