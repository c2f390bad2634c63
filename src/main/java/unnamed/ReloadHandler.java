package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.home.HomeActivity;

/** The reply of a reload of the home screen's insurance categories: they replace the grid's. */
public class ReloadHandler extends Handler {

    private final HomeActivity activity;

    public ReloadHandler(HomeActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        InsuranceHandler.show(activity, msg, true);
    }
}
