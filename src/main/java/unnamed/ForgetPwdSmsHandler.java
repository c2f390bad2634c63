package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.ForgetPwdActivity;

/**
 * Reply of the password code request: the server's message (sent, or why not).
 */
public class ForgetPwdSmsHandler extends Handler {

    private final ForgetPwdActivity activity;

    public ForgetPwdSmsHandler(ForgetPwdActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ForgetPwdActivity.showToastFrom(activity, ReplyText.of(msg));
    }
}
