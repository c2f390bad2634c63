package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.insurance.ManageEmailActivity;

/**
 * The email screen's main handler: runs its delayed list tasks; a message to it reloads the list.
 */
public class ManageEmailHandler extends Handler {

    private final ManageEmailActivity activity;

    public ManageEmailHandler(ManageEmailActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ManageEmailActivity.reloadList(activity);
    }
}
