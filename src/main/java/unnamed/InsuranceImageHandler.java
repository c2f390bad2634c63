package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.insurance.TrafficInsuranceActivity;

/** A product picture once downloaded (what = 1): the pictures already downloaded are put in their places from the cache. */
public class InsuranceImageHandler extends Handler {

    private final TrafficInsuranceActivity activity;

    public InsuranceImageHandler(TrafficInsuranceActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            TrafficInsuranceHandler.showImages(activity, true);
        }
    }
}
