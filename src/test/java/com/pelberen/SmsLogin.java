package com.pelberen;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.enter.NewNewRegisterActivity;

import org.robolectric.Robolectric;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: logs a phone in through the SMS login screen; a phone the server does not know registers first, on the
 *  register screen the login opens (password PASSWORD). */
public class SmsLogin {

    public static final String PASSWORD = "abc12345";

    /** Asks for a code, types it and logs in; answers the screen started next (for a new phone, after registering). */
    public static Intent login(String tel) {
        LoginSmsActivity login = Robolectric.buildActivity(LoginSmsActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.login_sms_edt_tel)).setText(tel);
        login.findViewById(R.id.login_sms_btn_getCheckSms).performClick();
        waitFor(() -> StubServer.lastSmsCode(tel) != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        ((EditText) login.findViewById(R.id.login_sms_edt_sms)).setText(StubServer.lastSmsCode(tel));
        login.findViewById(R.id.login_tv_agree).performClick();
        login.findViewById(R.id.login_sms_btn_enter).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        if (!NewNewRegisterActivity.class.getName().equals(next.getComponent().getClassName())) {
            return next;
        }
        NewNewRegisterActivity reg = register(next, PASSWORD);
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        return shadowOf(reg).getNextStartedActivity();
    }

    /** The register screen as the login opened it: the password typed, the agreement ticked, register pressed. */
    public static NewNewRegisterActivity register(Intent toRegister, String password) {
        NewNewRegisterActivity reg = Robolectric.buildActivity(NewNewRegisterActivity.class, toRegister).setup().get();
        ((EditText) reg.findViewById(R.id.ed_reg_pwd)).setText(password);
        reg.findViewById(R.id.ima_is_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        reg.findViewById(R.id.reg_btn_enter).performClick();
        return reg;
    }
}
