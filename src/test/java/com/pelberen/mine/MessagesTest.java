/*
 * Checks the Mine tab's unread dot. After a new user logs in the dot must show, and the message
 * entry opens a web message center whose URL carries enstr. The native category, list and detail
 * screens are then built in turn. Each is opened by clicking the first row of the previous
 * screen's RecyclerView, and the detail's text is compared. Stopping and starting the Mine
 * fragment again must then hide the dot.
 */
package com.pelberen.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.home.systemmsg.NewSysMsgWebviewActivity;
import com.pelberen.activity.home.systemmsg.SysMsgActivity;
import com.pelberen.activity.home.systemmsg.SysMsgDetailActivity;
import com.pelberen.activity.home.systemmsg.SysMsgListActivity;
import com.pelberen.fragment.LebaoFragmentMine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import androidx.recyclerview.widget.RecyclerView;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's unread dot follows the server; reading the message in the message screens drops it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesTest {

    private static RecyclerView list(android.app.Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Waits for an adapter, at least one item and laid-out children, because the callers click
        // a child view and a count alone is not enough.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return rv;
    }

    @Test
    public void readingTheMessageDropsTheUnreadDot() {
        LebaoFragmentMine mine = MineLogin.mineTab();
        View dot = mine.getView().findViewById(R.id.lebao_mine_message_new);
        // The dot is set only after the server's reply is handled, so it is polled rather than
        // asserted at once.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);

        mine.getView().findViewById(R.id.lebao_mine_message_ll).performClick();
        NewSysMsgWebviewActivity center = MineLogin.next(mine.getActivity(), NewSysMsgWebviewActivity.class);
        String url = shadowOf((WebView) center.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("MessageCenter?enstr="));

        SysMsgActivity categories = Robolectric.buildActivity(SysMsgActivity.class).setup().visible().get();
        list(categories, R.id.sysMessage_rv).getChildAt(0).performClick();
        SysMsgListActivity messages = MineLogin.next(categories, SysMsgListActivity.class);
        // Prints the list screen's texts to the test output.
        Screens.print("system messages", messages);
        list(messages, R.id.sysMessage_list_rv).getChildAt(0).performClick();
        SysMsgDetailActivity detail = MineLogin.next(messages, SysMsgDetailActivity.class);
        TextView desc = detail.findViewById(R.id.sys_detail_item_tv_desc);
        waitFor(() -> desc.getText().length() > 0);
        assertEquals("感谢您的注册。", desc.getText().toString());

        // Calling onStop and onStart on the fragment directly makes the tab refresh, as when
        // returning to it.
        mine.onStop();
        mine.onStart();
        waitFor(() -> dot.getVisibility() == View.GONE);
    }
}
