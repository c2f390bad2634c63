package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.insurance.ComprehensiveAccidentInsuranceActivity;

/**
 * The item chosen in a list dialog (the message's text) is shown in the package field when the
 * package list was open (type 1), in the age group field when the age groups were (type 2).
 */
public class SelectionHandler extends Handler {

    private final ComprehensiveAccidentInsuranceActivity activity;

    public SelectionHandler(ComprehensiveAccidentInsuranceActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = ComprehensiveAccidentInsuranceActivity.getSelectedType(activity);
        if (type == 1) {
            ComprehensiveAccidentInsuranceActivity.getSetMealView(activity).setText((String) msg.obj);
        } else if (type == 2) {
            ComprehensiveAccidentInsuranceActivity.getAgeGroupView(activity).setText((String) msg.obj);
        }
    }
}
