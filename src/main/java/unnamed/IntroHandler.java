package unnamed;

import android.os.Handler;
import android.os.Message;

import com.pelberen.startup.StartupActivity;

/**
 * Message 1 after the start screen's wait: opens the next screen (intro or login).
 */
public class IntroHandler extends Handler {

    private final StartupActivity activity;

    public IntroHandler(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && !activity.isFinishing()) {
            StartupActivity.proceedToNext(activity);
        }
    }
}
