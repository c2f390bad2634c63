/*
 * Tests listing and deleting favourites. After a login, open builds the favourites screen and
 * waits until every adapter row has a view. The test checks the two listed favourites and confirms
 * a delete on the first row. It then opens the screen again to see that the removal was kept.
 */
package com.pelberen.oldest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.myinfo.MyCollectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.oldest.OldLoginTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites: the older "my favourites" screen (nothing in the build opens it), its list and deleting one. */
@RunWith(AppTestRunner.class)
public class OldCollectTest {

    private static MyCollectActivity open() {
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ListView list = collect.findViewById(R.id.lvCollect);
        // The adapter can be null until data arrives, so it is checked first. Matching the child
        // count to the adapter count means each row is laid out and can be read by index.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
        return collect;
    }

    @Test
    public void favouritesAreListedAndOneIsDeletedOnceConfirmed() {
        assertEquals("登录成功", login("13900000001", "abc12345"));
        MyCollectActivity collect = open();
        ListView list = collect.findViewById(R.id.lvCollect);
        assertEquals(2, list.getAdapter().getCount());
        String shown = Screens.texts(collect);
        assertTrue(shown, shown.contains("综合意外险") && shown.contains("¥99.00") && shown.contains("百万医疗险"));

        ShadowToast.reset();
        // Row 0 is the first favourite, since this list has no header; its delete button asks
        // before deleting.
        list.getChildAt(0).findViewById(R.id.btnDel).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> {
            // Each poll advances the main looper's clock by 200 ms, so delayed work from the
            // delete can run before the count is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return list.getAdapter().getCount() == 1;
        });
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.texts(collect).contains("综合意外险"));

        // A fresh screen loads the list anew, so a single row here shows the deletion outlasted
        // the first screen's adapter.
        MyCollectActivity again = open();
        assertEquals(1, ((ListView) again.findViewById(R.id.lvCollect)).getAdapter().getCount());
        assertTrue(Screens.texts(again).contains("百万医疗险"));
    }
}
