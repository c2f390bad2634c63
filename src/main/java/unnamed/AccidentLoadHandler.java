package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.insurance.AccidentInsuranceActivity;

/** A product's picture downloaded (what = 1): the list's rows are drawn again to show it. */
public class AccidentLoadHandler extends Handler {

    private final AccidentInsuranceActivity activity;

    public AccidentLoadHandler(AccidentInsuranceActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            AccidentInsuranceActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
