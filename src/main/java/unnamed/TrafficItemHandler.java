package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.insurance.TrafficActivity;

/** A row's picture once downloaded (what = 1): the rows are drawn again and show it from the cache. */
public class TrafficItemHandler extends Handler {

    private final TrafficActivity activity;

    public TrafficItemHandler(TrafficActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            TrafficActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
