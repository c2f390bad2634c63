package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.pelberen.R;
import com.pelberen.ui.LoginActivity;
import com.pelberen.ui.SignActivity;

/**
 * Reply of the registration: the new account's phone and password go back to the login form
 * (result REQUEST_REGISTER); a refusal shows the server's message.
 */
public class SignRegisterHandler extends Handler {

    private final SignActivity activity;

    public SignRegisterHandler(SignActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        SignActivity.runBaseAction(activity);
        if (!ReplyText.ok(msg)) {
            SignActivity.showToastFrom(activity, ReplyText.of(msg));
            return;
        }
        SignActivity.showToastFrom(activity, "注册成功");
        String phone = ((EditText) activity.findViewById(R.id.etPhone)).getText().toString();
        String pwd = ((EditText) activity.findViewById(R.id.etPwd)).getText().toString();
        activity.setResult(LoginActivity.REQUEST_REGISTER, new Intent().putExtra("USER_INFO", new UserInfo(phone, pwd)));
        activity.finish();
    }
}
