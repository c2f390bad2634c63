package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.startup.StartupActivity;
import com.pelberen.ui.LoginActivity;
import com.pelberen.ui.home.HomeActivity;

import org.json.JSONObject;

/**
 * At the start screen: message 1 opens the next screen. At the login: the login reply keeps the
 * user's session and opens the home (or goes back to the screen that asked for the login), or shows
 * the server's message.
 */
public class LoginHandler extends Handler {

    private final Activity activity;

    public LoginHandler(StartupActivity activity) {
        this.activity = activity;
    }

    public LoginHandler(LoginActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity instanceof StartupActivity) {
            if (msg.what == 1 && !activity.isFinishing()) {
                StartupActivity.proceedToNext((StartupActivity) activity);
            }
            return;
        }
        LoginActivity login = (LoginActivity) activity;
        LoginActivity.runBaseAction(login);
        if (msg.what != ApiClient.SUCCESS) {
            LoginActivity.showToastFrom(login, "网络连接错误");
            return;
        }
        try {
            JSONObject reply = new JSONObject((String) msg.obj);
            if (reply.optInt("status") != 1000) {
                LoginActivity.showToastFrom(login, reply.optString("data"));
                return;
            }
            UserSession.saveLogin(login, reply.optJSONObject("data"));
            LoginActivity.showToastFrom(login, "登录成功");
            // a screen that sent the user to log in (LOGIN_INTENT_STATE 1) is shown again; else the home opens
            if (login.getIntent().getIntExtra("LOGIN_INTENT_STATE", 0) != 1) {
                login.startActivity(new Intent(login, HomeActivity.class));
            }
            login.finish();
        } catch (Exception e) {
            LoginActivity.showToastFrom(login, "网络连接错误");
        }
    }
}
