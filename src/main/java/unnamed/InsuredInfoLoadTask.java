package unnamed;

import android.os.Message;

import com.pelberen.ui.insurance.InsuredInfoActivity;

/**
 * The insured info screen's start, off the main thread: hands the holder the screen was given to
 * the screen's main handler, which shows the holder's email as the insured's default.
 */
public class InsuredInfoLoadTask implements Runnable {

    private final InsuredInfoActivity activity;

    public InsuredInfoLoadTask(InsuredInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mainHandler.sendMessage(Message.obtain(activity.mainHandler, 0,
                InsuredInfoActivity.getUserInfo(activity)));
    }
}
