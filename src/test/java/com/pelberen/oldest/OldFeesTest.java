/*
 * Tests the fee summary and one fee list after a login. FreeManageActivity shows the total and a
 * sum for each kind. Its intro row opens the intro screen, and its single-kind row starts
 * ServiceFreeActivity, which the test builds from that intent and pages through. The text helper
 * reads any TextView by id as a String.
 */
package com.pelberen.oldest;

import android.content.Intent;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.myinfo.FreeIntroActivity;
import com.pelberen.ui.myinfo.FreeManageActivity;
import com.pelberen.ui.myinfo.ServiceFreeActivity;
import com.pelberen.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.oldest.OldLoginTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fees: the older service fee screen (nothing in the build opens it), its three kinds and their lists. */
@RunWith(AppTestRunner.class)
public class OldFeesTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void feesAreSummedByKindAndListedNewestFirstPageByPage() {
        assertEquals("登录成功", login("13900000001", "abc12345"));
        FreeManageActivity fees = Robolectric.buildActivity(FreeManageActivity.class).setup().get();
        // The total fills in after loading, so the wait ends on it. The kinds add up to it: 29.70
        // + 4.95 + 0.00 = 34.65.
        waitFor(() -> text(fees, R.id.tvSerMoney).length() > 0);
        assertEquals("张三", text(fees, R.id.tvName));
        assertEquals("34.65", text(fees, R.id.tvSerMoney));
        assertEquals("29.70", text(fees, R.id.singleFree));
        assertEquals("4.95", text(fees, R.id.firstFree));
        assertEquals("0.00", text(fees, R.id.twoFree));

        fees.findViewById(R.id.tvFreeIntro).performClick();
        assertEquals(FreeIntroActivity.class.getName(),
                shadowOf(fees).getNextStartedActivity().getComponent().getClassName());

        fees.findViewById(R.id.lrSingle).performClick();
        Intent own = shadowOf(fees).getNextStartedActivity();
        ServiceFreeActivity list = Robolectric.buildActivity(ServiceFreeActivity.class, own).setup().get();
        XListView rows = list.findViewById(R.id.xSerFree);
        waitFor(() -> rows.getAdapter().getCount() > 2);
        assertEquals(4, rows.getAdapter().getCount());// header, two fees, footer
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("个人业务服务费"));
        // Newest first shows up as the later policy number standing earlier in the screen's text.
        assertTrue(shown, shown.indexOf("P2024000007") < shown.indexOf("P2024000001"));

        ShadowToast.reset();
        // The last laid-out child is the footer. Its click asks for a next page that is empty, so
        // the toast shows, the page stays at 1 and the two fees remain.
        rows.getChildAt(rows.getChildCount() - 1).performClick();// the load-more footer
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无更多记录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ServiceFreeActivity.getPage(list));
        assertEquals(4, rows.getAdapter().getCount());
    }
}
