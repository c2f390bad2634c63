/*
 * Exercises the personal info screen through small helpers: one reads a row's text, one rebuilds
 * the screen, and one runs the edit screen for a row. The tests cover a row tapped with no
 * session, and a round of edits, a background upload and an account binding that must all survive
 * a reopen. They also check that each value sits inside the row that edits it, and that a
 * malformed email is refused. The profile loads after the screen is built, so reads wait for the
 * phone row to become non-empty. An edit counts as accepted only once its edit screen finishes.
 */
package com.pelberen.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.personal.PersonalInfoActivity;
import com.pelberen.activity.mine.personal.PersonalResetNameActivity;
import com.pelberen.fragment.LebaoFragmentMine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal info screen from the Mine tab; each change is stored by the server and shows after reopening. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalInfoTest {

    /**
     * Returns the view's text as a String; it throws ClassCastException if the id is not a
     * TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static PersonalInfoActivity reopen() {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().visible().get();
        // The phone row is filled only when the profile arrives, so a non-empty phone marks the
        // screen as loaded before any other row is read.
        waitFor(() -> !text(info, R.id.personal_info_tv_tel).isEmpty());
        return info;
    }

    /** Opens the edit row, types the value and confirms; the edit screen closes once the server took it. */
    private static void edit(PersonalInfoActivity info, int row, String value) {
        // The row's click starts the edit activity, which MineLogin.next picks up from the info
        // screen's started intents.
        info.findViewById(row).performClick();
        PersonalResetNameActivity edit = MineLogin.next(info, PersonalResetNameActivity.class);
        ((EditText) edit.findViewById(R.id.edt_input)).setText(value);
        edit.findViewById(R.id.btn_comfirm).performClick();
        // The edit screen finishing is the sign the server accepted the value; the info screen is
        // not reread here, so the values are checked after reopen().
        waitFor(edit::isFinishing);
    }

    /** A row tapped while the profile has not loaded (here: no session) does nothing. */
    @Test
    public void rowsWaitForTheProfile() {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().visible().get();
        // With no login the screen shows the sign-in toast instead of loading the profile, which
        // is the state the row tap is tested in.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        info.findViewById(R.id.personal_info_rl_nick).performClick();
        // Asserts that no intent was queued at all by the tap.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void editsAndUploadsReadBackAfterReopening() throws Exception {
        LebaoFragmentMine mine = MineLogin.mineTab();
        mine.getView().findViewById(R.id.lebao_mine_info_avatar).performClick();
        PersonalInfoActivity info = MineLogin.next(mine.getActivity(), PersonalInfoActivity.class);
        waitFor(() -> !text(info, R.id.personal_info_tv_tel).isEmpty());
        Screens.print("personal info", info);
        // A fresh account starts unbound, so the bound label seen later comes from the binding
        // flow.
        assertEquals("未绑定", text(info, R.id.personal_info_tv_weixin));

        edit(info, R.id.personal_info_rl_nick, "小明");
        edit(info, R.id.rl_email, "xiaoming@mail.example");
        edit(info, R.id.personal_info_rl_sign, "平安是福");

        // the background: the picker hands back a cropped file, which goes up to the server
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The file holds only a short PNG-style header; its path is what the picker result hands
        // to the screen.
        File picked = new File(app.getCacheDir(), "back.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        PictureSelectionConfig.imageEngine = null;     // the screen's own call hands the picker its engine
        info.findViewById(R.id.lebao_mine_info_change).performClick();
        LocalMedia media = new LocalMedia();
        media.setCutPath(picked.getPath());
        // Answers the picker's launch intent with RESULT_OK and a one-item LocalMedia list whose
        // cut path is the file written above.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // WeChat: the stand-in platform signs in, the server binds it; a second tap unbinds after the confirm
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Registering the package with the shadow package manager makes it appear installed to the
        // app when the binding row is tapped.
        shadowOf(app.getPackageManager()).installPackage(wx);
        info.findViewById(R.id.personal_info_rl_weixin).performClick();
        waitFor(() -> "已绑定".equals(text(info, R.id.personal_info_tv_weixin)));

        // reopen() builds a new activity, so these values come from a fresh profile load rather
        // than from the first screen's views.
        PersonalInfoActivity again = reopen();
        Screens.print("personal info, reopened", again);
        assertEquals("小明", text(again, R.id.personal_info_tv_nick));
        assertEquals("xiaoming@mail.example", text(again, R.id.personal_info_tv_email));
        assertEquals("平安是福", text(again, R.id.personal_info_content_sign));
        assertEquals("已绑定", text(again, R.id.personal_info_tv_weixin));
        // The mask over the background is expected to be shown once the uploaded background is
        // part of the profile.
        assertTrue(again.findViewById(R.id.lebao_mine_info_change_back_mask).isShown());

        again.findViewById(R.id.personal_info_rl_weixin).performClick();
        // Unbinding asks for confirmation first; the latest dialog is taken to be that
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> "未绑定".equals(text(again, R.id.personal_info_tv_weixin)));
        // A third instance checks that the unbind is stored, not just shown on the open screen.
        assertEquals("未绑定", text(reopen(), R.id.personal_info_tv_weixin));
    }

    /**
     * Walks up the parent chain from v and returns true only when row is a proper ancestor, so a
     * view never counts as inside itself.
     */
    private static boolean inside(View v, View row) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p == row) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachValueStandsInTheRowThatChangesIt() {
        MineLogin.login(MineLogin.newTel());
        PersonalInfoActivity info = reopen();
        // Each pair holds the value view's id first and the id of the row whose click edits it
        // second.
        int[][] pairs = {{R.id.personal_info_tv_nick, R.id.personal_info_rl_nick},
                {R.id.personal_info_content_sign, R.id.personal_info_rl_sign},
                {R.id.personal_info_tv_tel, R.id.rl_phone}, {R.id.personal_info_tv_email, R.id.rl_email},
                {R.id.personal_info_tv_pwd, R.id.personal_info_rl_pwd},
                {R.id.personal_info_tv_weixin, R.id.personal_info_rl_weixin},
                {R.id.personal_info_tv_QQ, R.id.personal_info_rl_QQ},
                {R.id.personal_info_tv_aliPay, R.id.personal_info_rl_aliPay},
                {R.id.personal_info_tv_bank_card, R.id.personal_info_rl_bank_card},
                {R.id.personal_info_tv_certificate_number, R.id.rl_identity_card}};
        for (int[] pair : pairs) {
            // The resource entry name is used as the failure message, naming the value that sits
            // outside its row.
            assertTrue(info.getResources().getResourceEntryName(pair[0]),
                    inside(info.findViewById(pair[0]), info.findViewById(pair[1])));
        }
        // the title stands in the back bar, the screen's first row
        ViewGroup root = (ViewGroup) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        // android.R.id.content's first child is the inflated layout root, and that root's first
        // child must be the direct parent of both the title and the back button.
        assertSame(root.getChildAt(0), info.findViewById(R.id.tv_back_title_name).getParent());
        assertSame(root.getChildAt(0), info.findViewById(R.id.rl_title_back).getParent());
    }

    @Test
    public void badEmailIsRefusedByTheScreen() {
        MineLogin.login(MineLogin.newTel());
        PersonalInfoActivity info = reopen();
        info.findViewById(R.id.rl_email).performClick();
        PersonalResetNameActivity edit = MineLogin.next(info, PersonalResetNameActivity.class);
        ((EditText) edit.findViewById(R.id.edt_input)).setText("not-an-email");
        edit.findViewById(R.id.btn_comfirm).performClick();
        // The format check happens on the edit screen: the toast appears right after the click and
        // the screen stays open.
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
