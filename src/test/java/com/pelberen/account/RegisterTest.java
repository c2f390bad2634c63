package com.pelberen.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.enter.NewNewRegisterActivity;
import com.pelberen.activity.enter.PerfectInformationActivity;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** I7: registering a phone the login screen has verified by SMS code, with a password. */
@RunWith(AppTestRunner.class)
public class RegisterTest {

    /** Verifies the phone by SMS code as the login screens do before they open the register screen. */
    private static void verifyPhone(String tel) {
        Map<String, String> map = new HashMap<>();
        map.put("tel", tel);
        ApiClient.getInstance().sendSmsCode(map, new Handler(Looper.getMainLooper()));
        waitFor(() -> StubServer.lastSmsCode(tel) != null);
        map.put("code", StubServer.lastSmsCode(tel));
        AtomicInteger status = new AtomicInteger();
        ApiClient.getInstance().verifySmsCode(map, new Handler(Looper.getMainLooper(), msg -> {
            status.set(msg.what);
            return true;
        }));
        waitFor(() -> status.get() == 1000);
    }

    private static NewNewRegisterActivity openRegister(String tel, String password) {
        Robolectric.buildActivity(LoginSmsActivity.class).setup();
        NewNewRegisterActivity reg = Robolectric.buildActivity(NewNewRegisterActivity.class,
                new Intent().putExtra("regist_tel", tel)).setup().get();
        ((EditText) reg.findViewById(R.id.ed_reg_pwd)).setText(password);
        reg.findViewById(R.id.ima_is_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        reg.findViewById(R.id.reg_btn_enter).performClick();
        return reg;
    }

    @Test
    public void verifiedPhoneRegistersWithPasswordAndLogsIn() {
        String tel = "134" + String.format("%08d", System.nanoTime() % 100000000);
        verifyPhone(tel);
        NewNewRegisterActivity reg = openRegister(tel, "abc12345");
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        assertEquals(PerfectInformationActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserStore.getEnstr(RuntimeEnvironment.getApplication()).isEmpty());
        assertEquals(tel, UserStore.getTel(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void passwordWithoutLettersIsRefused() {
        NewNewRegisterActivity reg = openRegister("13400000009", "12345678");
        assertEquals("您的密码要由6-14位数字、字母组成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }
}
