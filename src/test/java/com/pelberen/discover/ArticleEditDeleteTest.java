/*
 * Drives one article through its whole life as its author. A photo is attached and the article
 * published, then it is found through search, opened in the edit screen, republished under a new
 * title, found again and deleted. publish and find are the shared steps, and each step feeds the
 * next: the detail screen that find returns supplies the edit intent and the delete button. The
 * order matters because each search depends on what the step before it published. A final search
 * must come back empty.
 */
package com.pelberen.discover;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.lebaodetail.LeBaoDetailActivity;
import com.pelberen.activity.lebaodetail.LeBaoReleaseActivity;
import com.pelberen.activity.lebaodetail.LebaoSeacrhResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import androidx.recyclerview.widget.RecyclerView;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The author edits an article (it loads for editing, the change reads back) and deletes it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleEditDeleteTest {

    /** Fills the release screen and sends it; waits for the screen to hand over to the main screen. */
    static void publish(LeBaoReleaseActivity release, String title, String content) {
        ((EditText) release.findViewById(R.id.lebao_release_title)).setText(title);
        ((EditText) release.findViewById(R.id.lebao_release_content)).setText(content);
        // bt1 sends the form, and the started activity is expected only after the send completes,
        // so the wait below polls for it.
        release.findViewById(R.id.bt1).performClick();
        // peek leaves the intent queued, so the wait does not consume it; the next line does.
        waitFor(() -> shadowOf(release).peekNextStartedActivity() != null);
        // Removes the hand-over intent from the queue without checking it, so later queue reads on
        // this activity start empty.
        shadowOf(release).getNextStartedActivity();
    }

    /** Searches the title and opens the first match the way the results open it. */
    static LeBaoDetailActivity find(String title) {
        // The keyword goes in the "keyWord" extra, the same key the search screen puts on the
        // intent it starts in ArticleSearchTest.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LebaoSeacrhResultActivity.class).putExtra("keyWord", title);
        LebaoSeacrhResultActivity r = Robolectric.buildActivity(LebaoSeacrhResultActivity.class, i).setup().visible().get();
        // The results arrive asynchronously, so this waits until the title is on screen; clicking
        // position 0 on a list that is still empty would fail.
        waitFor(() -> Screens.texts(r).contains(title));
        RecyclerView cards = r.findViewById(R.id.search_result_mRecyclerView);
        // Position 0 is taken as the match, so the searched title should match only this article
        // or match it first.
        Discover.click(cards, 0);
        // The detail is built from the intent the results screen started, so it gets exactly the
        // extras the list puts on it.
        LeBaoDetailActivity d = Robolectric.buildActivity(LeBaoDetailActivity.class, shadowOf(r).getNextStartedActivity()).setup().visible().get();
        waitFor(() -> Screens.texts(d).contains(title));
        return d;
    }

    @Test
    public void authorEditsThenDeletes() throws Exception {
        // Runs before anything else; the author controls asserted below are expected for an
        // article published after this call.
        Discover.login();
        Application app = RuntimeEnvironment.getApplication();
        // Storage and camera permissions are granted before the thumbnail click, which is expected
        // to start the picker directly.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File photo = new File(app.getCacheDir(), "edit.png");
        // A few bytes are written to a cache file; only its path reaches the release screen,
        // through setCompressPath.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        LeBaoReleaseActivity release = Robolectric.buildActivity(LeBaoReleaseActivity.class).setup().visible().get();
        RecyclerView thumbs = release.findViewById(R.id.lebao_release_thumblist);
        // Discover.layout gives the thumbnail list its children; without it
        // findViewHolderForAdapterPosition(0) returns null.
        Discover.layout(thumbs, 0);
        // Cell 0 of the thumbnail list is the add slot; clicking it starts the picker, and that
        // intent is consumed on the receiveResult line.
        thumbs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_release_image_iv).performClick();
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getPath());
        // Answers the picker with RESULT_OK and the one-item list that
        // PictureSelector.putIntentResult packs, as if the photo had been chosen.
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        publish(release, "周末露营清单", "帐篷 睡袋");

        LeBaoDetailActivity d = find("周末露营清单");
        // The author block must be VISIBLE on the user's own article; ArticleReadTest checks that
        // it is GONE on another article.
        assertEquals(View.VISIBLE, d.findViewById(R.id.lebao_detail_article_auth).getVisibility());
        d.findViewById(R.id.lebao_detail_article_edit).performClick();
        // The edit click starts an intent that builds the same LeBaoReleaseActivity class used for
        // publishing, now filled from that intent.
        Intent editIntent = shadowOf(d).getNextStartedActivity();
        LeBaoReleaseActivity edit = Robolectric.buildActivity(LeBaoReleaseActivity.class, editIntent).setup().visible().get();
        EditText title = edit.findViewById(R.id.lebao_release_title);
        // The edit screen fills its fields asynchronously, so the title is polled before the
        // content is read.
        waitFor(() -> "周末露营清单".equals(title.getText().toString()));
        // Any carriage return is turned into a space before comparing, so a content read back as
        // "帐篷\r睡袋" still equals "帐篷 睡袋".
        assertEquals("帐篷 睡袋", ((EditText) edit.findViewById(R.id.lebao_release_content)).getText().toString().replace('\r', ' '));
        // Only the title changes; the toast then shows the edit-success text rather than the
        // publish one.
        publish(edit, "周末露营装备清单", "帐篷 睡袋");
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());

        // Finding the article by its new title is what proves the edit was saved.
        LeBaoDetailActivity again = find("周末露营装备清单");
        again.findViewById(R.id.lebao_detail_article_detele).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // The detail screen finishing marks the delete as done; only then is the delete toast
        // checked.
        waitFor(again::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // "露营" is part of both titles, so an empty result here covers the old and the new title
        // alike.
        Intent i = new Intent(app, LebaoSeacrhResultActivity.class).putExtra("keyWord", "露营");
        LebaoSeacrhResultActivity none = Robolectric.buildActivity(LebaoSeacrhResultActivity.class, i).setup().visible().get();
        waitFor(() -> none.findViewById(R.id.list_empty).getVisibility() == View.VISIBLE);
        // Besides the empty view, no text on the screen may hold the keyword.
        assertTrue(!Screens.texts(none).contains("露营"));
    }
}
