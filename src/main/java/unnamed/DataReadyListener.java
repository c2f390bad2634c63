package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.home.HomeActivity;

/**
 * The home data from the server: kept for the next start, and shown now when nothing kept was
 * shown before it.
 */
public class DataReadyListener extends Handler {

    private final HomeActivity activity;

    public DataReadyListener(HomeActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!ReplyText.ok(msg)) {
            return;
        }
        String body = (String) msg.obj;
        DataManager.getInstance(activity).saveHomeData(body);
        if (!HomeActivity.getContentAdapter(activity).hasItems()) {
            MainHandler.show(activity, body);
        }
    }
}
