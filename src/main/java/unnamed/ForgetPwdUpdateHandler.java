package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.pelberen.R;
import com.pelberen.ui.ForgetPwdActivity;
import com.pelberen.ui.LoginActivity;

/**
 * Reply of the password reset: the phone and the new password go back to the login form (result
 * REQUEST_FORGET_PWD); a refusal shows the server's message.
 */
public class ForgetPwdUpdateHandler extends Handler {

    private final ForgetPwdActivity activity;

    public ForgetPwdUpdateHandler(ForgetPwdActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ForgetPwdActivity.runBaseAction(activity);
        ForgetPwdActivity.showToastFrom(activity, ReplyText.of(msg));
        if (!ReplyText.ok(msg)) {
            return;
        }
        String phone = ((EditText) activity.findViewById(R.id.etPhone)).getText().toString();
        String pwd = ((EditText) activity.findViewById(R.id.etPwd)).getText().toString();
        activity.setResult(LoginActivity.REQUEST_FORGET_PWD, new Intent().putExtra("USER_INFO", new UserInfo(phone, pwd)));
        activity.finish();
    }
}
