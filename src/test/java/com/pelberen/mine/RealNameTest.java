/*
 * Covers the real-name screens. PersonalAuthActivity is reached from the info screen's bank-card
 * row, while PersonalAuthCommonActivity and PersonalAuthEditActivity are built directly.
 * PerfectInfoActivity's name and ID form is also covered. The ID-card camera result arrives as two
 * app-wide broadcasts carrying the recognised fields and photo paths. The main looper is idled so
 * the screens apply them before save is pressed. Saved values are checked on a freshly built info
 * screen.
 */
package com.pelberen.mine;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.chelun.CameraScanActivity;
import com.pelberen.activity.mine.personal.PerfectInfoActivity;
import com.pelberen.activity.mine.personal.PersonalAuthActivity;
import com.pelberen.activity.mine.personal.PersonalAuthCommonActivity;
import com.pelberen.activity.mine.personal.PersonalAuthEditActivity;
import com.pelberen.activity.mine.personal.PersonalInfoActivity;
import com.pelberen.activity.mine.wallet.BindBankCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification with the ID-card photos; a bad ID number is refused; the name / ID form saves. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RealNameTest {

    private static PersonalInfoActivity info() {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().visible().get();
        // The phone TextView's length becomes positive once the profile has loaded, which is the
        // condition for using the screen.
        waitFor(() -> ((TextView) info.findViewById(R.id.personal_info_tv_tel)).length() > 0);
        return info;
    }

    /** A photo the ID-card camera would have taken. */
    private static String photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes an 8x5 JPEG at quality 90, so the path points at a real encoded image rather
            // than an empty file.
            Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    @Test
    public void idCardPhotosAndNameVerifyTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MineLogin.login(MineLogin.newTel());
        PersonalInfoActivity info = info();
        info.findViewById(R.id.personal_info_rl_bank_card).performClick();
        PersonalAuthActivity auth = MineLogin.next(info, PersonalAuthActivity.class);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The front-photo slot brings up two confirmation dialogs in turn; idling between the
        // clicks lets the second one appear before it is looked up.
        auth.findViewById(R.id.auth_apply_dan_pic_zheng).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // getNextStartedActivityForResult shows the scanner was started for a result, with the
        // card side passed as the id_card_side extra.
        Intent scan = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(CameraScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("front", scan.getStringExtra("id_card_side"));

        // the camera's recogniser hands back both sides (the ID number misread)
        app.sendBroadcast(new Intent("com.from.call.back.id.card.front").putExtra("name", "李四")
                .putExtra("id_number", "110101199003071234").putExtra("img_path", photo("front.jpg")));
        // The back side comes in its own broadcast; the front photo travels as img_path and the
        // back photo as img_path_fan.
        app.sendBroadcast(new Intent("com.from.call.back.id.card.back").putExtra("expiration_date", "长期")
                .putExtra("img_path_fan", photo("back.jpg")));
        // Delivers both queued broadcasts to the screen's receivers before save is pressed.
        ShadowLooper.idleMainLooper();
        auth.findViewById(R.id.activity_info_btn_save).performClick();
        // The recognised ID number fails the screen's own check, so the screen stays open; the
        // corrected number differs only in its last digit.
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());

        ShadowLooper.idleMainLooper();
        // The field is clicked and the looper idled before setText, so any handling tied to the
        // click has run before the new number is typed.
        auth.findViewById(R.id.personal_info_edt_certificate_number).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) auth.findViewById(R.id.personal_info_edt_certificate_number)).setText("110101199003071233");
        auth.findViewById(R.id.activity_info_btn_save).performClick();
        // The screen finishing marks a successful save, after which the success toast and the
        // bank-card intent are checked.
        waitFor(auth::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(BindBankCardActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        // info() builds a new screen, so the certificate number shown there comes from a fresh
        // profile load.
        assertEquals("110101199003071233", ((TextView) info().findViewById(R.id.personal_info_tv_certificate_number)).getText().toString());
    }

    /** The form with the contact details (no caller in the program), started the way a host would. */
    @Test
    public void commonFormSendsTheEmailWithTheCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MineLogin.login(MineLogin.newTel());
        // Built with no intent extras; the broadcasts alone supply the card fields.
        PersonalAuthCommonActivity auth = Robolectric.buildActivity(PersonalAuthCommonActivity.class).setup().visible().get();
        app.sendBroadcast(new Intent("com.from.call.back.id.card.front").putExtra("name", "李四")
                .putExtra("id_number", "110101199003071233").putExtra("img_path", photo("front.jpg")));
        app.sendBroadcast(new Intent("com.from.call.back.id.card.back").putExtra("expiration_date", "2099-01-01")
                .putExtra("img_path_fan", photo("back.jpg")));
        ShadowLooper.idleMainLooper();
        ((EditText) auth.findViewById(R.id.personal_info_edt_email)).setText("lisi@mail.example");
        auth.findViewById(R.id.activity_info_btn_save).performClick();
        waitFor(auth::isFinishing);
        // The email typed on this form is the one the fresh info screen shows afterwards.
        assertEquals("lisi@mail.example", ((TextView) info().findViewById(R.id.personal_info_tv_email)).getText().toString());
    }

    @Test
    public void nameAndIdFormSaves() {
        MineLogin.login(MineLogin.newTel());
        PerfectInfoActivity form = Robolectric.buildActivity(PerfectInfoActivity.class).setup().visible().get();
        // Typing starts only once the nickname field has been filled from the profile.
        waitFor(() -> ((TextView) form.findViewById(R.id.personal_info_edt_nickname)).length() > 0);
        ((EditText) form.findViewById(R.id.personal_info_edt_name)).setText("王五");
        ((EditText) form.findViewById(R.id.personal_info_edt_certificate_number)).setText("110101199003071233");
        form.findViewById(R.id.activity_info_btn_save).performClick();
        // With the email still empty, save is refused with a toast; the email is then filled in
        // and save is pressed again.
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.personal_info_edt_email)).setText("wangwu@mail.example");
        form.findViewById(R.id.activity_info_btn_save).performClick();
        waitFor(form::isFinishing);
        assertEquals("110101199003071233", ((TextView) info().findViewById(R.id.personal_info_tv_certificate_number)).getText().toString());
    }

    /** The edit page (no caller in the program) started with the extras its code reads. */
    @Test
    public void editPageShowsTheGivenNameAndIdSavesAndLeaves() {
        // IsAuth true and is_Risk false are the two flags the save toast reports back.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalAuthEditActivity.class)
                .putExtra("card_name", "李四").putExtra("card_id", "110101199003071237")
                .putExtra("IsAuth", true).putExtra("is_Risk", false);
        PersonalAuthEditActivity edit = Robolectric.buildActivity(PersonalAuthEditActivity.class, i).setup().visible().get();
        assertEquals("李四", ((EditText) edit.findViewById(R.id.personal_info_edt_name)).getText().toString());
        assertEquals("110101199003071237", ((EditText) edit.findViewById(R.id.personal_info_edt_certificate_number)).getText().toString());
        edit.findViewById(R.id.activity_info_btn_save).performClick();
        // On this screen save only shows both flags in a toast and leaves the screen open.
        assertEquals("是否为风险管理：false\n是否是个人中心：true", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        ShadowLooper.idleMainLooper();
        // Idling first runs pending main-thread work; the click on the title bar is what finishes
        // the screen.
        edit.findViewById(R.id.title_bar_layout).performClick();
        assertTrue(edit.isFinishing());
    }
}
