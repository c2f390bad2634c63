package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.home.HomeActivity;

/** Keeps a home data reply (what = SUCCESS, obj the body) for the next start. */
public class CacheHandler extends Handler {

    private final HomeActivity activity;

    public CacheHandler(HomeActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ApiClient.SUCCESS) {
            DataManager.getInstance(activity).saveHomeData((String) msg.obj);
        }
    }
}
