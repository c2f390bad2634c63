/*
 * Walks the shop's address book from the mine tab: a new address with its required fields, a
 * second address made through the API, a change of default, an edit and a delete. Each step is
 * checked on screen and then against the server through post() with the token the main activity
 * holds. The list is rebuilt from the same intent after each change, so it reloads from the
 * server. The tap() and defaultOf() helpers poll the RecyclerView and the adapter rather than
 * assume a layout pass.
 */
package com.pelberen.shop;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.AppUtils;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.bean.MineAdressBean;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.mine.address.AddressActivity;
import com.pelberen.ui.mine.address.AddressEditActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.shop.ShopCheckoutTest.clickText;
import static com.pelberen.shop.ShopStartTest.login;
import static com.pelberen.shop.ShopStartTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The shop's addresses from "me": add (name and phone required), edit, set default, delete, each on the server. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopAddressTest {

    /**
     * Asks the server directly for this user's addresses, so the checks do not depend on what the
     * list has loaded.
     */
    static JSONArray addresses(String token) throws Exception {
        return post("address/index", token).getJSONObject("data").getJSONArray("list");
    }

    /** Taps a button of a row once the list has laid the row out. */
    static void tap(AddressActivity list, int position, int id) {
        RecyclerView rows = list.findViewById(R.id.activity_address_mRecyclerView);
        // Each try scrolls to the row and lets one 16 ms frame pass on the main looper, until the
        // RecyclerView has bound a view holder for that position.
        waitFor(() -> {
            rows.scrollToPosition(position);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return rows.findViewHolderForAdapterPosition(position) != null;
        });
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /**
     * Returns the contact name of the first row whose isDefault is 1, or null when none is, so
     * waitFor can poll it while a change is on its way.
     */
    static String defaultOf(AddressActivity list) {
        for (Object o : list.adapter.getData()) {
            if (((MineAdressBean.DataDTO.ListDTO) o).getIsDefault() == 1) {
                return ((MineAdressBean.DataDTO.ListDTO) o).getContactorName();
            }
        }
        return null;
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        String tel = "13900002341";
        String old = login(tel);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The main activity replaces the token from login; waiting until the two differ makes
        // every later server call use the current token.
        waitFor(() -> !old.equals(AppUtils.getToken(main)));
        String token = AppUtils.getToken(main);
        main.findViewById(R.id.shop_main_tab_mine).performClick();
        // Lets the mine tab's fragment come up before its address entry is clicked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        main.findViewById(R.id.fragment_mine_address).performClick();
        Intent toList = shadowOf(main).getNextStartedActivity();
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, toList).setup().visible().get();

        // A new address: refused without a name, then without a phone; saved when complete.
        list.findViewById(R.id.activity_address_add).performClick();
        AddressEditActivity add = Robolectric.buildActivity(AddressEditActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().visible().get();
        // The first save has every field empty and must be refused with the name toast; the next,
        // with only a name, must be refused with the phone toast.
        add.findViewById(R.id.activity_address_edit_save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请填写收件人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.activity_address_edit_name)).setText("孙一");
        add.findViewById(R.id.activity_address_edit_save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请填写收件人电话号码", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.activity_address_edit_phone)).setText(tel);
        ((EditText) add.findViewById(R.id.activity_address_edit_address)).setText("长安街1号");
        add.findViewById(R.id.activity_address_edit_city).performClick();
        // Accepts the city picker's preset choice so that the new address has a region.
        clickText(((AddressPicker) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), "确定");
        add.findViewById(R.id.activity_address_edit_save).performClick();
        waitFor(add::isFinishing);
        // The server holds exactly one address after the screen's save.
        assertEquals(1, addresses(token).length());
        // The second address is created without is_default, so the first one must still be the
        // default when the list loads.
        post("address/create", token, "contactor_name", "孙二", "mobile", tel, "county_id", "350203", "detail", "鹭江道3号");

        // The list: the first address is the default; the second becomes it.
        AddressActivity again = Robolectric.buildActivity(AddressActivity.class, toList).setup().visible().get();
        waitFor(() -> again.adapter.getData().size() == 2);
        Screens.print("shop addresses", again);
        assertEquals("孙一", defaultOf(again));
        // The row is found by contact name because the server's order of the two rows is not
        // assumed.
        int second = again.adapter.getData().indexOf(again.adapter.getData().stream()
                .filter(o -> "孙二".equals(((MineAdressBean.DataDTO.ListDTO) o).getContactorName())).findFirst().get());
        tap(again, second, R.id.item_mine_address_select);
        waitFor(() -> "孙二".equals(defaultOf(again)));

        // Edited: a new street for 孙二.
        tap(again, second, R.id.item_mine_address_edit);
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, shadowOf(again).getNextStartedActivity())
                .setup().visible().get();
        EditText street = edit.findViewById(R.id.activity_address_edit_address);
        // The edit page fills its fields after a request; replacing the street before that could
        // let the late load overwrite the new text.
        waitFor(() -> "鹭江道3号".equals(street.getText().toString()));
        street.setText("鹭江道5号");
        edit.findViewById(R.id.activity_address_edit_save).performClick();
        waitFor(edit::isFinishing);

        // Deleted: 孙一 goes.
        AddressActivity last = Robolectric.buildActivity(AddressActivity.class, toList).setup().visible().get();
        waitFor(() -> last.adapter.getData().size() == 2);
        // Finds the first contact's row by name, whichever of the two positions it holds.
        int first = "孙一".equals(((MineAdressBean.DataDTO.ListDTO) last.adapter.getData().get(0)).getContactorName()) ? 0 : 1;
        tap(last, first, R.id.item_mine_address_detele);
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_dialog_confirm_ok).performClick();
        waitFor(() -> last.adapter.getData().size() == 1);
        JSONArray left = addresses(token);
        assertEquals(1, left.length());
        assertEquals("鹭江道5号", left.getJSONObject(0).getString("detail"));
        // The remaining address was made default earlier, so after the delete it still reports
        // is_default 1.
        assertEquals("1", left.getJSONObject(0).getString("is_default"));
    }
}
