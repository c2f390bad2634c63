package com.pelberen.discover;

import android.content.Intent;
import android.widget.EditText;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.community.CommunityDetailActivity;
import com.pelberen.fragment.FragmentCommunity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** I78: the old community: its feed, a post with its comments, a comment sent. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityTest {

    static RecyclerView page(FragmentActivity a, int index) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCommunity) {
                Fragment list = f.getChildFragmentManager().getFragments().get(index);
                return list.getView().findViewById(R.id.rv_product_type);
            }
        }
        throw new AssertionError("no community tab");
    }

    @Test
    public void feedOpensAPostWhereACommentIsSent() {
        Discover.login();
        FragmentActivity a = ActivitiesTest.host(new FragmentCommunity());
        waitFor(() -> Screens.texts(a).contains("第一次理赔就顺利到账") && Screens.texts(a).contains("意外险和医疗险有什么区别"));
        Screens.print("community", a);
        RecyclerView all = page(a, 0);
        Discover.layout(all, 0);
        int at = -1;
        for (int i = 0; i < all.getChildCount(); i++) {
            if (ArticleReadTest.texts(all.getChildAt(i)).contains("第一次理赔就顺利到账")) {
                at = all.getChildAdapterPosition(all.getChildAt(i));
            }
        }
        all.findViewHolderForAdapterPosition(at).itemView.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("701", open.getStringExtra("community_post_id"));

        CommunityDetailActivity d = Robolectric.buildActivity(CommunityDetailActivity.class, open).setup().visible().get();
        waitFor(() -> Screens.texts(d).contains("恭喜"));
        d.findViewById(R.id.community_detail_to_comment).performClick();
        ((EditText) d.findViewById(R.id.detail_comments_write_et)).setText("我也想知道流程");
        d.findViewById(R.id.detail_comments_write_send).performClick();
        waitFor(() -> Screens.texts(d).contains("我也想知道流程"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        Screens.print("community post", d);
    }
}
