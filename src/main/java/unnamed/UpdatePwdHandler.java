package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.UpdatePwdActivity;

/**
 * Reply of the password change: the server's message; a change made closes the screen.
 */
public class UpdatePwdHandler extends Handler {

    private final UpdatePwdActivity activity;

    public UpdatePwdHandler(UpdatePwdActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        UpdatePwdActivity.dismissLoading(activity);
        UpdatePwdActivity.showMessage(activity, ReplyText.of(msg));
        if (ReplyText.ok(msg)) {
            activity.finish();
        }
    }
}
