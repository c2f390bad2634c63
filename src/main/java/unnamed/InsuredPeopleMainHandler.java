package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.insurance.InsuredPeopleActivity;

/**
 * The insured people screen's main-thread handler: a message to it ends the screen's wait (the progress dialog).
 */
public class InsuredPeopleMainHandler extends Handler {

    private final InsuredPeopleActivity activity;

    public InsuredPeopleMainHandler(InsuredPeopleActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        InsuredPeopleActivity.reload(activity);
    }
}
