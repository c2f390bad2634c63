/*
 * After a login, builds the more screen and checks in one sequence that it shows the user's QR
 * code and reports the version as current, both on load and on an update click. It then checks
 * that it opens the about screen and logs out. The logout checks cover the intent back to the
 * login, the screen finishing, and the token and cached QR address left empty.
 */
package com.pelberen.oldest;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.ui.LoginActivity;
import com.pelberen.ui.myinfo.AboutActivity;
import com.pelberen.ui.myinfo.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.Prefs;
import unnamed.UserSession;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.oldest.OldLoginTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older "more" screen (nothing in the build opens it): the user's QR code, the update check, about, log out. */
@RunWith(AppTestRunner.class)
public class OldMoreTest {

    @Test
    public void showsTheUsersQrCodeChecksForUpdatesAndLogsOut() {
        assertEquals("登录成功", login("13900000001", "abc12345"));
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ImageView qr = more.findViewById(R.id.ivQRCode);
        // The QR image loads asynchronously, so the wait ends only once the ImageView holds a
        // BitmapDrawable.
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        assertEquals(240, code.getWidth());
        // The QR address is cached in Prefs under QRCODE_URL and names the file for user 1001.
        assertTrue(Prefs.getString(more, "QRCODE_URL").endsWith("/upload/qr_1001.png"));
        assertEquals("已是最新版本", ((TextView) more.findViewById(R.id.updateState)).getText().toString());

        // The reset means the wait below can only be ended by the update check's own toast.
        ShadowToast.reset();
        more.findViewById(R.id.lrUpdate).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        more.findViewById(R.id.lrAbout).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        more.findViewById(R.id.btnLayout).performClick();
        Intent toLogin = shadowOf(more).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The logout start carries LOGIN_INTENT_STATE 2. The 0 default is what would be read if
        // the extra were missing.
        assertEquals(2, toLogin.getIntExtra("LOGIN_INTENT_STATE", 0));
        assertTrue(more.isFinishing());
        // Logging out leaves the token and the cached QR address as empty strings rather than
        // removing them.
        assertEquals("", UserSession.getToken(RuntimeEnvironment.getApplication()));
        assertEquals("", Prefs.getString(more, "QRCODE_URL"));
    }
}
