/*
 * Checks that an article card's collect count in a topic's list follows collects made on the card
 * and in the detail. The test reads the count first, toggles the heart twice and waits for +1 and
 * then the starting value. It then opens the detail from the same card and collects there. The
 * topic screen's card must then show +1 and is_collect 1. Counts are compared against the starting
 * value, not fixed numbers.
 */
package com.pelberen.discover;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.lebaodetail.LeBaoDetailActivity;
import com.pelberen.activity.lebaodetail.TopicListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import androidx.recyclerview.widget.RecyclerView;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A topic's articles; a card's collect toggles, and a collect made in the detail shows on the card. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicArticlesTest {

    /**
     * Lays the list out with the row in view before reading, since an unbound row has no view
     * holder. It runs inside each wait, so the text is read from the row as it is currently bound.
     */
    static TextView count(RecyclerView cards, int position) {
        Discover.layout(cards, position);
        return cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lebao_item_home_recommend_collectnum);
    }

    @Test
    public void collectOnTheCardAndFromTheDetail() {
        Discover.login();
        // ArticlePublishTest.topic opens the topic screen for id 61 with that title.
        TopicListActivity t = ArticlePublishTest.topic("61", "如何给父母选保险");
        Screens.print("topic 61", t);
        RecyclerView cards = t.findViewById(R.id.mRecyclerView);
        int at = Discover.indexOf(cards, "3001");
        int before = Integer.parseInt(count(cards, at).getText().toString());

        View heart = cards.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.lebao_item_home_recommend_iscollect);
        heart.performClick();
        waitFor(() -> count(cards, at).getText().toString().equals(String.valueOf(before + 1)));
        // The view holder is looked up again instead of reusing heart, because the row may have
        // been rebound when the count changed.
        cards.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.lebao_item_home_recommend_iscollect).performClick();
        waitFor(() -> count(cards, at).getText().toString().equals(String.valueOf(before)));

        Discover.click(cards, at);
        Intent open = shadowOf(t).getNextStartedActivity();
        // A card opened from a topic list passes type 4 to the detail screen.
        assertEquals("4", open.getStringExtra("type"));
        LeBaoDetailActivity d = Robolectric.buildActivity(LeBaoDetailActivity.class, open).setup().visible().get();
        waitFor(() -> Screens.texts(d).contains("买保险前要看清的三件事"));
        d.findViewById(R.id.lebao_detail_comments_collect_ll).performClick();
        // The topic screen stays alive while the detail is open, so this wait passes only if a
        // collect made in the detail reaches the card list.
        waitFor(() -> count(cards, at).getText().toString().equals(String.valueOf(before + 1)));
        assertEquals(1, ((com.pelberen.model.lebao.RecommendData.DataBeanX.DataBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) cards.getAdapter()).getData().get(at)).getIs_collect());
    }
}
