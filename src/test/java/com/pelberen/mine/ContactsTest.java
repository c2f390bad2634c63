/*
 * Covers the contact screens: the frequent-contacts list and its edit screen, the settings' list
 * and its redact screen, an older copy of that list, and the read-only look screen. rows reaches
 * the RecyclerView inside a SuperRecyclerView. shows polls until a list holds the expected row
 * count and, when that count is above zero, shows the given name. Several tests create contacts
 * straight through ApiClient and wait for the replies, so only the screen under test is driven by
 * clicks. Private fields such as mDataList and mPopupPaperType are read by reflection to reach
 * data the views do not expose.
 */
package com.pelberen.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.commonapplic.CommonAppListActivity;
import com.pelberen.activity.mine.commonapplic.CommonAppliEditActivity;
import com.pelberen.activity.mine.commonapplic.CommonAppliLookActivity;
import com.pelberen.activity.setting.contacts.ContactsRedactActivity;
import com.pelberen.activity.setting.contacts.ContactsShowActivity;
import com.pelberen.activity.setting.contacts.OldShowActivity;
import com.pelberen.db.UserStore;
import com.pelberen.model.ContactsData;
import com.pelberen.net.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Frequent contacts are added and listed, edited from the settings' list, and deleted; a bad ID number is refused. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContactsTest {

    private static RecyclerView rows(Activity a) {
        // The id names the SuperRecyclerView wrapper; the adapter and row views live on its inner
        // RecyclerView.
        return ((SuperRecyclerView) a.findViewById(R.id.personal_contacts_rv)).getRecyclerView();
    }

    private static void shows(Activity a, String name, int rows) {
        // With rows 0 the name is never checked, so callers pass null when waiting for an empty
        // list.
        waitFor(() -> rows(a).getAdapter().getItemCount() == rows && (rows == 0 || Screens.texts(a).contains(name)));
    }

    @Test
    public void contactIsAddedEditedAndDeleted() {
        MineLogin.login(MineLogin.newTel());
        CommonAppListActivity list = Robolectric.buildActivity(CommonAppListActivity.class).setup().visible().get();
        list.findViewById(R.id.rl_add_contant).performClick();
        // peek leaves the intent queued for MineLogin.next; the kept intent is the request the
        // test answers later with receiveResult.
        Intent add = shadowOf(list).peekNextStartedActivityForResult().intent;
        CommonAppliEditActivity edit = MineLogin.next(list, CommonAppliEditActivity.class);
        ((EditText) edit.findViewById(R.id.ed_name)).setText("赵六");
        ((EditText) edit.findViewById(R.id.ed_cardId)).setText("110101199003071234");
        edit.findViewById(R.id.btn_save).performClick();
        // Runs what the save click posted, so the check below sees how the screen reacted to the
        // first ID number.
        ShadowLooper.idleMainLooper();
        // This first ID number differs from the accepted one only in its last digit; the screen
        // staying open shows it was refused.
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.ed_cardId)).setText("110101199003071233");
        ((EditText) edit.findViewById(R.id.Ed_tellNum)).setText("13900000009");
        edit.findViewById(R.id.btn_save).performClick();
        // Finishing after the second save means the corrected ID number and the phone were
        // accepted.
        waitFor(edit::isFinishing);
        // The test hands the list the result of its add request itself, as the edit screen's
        // return would, and the new name must then appear.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        shows(list, "赵六", 1);

        // the settings' list opens the contact for editing
        ContactsShowActivity show = Robolectric.buildActivity(ContactsShowActivity.class).setup().visible().get();
        // The settings' list reads the same account, so it shows the contact added above.
        shows(show, "赵六", 1);
        rows(show).getChildAt(0).performClick();
        ContactsRedactActivity redact = MineLogin.next(show, ContactsRedactActivity.class);
        // The same checkbox is clicked twice: once before the fields change and once after. Only
        // after the second click is the screen expected to finish.
        CheckBox done = redact.findViewById(R.id.contacts_redact_cb_complete);
        done.performClick();
        ShadowLooper.idleMainLooper();
        redact.findViewById(R.id.personal_contacts_redact_tv_type).performClick();
        // The type popup is a private field. The first child group of its content view holds the
        // options, and the click picks the first option.
        PopupWindow types = ReflectionHelpers.getField(redact, "mPopupPaperType");
        ((ViewGroup) ((ViewGroup) types.getContentView()).getChildAt(0)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) redact.findViewById(R.id.personal_contacts_redact_edt_name)).setText("赵小六");
        ((EditText) redact.findViewById(R.id.personal_contacts_redact_edt_identify)).setText("110101199003071233");
        ((EditText) redact.findViewById(R.id.personal_contacts_redact_edt_tel)).setText("13900000009");
        ((EditText) redact.findViewById(R.id.personal_contacts_redact_edt_email)).setText("zhao@mail.example");
        done.performClick();
        waitFor(redact::isFinishing);

        // The add request is answered once more so the list loads again and shows the renamed
        // contact.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        shows(list, "赵小六", 1);
        // A long press opens a confirm dialog; confirming must leave the list with zero rows.
        rows(list).getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        shows(list, null, 0);
    }

    /** Back on the settings' list after its last contact was deleted, the list is empty. */
    @Test
    public void settingsListEmptiesWhenItsLastContactIsDeleted() {
        MineLogin.login(MineLogin.newTel());
        // The contact is added through ApiClient with no callback; waitForReplies lets the request
        // finish before the screen loads.
        Map<String, String> contact = new HashMap<>();
        contact.put("enstr", UserStore.getEnstr(RuntimeEnvironment.getApplication()));
        contact.put("c_name", "孙八");
        contact.put("c_certificate", "110101199003071233");
        ApiClient.getInstance().addContacts(contact, null);
        AppTestRunner.waitForReplies();
        ActivityController<ContactsShowActivity> show = Robolectric.buildActivity(ContactsShowActivity.class).setup().visible();
        shows(show.get(), "孙八", 1);
        // mDataList holds the beans behind the rows; the first bean's id names the contact to
        // delete.
        List<ContactsData.DataBean.OtherInfoBean> listed = ReflectionHelpers.getField(show.get(), "mDataList");
        contact.put("c_id", listed.get(0).getId());
        // The delete request reuses the map, so it also carries the add fields next to c_id and
        // type.
        contact.put("type", "3");
        ApiClient.getInstance().deleteContact(contact, null);
        AppTestRunner.waitForReplies();
        // Cycling the activity through pause, stop, restart and resume makes it show again after
        // the delete; shows then waits for zero rows.
        show.pause().stop().restart().start().resume();
        shows(show.get(), null, 0);
    }

    /** The older copy of the settings' list (started by the host) lists the contacts and opens one for editing. */
    @Test
    public void olderListOpensTheContactForEditing() {
        MineLogin.login(MineLogin.newTel());
        Map<String, String> contact = new HashMap<>();
        contact.put("enstr", UserStore.getEnstr(RuntimeEnvironment.getApplication()));
        contact.put("c_name", "钱七");
        contact.put("c_certificate", "110101199003071233");
        ApiClient.getInstance().addContacts(contact, null);
        AppTestRunner.waitForReplies();
        // The older list gets the contact from the server with no input from the test.
        OldShowActivity old = Robolectric.buildActivity(OldShowActivity.class).setup().visible().get();
        shows(old, "钱七", 1);
        rows(old).getChildAt(0).performClick();
        ContactsRedactActivity redact = MineLogin.next(old, ContactsRedactActivity.class);
        // The redact screen opens with the clicked row's name already filled in.
        assertEquals("钱七", ((EditText) redact.findViewById(R.id.personal_contacts_redact_edt_name)).getText().toString());
    }

    /** The read-only screen of an insured person shows the name, the ID number and the phone (masked). */
    @Test
    public void lookScreenShowsTheIdNumberAndPhone() {
        MineLogin.login(MineLogin.newTel());
        Map<String, String> contact = new HashMap<>();
        contact.put("enstr", UserStore.getEnstr(RuntimeEnvironment.getApplication()));
        contact.put("c_name", "周九");
        contact.put("c_certificate", "110101199003071233");
        contact.put("c_tel", "13900000009");
        ApiClient.getInstance().addContacts(contact, null);
        AppTestRunner.waitForReplies();
        ContactsShowActivity show = Robolectric.buildActivity(ContactsShowActivity.class).setup().visible().get();
        shows(show, "周九", 1);
        List<ContactsData.DataBean.OtherInfoBean> listed = ReflectionHelpers.getField(show, "mDataList");
        // The look screen receives the first listed bean as its Serializable data extra.
        CommonAppliLookActivity look = Robolectric.buildActivity(CommonAppliLookActivity.class,
                new Intent().putExtra("data", listed.get(0))).setup().visible().get();
        assertEquals("周九", ((TextView) look.findViewById(R.id.tv_name)).getText().toString());
        // The masks keep the first four and last four ID digits with ten stars between, and the
        // first three and last four phone digits. So 110101199003071233 becomes 1101 + ten stars +
        // 1233, and 13900000009 becomes 139 + four stars + 0009.
        assertEquals("1101**********1233", ((TextView) look.findViewById(R.id.tv_cardId)).getText().toString());
        assertEquals("139****0009", ((TextView) look.findViewById(R.id.tv_tellNum)).getText().toString());
    }

    /** After the edit screen answers, the entry it is opened with again holds the new ID number and phone. */
    @Test
    public void lookScreenPassesTheEditedIdNumberAndPhoneOn() {
        // Starts with an empty bean and no login, so every value the screen later passes on comes
        // from the edit screen's result.
        CommonAppliLookActivity look = Robolectric.buildActivity(CommonAppliLookActivity.class,
                new Intent().putExtra("data", new ContactsData.DataBean.OtherInfoBean())).setup().visible().get();
        // The title bar's right text starts the edit screen for a result. The test answers that
        // request itself with the extras Name, IdenId and TellNum.
        look.findViewById(R.id.titleBar_back_rightText_rl_menu).performClick();
        shadowOf(look).receiveResult(shadowOf(look).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("Name", "周九").putExtra("IdenId", "110101199003071233").putExtra("TellNum", "13900000009"));
        ShadowLooper.idleMainLooper();
        // A second click starts the edit screen again; the bean in its data extra must now carry
        // the returned ID number and phone.
        look.findViewById(R.id.titleBar_back_rightText_rl_menu).performClick();
        ContactsData.DataBean.OtherInfoBean held = (ContactsData.DataBean.OtherInfoBean)
                shadowOf(look).getNextStartedActivityForResult().intent.getSerializableExtra("data");
        assertEquals("110101199003071233", held.getCertificate());
        assertEquals("13900000009", held.getTel());
    }
}
