/*
 * Ends a car insurance request on the given looper: the loading indicator is dismissed and
 * ReplyText's text for the reply is shown, whether the request succeeded or not.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.insurance.CarInsuranceActivity;

/** Reply of a car insurance request: the server's message is shown. */
public class CarCommitHandler extends Handler {

    private final CarInsuranceActivity activity;

    public CarCommitHandler(CarInsuranceActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        CarInsuranceActivity.dismissLoading(activity);
        CarInsuranceActivity.showToastStatic(activity, ReplyText.of(msg));
    }
}
