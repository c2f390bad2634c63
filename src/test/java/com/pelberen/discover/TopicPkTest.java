/*
 * Drives the topic PK screen with seeded data. On the all page the first PK is open with one
 * participant, and the second PK has ended. A vote needs a confirm dialog, then raises the count
 * and the side's percent; a second vote on either side is refused with a toast. The ended PK
 * refuses votes, shows its result once in a MessageDialog2, and refuses a second look. Finally the
 * pager moves to the second page, which must list at least two PKs.
 */
package com.pelberen.discover;

import android.app.Dialog;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.lebaodetail.topicpk.TopicPkActivity;
import com.pelberen.view.dialog.MessageDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;

/** Topic PK: a vote for a side (once), the result of an ended PK (once), my PKs. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicPkTest {

    /**
     * Takes the fragment by its index in the activity's fragment manager, so index 0 means the all
     * page and 1 means my PKs only while the pager adds them in that order and nothing is added
     * before them.
     */
    static RecyclerView page(TopicPkActivity pk, int index) {
        Fragment f = pk.getSupportFragmentManager().getFragments().get(index);
        return f.getView().findViewById(R.id.mRecyclerView);
    }

    /**
     * Lays the list out before each lookup so the row has a bound view holder; used inside waits,
     * it reads text from the row as it is currently bound.
     */
    static TextView child(RecyclerView list, int position, int id) {
        Discover.layout(list, position);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void voteOnceSeeTheResultOnceAndMyPks() {
        Discover.login();
        TopicPkActivity pk = Robolectric.buildActivity(TopicPkActivity.class).setup().visible().get();
        waitFor(() -> Screens.texts(pk).contains("年轻人需要买重疾险吗") && Screens.texts(pk).contains("旅游要不要买意外险"));
        RecyclerView all = page(pk, 0);
        assertEquals("1人参与", child(all, 0, R.id.lebao_item_detail_topic_pk_join_count).getText().toString());

        child(all, 0, R.id.lebao_item_detail_topic_pk_first_view).performClick();
        // Clicking a side only opens a confirm dialog; the vote follows the click on its confirm
        // button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> "2人参与".equals(child(all, 0, R.id.lebao_item_detail_topic_pk_join_count).getText().toString()));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // Two participants, both on the first side, give 2 / 2 = 100%.
        assertEquals("100%", child(all, 0, R.id.lebao_item_detail_topic_pk_percent_first).getText().toString());
        child(all, 0, R.id.lebao_item_detail_topic_pk_second_view).performClick();
        // A second vote only toasts, so no wait on the count is needed.
        assertEquals("您已经参与过该话题", ShadowToast.getTextOfLatestToast());

        child(all, 1, R.id.lebao_item_detail_topic_pk_first_view).performClick();
        assertEquals("该话题已结束", ShadowToast.getTextOfLatestToast());
        child(all, 1, R.id.lebao_item_detail_topic_pk_result).performClick();
        // The dialog type is checked too, because the latest dialog stays the earlier confirm
        // dialog until the result dialog is shown.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog2 && ShadowDialog.getLatestDialog().isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("有1位小伙伴跟你一样选择了该话题！", ((TextView) result.findViewById(R.id.dialog_title)).getText().toString());
        result.findViewById(R.id.dialog_confirm).performClick();
        child(all, 1, R.id.lebao_item_detail_topic_pk_result).performClick();
        assertEquals("您已查看过PK结果", ShadowToast.getTextOfLatestToast());

        ((ViewPager) pk.findViewById(R.id.lebao_topicpk_viewpager)).setCurrentItem(1, false);
        RecyclerView mine = page(pk, 1);
        // The check is a lower bound, so extra rows still pass.
        waitFor(() -> mine.getAdapter().getItemCount() >= 2);
        Screens.print("topic pk", pk);
    }
}
