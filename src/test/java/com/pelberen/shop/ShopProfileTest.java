/*
 * Edits each profile field through the real dialogs, then reads the user back from the server to
 * confirm each save. After login and the usual token wait, the mine tab's name row opens
 * InformationActivity from its started intent. Text fields go through edit. Gender and birthday
 * use their own dialogs. The avatar is handed straight to PictureResultListener as if the album
 * had returned it. Each change is awaited on screen before the next one starts, and the final
 * auth/me reply must hold every value.
 */
package com.pelberen.shop;

import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.AppUtils;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.mine.InformationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import dialog.EditInfoDialog;
import profile.PictureResultListener;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.shop.ShopCheckoutTest.clickText;
import static com.pelberen.shop.ShopStartTest.login;
import static com.pelberen.shop.ShopStartTest.post;
import static com.pelberen.shop.ShopStartTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal information from "me": nickname, gender, birthday, e-mail and avatar, each saved on the server. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopProfileTest {

    /**
     * Asserts that the row and the dialog's save button can be tapped, then types the text and
     * saves. It does not wait for the result, so callers wait for the screen text themselves.
     */
    static void edit(InformationActivity info, int row, String text) {
        assertTrue(Screens.tappable(info.findViewById(row)));
        info.findViewById(row).performClick();
        // The dialog is shown through the main looper, so idling first lets getLatestDialog find
        // it.
        ShadowLooper.idleMainLooper();
        EditInfoDialog dialog = (EditInfoDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.tappable(dialog.findViewById(R.id.dialog_sex_information_change_save)));
        ((EditText) dialog.findViewById(R.id.dialog_sex_information_change_content)).setText(text);
        dialog.findViewById(R.id.dialog_sex_information_change_save).performClick();
    }

    @Test
    public void profileFieldsAreSavedOnTheServer() throws Exception {
        String tel = "13900002351";
        String old = login(tel);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> !old.equals(AppUtils.getToken(main)));
        main.findViewById(R.id.shop_main_tab_mine).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        main.findViewById(R.id.fragment_mine_name).performClick();
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        // The masked phone number appears once the profile has loaded, so it marks the screen as
        // ready.
        waitText(info.findViewById(R.id.actvivty_infomation_phone), "139****2351");
        Screens.print("shop profile", info);
        // The nickname text must sit directly inside its parent row, which is the row edit clicks.
        assertEquals(info.findViewById(R.id.actvivty_infomation_nickname_parent), info.findViewById(R.id.actvivty_infomation_nickname).getParent());

        edit(info, R.id.actvivty_infomation_nickname_parent, "小鸽");
        waitText(info.findViewById(R.id.actvivty_infomation_nickname), "小鸽");
        assertTrue(Screens.tappable(info.findViewById(R.id.actvivty_infomation_sex_parent)));
        info.findViewById(R.id.actvivty_infomation_sex_parent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sex_choose_girl).performClick();
        waitText(info.findViewById(R.id.actvivty_infomation_sex), "女");
        info.findViewById(R.id.actvivty_infomation_birthday_parent).performClick();
        // Confirming without turning the wheels keeps the picker's default, which the wait below
        // expects to be today's date.
        clickText(((DatePicker) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), "确定");
        waitText(info.findViewById(R.id.actvivty_infomation_birthday), LocalDate.now().toString());
        // A malformed e-mail is refused by the server and the screen keeps the old one.
        edit(info, R.id.actvivty_infomation_email_parent, "xiaoge");
        waitFor(() -> "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The e-mail row still shows its placeholder text after the refusal.
        assertEquals("未完善", ((TextView) info.findViewById(R.id.actvivty_infomation_email)).getText().toString());
        edit(info, R.id.actvivty_infomation_email_parent, "xiaoge@mail.example");
        waitText(info.findViewById(R.id.actvivty_infomation_email), "xiaoge@mail.example");

        // The album hands back a photo: uploaded, then set as the avatar.
        File photo = new File(info.getCacheDir(), "avatar.png");
        // The photo is a short file that begins with the PNG signature and holds no real image
        // data.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        LocalMedia media = new LocalMedia();
        media.setRealPath(photo.getPath());
        // Calling the listener directly hands it one picked item, as the album would, without
        // opening a picker.
        new PictureResultListener(info, 0).onResult(Collections.singletonList(media));
        String token = AppUtils.getToken(info);
        // The upload and the avatar update finish later, so the test polls the server until
        // avatar_url points into the upload folder. A failed post is rethrown as AssertionError so
        // it ends the test.
        waitFor(() -> {
            try {
                return post("auth/me", token).getJSONObject("data").getString("avatar_url").contains("/upload/");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        JSONObject me = post("auth/me", token).getJSONObject("data");
        assertEquals("小鸽", me.getString("name"));
        // Choosing the girl option in the dialog is stored on the server as gender "2".
        assertEquals("2", me.getString("gender"));
        assertEquals(LocalDate.now().toString(), me.getString("birthday"));
        assertEquals("xiaoge@mail.example", me.getString("email"));
        // A PNG was sent, yet the test expects the stored avatar name to end in .jpg.
        assertTrue(me.getString("avatar_url").endsWith(".jpg"));
    }
}
