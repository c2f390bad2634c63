/*
 * Checks that the pendant picked on the avatar pendant screen comes back as the current one.
 * openPendants walks from personal info through the avatar dialog and returns the intent the info
 * screen started. The test builds the pendant screen from that intent, picks the second of three
 * grid items and saves. It then calls openPendants again and reads the pendant_url extra of the
 * fresh intent.
 */
package com.pelberen.mine;

import android.content.Intent;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.mine.personal.AvatarPendantActivity;
import com.pelberen.activity.mine.personal.PersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A pendant chosen on the pendant screen is saved by the server and is the one shown next time. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AvatarPendantTest {

    /** Personal info, avatar tapped, "pendant" chosen in the dialog: the intent of the pendant screen. */
    private static Intent openPendants() {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().visible().get();
        // The phone text fills in only after the profile reply, so waiting for it keeps the avatar
        // tap from running ahead of the data.
        waitFor(() -> ((TextView) info.findViewById(R.id.personal_info_tv_tel)).length() > 0);
        info.findViewById(R.id.personal_info_iv_head).performClick();
        // In this dialog the pendant option sits on the dialog_cancel button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(AvatarPendantActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theSavedPendantIsShownNextTime() {
        MineLogin.login(MineLogin.newTel());
        AvatarPendantActivity pendants = Robolectric.buildActivity(AvatarPendantActivity.class, openPendants()).setup().visible().get();
        RecyclerView grid = pendants.findViewById(R.id.avatar_pendant_rv);
        // Three children means the server's pendants are laid out; child 1 is the second pendant.
        waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).performClick();
        pendants.findViewById(R.id.avatar_pendant_set).performClick();
        // The screen finishing is the sign that the save went through.
        waitFor(pendants::isFinishing);

        assertEquals("http://cdn.insurer.example/img/pendant2.png", openPendants().getStringExtra("pendant_url"));
    }
}
