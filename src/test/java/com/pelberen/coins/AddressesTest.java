/*
 * Drives the receiving-address screens end to end with Robolectric. A newly logged-in user reaches
 * the address list from the coin task screen, adds addresses through the form and its two picker
 * screens, edits one, moves the default mark and deletes one. The helpers work as a chain: form()
 * builds the add or edit screen from the intent the list last started, and fill() types the
 * fields, can run the region and street pickers, and saves. back() then hands the list a result
 * for that form and waits for its rows to reload. Each picker is built from an intent the form
 * started, and its result is fed back by hand through receiveResult.
 */
package com.pelberen.coins;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.goodsaddress.ChooseAreaActivity;
import com.pelberen.activity.mine.goodsaddress.GetStreetInfoActivity;
import com.pelberen.activity.mine.goodsaddress.GoodsAddressActivity;
import com.pelberen.activity.mine.goodsaddress.GoodsAddressAddActivity;
import com.pelberen.activity.mine.integral.BgbDoTaskActivity;
import com.pelberen.model.ChooseAreaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses from the address task: added through the region and street pickers, edited, made default, deleted. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddressesTest {

    /**
     * Address rows of the list screen; back() waits on this adapter's count.
     */
    private static ListView rows(GoodsAddressActivity list) {
        return list.findViewById(R.id.Mlistview);
    }

    /** Picks the first row of a picker list once it shows the region of the id; answers the result the picker sets. */
    private static Intent pick(Activity picker, String region) {
        ListView l = picker.findViewById(R.id.mListview);
        // Waits until row 0 carries the given id, because the picker reuses one list for each
        // level. A non-empty adapter alone could still hold the previous level's rows, and the
        // click would then pick from the wrong level.
        waitFor(() -> l.getAdapter().getCount() > 0 && region.equals(((ChooseAreaData.DataBean) l.getAdapter().getItem(0)).getId()));
        // Clicks position 0 with a null view, so the row that was just checked is the one picked.
        l.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // The first two picks in fill() discard this; only the third, district-level result is
        // handed to the form.
        return shadowOf(picker).getResultIntent();
    }

    /** Fills the form (region and street through their pickers) and saves it; answers the toast of a refusal, or null. */
    private static String fill(GoodsAddressAddActivity add, String name, String tel, boolean pickRegion) {
        ((EditText) add.findViewById(R.id.ed_goods_address)).setText(name);
        ((EditText) add.findViewById(R.id.ed_goods_phone)).setText(tel);
        ((EditText) add.findViewById(R.id.ed_detail_address)).setText("建国门外大街1号");
        // With pickRegion false the form keeps the region and street it already holds. Later fills
        // of the same form and the edit form, which loads its region, are saved this way.
        if (pickRegion) {
            add.findViewById(R.id.rl_address_city).performClick();
            // get rather than peek consumes the started intent, so the street lookup below sees
            // only the next start.
            ShadowActivity.IntentForResult area = shadowOf(add).getNextStartedActivityForResult();
            ChooseAreaActivity picker = Robolectric.buildActivity(ChooseAreaActivity.class, area.intent).setup().get();
            // Three picks in one picker screen go province 350000, then city 350200, then district
            // 350203. Only the district result is delivered to the form as RESULT_OK.
            pick(picker, "350000");
            pick(picker, "350200");
            shadowOf(add).receiveResult(area.intent, Activity.RESULT_OK, pick(picker, "350203"));
            ShadowLooper.idleMainLooper();
            // The street is picked after the district result has been handled; its id 350203001
            // begins with the district id 350203.
            add.findViewById(R.id.tv_address_street).performClick();
            ShadowActivity.IntentForResult street = shadowOf(add).getNextStartedActivityForResult();
            GetStreetInfoActivity streets = Robolectric.buildActivity(GetStreetInfoActivity.class, street.intent).setup().get();
            shadowOf(add).receiveResult(street.intent, Activity.RESULT_OK, pick(streets, "350203001"));
        }
        ShadowLooper.idleMainLooper();
        // The reset keeps a toast from loading or from an earlier save from being read as this
        // save's refusal.
        ShadowToast.reset();
        add.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        // A refused save shows only a toast. A valid one opens a dialog whose confirm button does
        // the save.
        if (ShadowToast.getLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // The form finishing marks the save as done; the list still needs back() to reload.
        waitFor(add::isFinishing);
        return null;
    }

    /**
     * Delivers RESULT_OK for the form the list started and waits until it shows exactly count rows
     * including the text shows. After a delete no form was started, so form is null and only the
     * wait runs.
     */
    private static void back(GoodsAddressActivity list, String shows, int count) {
        ShadowActivity.IntentForResult form = shadowOf(list).getNextStartedActivityForResult();
        if (form != null) {
            shadowOf(list).receiveResult(form.intent, Activity.RESULT_OK, null);
        }
        // Both checks are needed: after an edit the count stays 2, so the count alone would match
        // the stale list.
        waitFor(() -> rows(list).getAdapter().getCount() == count && Screens.texts(list).contains(shows));
    }

    /**
     * peek, not get, leaves the intent queued so that back() can later take it and return the
     * form's result for it.
     */
    private static GoodsAddressAddActivity form(GoodsAddressActivity list) {
        return Robolectric.buildActivity(GoodsAddressAddActivity.class, shadowOf(list).peekNextStartedActivityForResult().intent).setup().visible().get();
    }

    /**
     * getChildAt counts only laid-out children, so pos is a visible row position.
     */
    private static TextView row(GoodsAddressActivity list, int pos, int id) {
        return rows(list).getChildAt(pos).findViewById(id);
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        // A fresh phone number gives a user with no addresses, which the "no address" toast below
        // relies on.
        Coins.login(Coins.newTel());
        BgbDoTaskActivity tasks = Robolectric.buildActivity(BgbDoTaskActivity.class).setup().visible().get();
        waitFor(() -> "去添加".contentEquals(((TextView) tasks.findViewById(R.id.tv_perfect_address)).getText()));
        tasks.findViewById(R.id.tv_perfect_address).performClick();
        GoodsAddressActivity list = Coins.next(tasks, GoodsAddressActivity.class);
        waitFor(() -> "暂时没有收货地址".equals(ShadowToast.getTextOfLatestToast()));

        list.findViewById(R.id.tv_NewAddress).performClick();
        GoodsAddressAddActivity add = form(list);
        // This first fill runs the pickers, so region and street stay set for the next two fills,
        // which skip them. Only the name is empty here.
        assertEquals("收货人不能为空", fill(add, "", "13800000001", true));
        ShadowLooper.idleMainLooper();
        assertEquals("请输入正确的手机号码", fill(add, "钱一", "1380000", false));
        ShadowLooper.idleMainLooper();
        assertFalse(add.isFinishing());
        assertEquals(null, fill(add, "钱一", "13800000001", false));
        back(list, "钱一", 1);
        // The first address is marked default without being set.
        assertEquals("默认地址", row(list, 0, R.id.item_address_tv_default).getText().toString());

        list.findViewById(R.id.tv_NewAddress).performClick();
        assertEquals(null, fill(form(list), "钱二", "13800000002", true));
        back(list, "钱二", 2);

        // edit the second: the form loads it, region kept
        row(list, 1, R.id.item_address_tv_edit).performClick();
        GoodsAddressAddActivity edit = form(list);
        waitFor(() -> "钱二".contentEquals(((EditText) edit.findViewById(R.id.ed_goods_address)).getText()));
        // The region text joins the province, city and district names picked under ids 350000,
        // 350200 and 350203.
        assertEquals("福建省厦门市思明区", ((TextView) edit.findViewById(R.id.ed_address_city)).getText().toString());
        assertEquals(null, fill(edit, "钱小二", "13800000002", false));
        // An edit keeps two rows, so back() waits on the new name.
        back(list, "钱小二", 2);

        // Setting row 1 as default moves the mark, and row 0 turns back to "设为默认".
        row(list, 1, R.id.item_address_tv_default).performClick();
        waitFor(() -> "默认地址".contentEquals(row(list, 1, R.id.item_address_tv_default).getText()));
        assertEquals("设为默认", row(list, 0, R.id.item_address_tv_default).getText().toString());

        // Deleting the default row goes through a confirm dialog. No form was started, so back()
        // only waits for one row.
        row(list, 1, R.id.item_address_tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        back(list, "钱一", 1);
        // The remaining address carries the default mark once the default one is deleted.
        assertTrue(Screens.texts(list).contains("默认地址"));
    }

    @Test
    public void regionPickerLeftWithBackKeepsTheForm() {
        // Built directly with an empty address_id, without going through the list.
        GoodsAddressAddActivity add = Robolectric.buildActivity(GoodsAddressAddActivity.class,
                new Intent().putExtra("address_id", "")).setup().visible().get();
        add.findViewById(R.id.rl_address_city).performClick();
        // Cancelling the picker with null data must leave the form open.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertFalse(add.isFinishing());
    }

    /** A street picked before the area is changed is dropped: saving asks for a street of the new area. */
    @Test
    public void changingTheAreaDropsTheStreetPickedBefore() {
        GoodsAddressAddActivity add = Robolectric.buildActivity(GoodsAddressAddActivity.class,
                new Intent().putExtra("address_id", "")).setup().visible().get();
        // This fill picks district 350203 and a street under it, then is refused for the empty
        // name, so region and street stay set.
        assertEquals("收货人不能为空", fill(add, "", "13800000001", true));
        add.findViewById(R.id.rl_address_city).performClick();
        // The hand-built area result carries district 350206, which differs from the district the
        // street was picked under.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("city", "福建省厦门市湖里区").putExtra("city1_id", "350206").putExtra("pric_id", "350000")
                .putExtra("city_id", "350200").putExtra("district_id", "350206"));
        ((EditText) add.findViewById(R.id.ed_goods_address)).setText("钱一");
        ShadowLooper.idleMainLooper();
        // After the reset, only a dialog opened by this save is seen. A confirm dialog would mean
        // the old street was kept.
        ShadowDialog.reset();
        add.findViewById(R.id.btn_save).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
