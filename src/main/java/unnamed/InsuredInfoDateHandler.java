package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.insurance.InsuredInfoActivity;

/**
 * Shows a birth date sent to it (arg1 year, arg2 zero-based month, obj the day) on the insured info
 * screen.
 */
public class InsuredInfoDateHandler extends Handler {

    private final InsuredInfoActivity activity;

    public InsuredInfoDateHandler(InsuredInfoActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        InsuredInfoActivity.setYear(activity, msg.arg1);
        InsuredInfoActivity.setMonth(activity, msg.arg2);
        InsuredInfoActivity.setDay(activity, (Integer) msg.obj);
        InsuredInfoActivity.updateDateText(activity, 1);
    }
}
