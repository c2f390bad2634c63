package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.insurance.InsuredInfoActivity;

/**
 * Ends the insured info screen's load: the holder's email (obj, a UserInfo) becomes the insured's
 * default email, and the progress dialog goes.
 */
public class InsuredInfoMainHandler extends Handler {

    private final InsuredInfoActivity activity;

    public InsuredInfoMainHandler(InsuredInfoActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        UserInfo holder = (UserInfo) msg.obj;
        if (holder != null && holder.getEmail() != null) {
            InsuredInfoActivity.getEmailEdit(activity).setText(holder.getEmail());
        }
        InsuredInfoActivity.reloadPage(activity);
    }
}
