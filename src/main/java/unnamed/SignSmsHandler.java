package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.SignActivity;

/**
 * Reply of the register code request: the server's message (sent, or why not).
 */
public class SignSmsHandler extends Handler {

    private final SignActivity activity;

    public SignSmsHandler(SignActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        SignActivity.showToastFrom(activity, ReplyText.of(msg));
    }
}
