/*
 * Opens existing articles by id, as the Discover list does, and checks what a reader who did not
 * write them can do. The reader comments, replies, deletes an own comment, collects and
 * uncollects, deletes a comment from the full comment sheet and sees the article update, and
 * follows the place tag to the map and a banner image to the enlarged view. open, send, row and
 * texts are shared helpers, and CommunityTest also calls texts. Comment actions use the latest
 * dialog ShadowDialog reports, so each send or confirm has to follow the click that opened that
 * dialog.
 */
package com.pelberen.discover;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.chelun.ImageEnlargeActivity;
import com.pelberen.activity.lebaodetail.DialogActivity;
import com.pelberen.activity.lebaodetail.LeBaoDetailActivity;
import com.pelberen.activity.lebaodetail.LebaoMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article opened as the Discover list opens it: comment, reply, delete, collect, its place and images. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleReadTest {

    /**
     * Opens the detail from "detail_id" alone and returns once the title TextView has text, which
     * marks the article as loaded.
     */
    static LeBaoDetailActivity open(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LeBaoDetailActivity.class).putExtra("detail_id", id);
        LeBaoDetailActivity d = Robolectric.buildActivity(LeBaoDetailActivity.class, i).setup().visible().get();
        waitFor(() -> ((TextView) d.findViewById(R.id.lebao_detail_title)).getText().length() > 0);
        return d;
    }

    /** Types text into the comment box that is showing and sends it. */
    static void send(String text) {
        // The most recent dialog is taken as the comment box; the assert fails if it has already
        // closed.
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        ((EditText) box.findViewById(R.id.dialog_comment_input)).setText(text);
        box.findViewById(R.id.dialog_comment_send).performClick();
    }

    /** The row of the comment list whose texts hold text. */
    static View row(RecyclerView list, String text) {
        // Exact 720 px width and unbounded height, then a layout at the measured height, so rows
        // beyond one screen's height also get child views to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // Returns the first child whose joined texts contain the text, and throws if none does.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth first: a TextView (EditText included) gives its text plus "|", a ViewGroup gives its
     * children's results in order, any other view gives "". A row with TextViews "a" and "b"
     * yields "a|b|".
     */
    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void commentReplyDeleteAndCollect() {
        Discover.login();
        LeBaoDetailActivity d = open("3002");
        assertEquals("意外险的理赔流程", ((TextView) d.findViewById(R.id.lebao_detail_title)).getText().toString());
        // The author block is GONE on an article this user did not write.
        assertEquals(View.GONE, d.findViewById(R.id.lebao_detail_article_auth).getVisibility());
        RecyclerView comments = d.findViewById(R.id.lebao_detail_comments_list);

        // Opens the comment box that send then fills and sends.
        d.findViewById(R.id.lebao_detail_to_comment).performClick();
        send("理赔材料要原件吗");
        waitFor(() -> texts(comments).contains("理赔材料要原件吗"));

        // Clicking the article's own comment row opens the box as a reply to it.
        row(comments, "有问题欢迎留言").performClick();
        send("谢谢解答");
        waitFor(() -> texts(comments).contains("谢谢解答"));

        // Clicking the user's own comment row brings up a confirm dialog instead, and confirming
        // deletes the comment.
        row(comments, "理赔材料要原件吗").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> !texts(comments).contains("理赔材料要原件吗"));
        // Deleting the first comment keeps the reply.
        assertTrue(texts(comments).contains("谢谢解答"));

        TextView collects = d.findViewById(R.id.lebao_detail_comments_collect_num);
        // The starting count is read as an int, so the toggle is checked against before + 1 and
        // then back against before.
        int before = Integer.parseInt(collects.getText().toString());
        d.findViewById(R.id.lebao_detail_comments_collect_ll).performClick();
        waitFor(() -> collects.getText().toString().equals(String.valueOf(before + 1)));
        d.findViewById(R.id.lebao_detail_comments_collect_ll).performClick();
        waitFor(() -> collects.getText().toString().equals(String.valueOf(before)));
        Screens.print("article", d);
    }

    @Test
    public void commentSheetDeletesAndTheArticleRefreshes() {
        Discover.login();
        LeBaoDetailActivity d = open("3001");
        d.findViewById(R.id.lebao_detail_to_comment).performClick();
        send("第一条");
        RecyclerView comments = d.findViewById(R.id.lebao_detail_comments_list);
        waitFor(() -> texts(comments).contains("第一条"));

        // This control starts DialogActivity as a sheet holding the full comment list.
        d.findViewById(R.id.lebao_detail_comments_list_more2_ll).performClick();
        Intent sheetIntent = shadowOf(d).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), sheetIntent.getComponent().getClassName());
        DialogActivity sheet = Robolectric.buildActivity(DialogActivity.class, sheetIntent).setup().visible().get();
        RecyclerView list = sheet.findViewById(R.id.lebao_dialog_detail_comments_recycle);
        waitFor(() -> texts(list).contains("第一条"));
        row(list, "第一条").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> !texts(list).contains("第一条"));
        sheet.findViewById(R.id.lebao_dialog_detail_comments_close).performClick();
        // Closing the sheet finishes it, so its result code and intent are set by now.
        assertTrue(sheet.isFinishing());
        // Delivering the sheet's result to the detail is what makes the detail drop the deleted
        // comment.
        shadowOf(d).receiveResult(sheetIntent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        waitFor(() -> !texts(comments).contains("第一条"));
    }

    @Test
    public void placeOpensTheMapAndImagesEnlarge() {
        Discover.login();
        LeBaoDetailActivity d = open("3002");
        ViewGroup tags = d.findViewById(R.id.lebao_detail_topiclist);
        waitFor(() -> tags.getChildCount() > 0);
        // The tag row starts with the place tag and then the topic, each text closed by "|".
        assertTrue(texts(tags), texts(tags).startsWith("鼓浪屿|#意外险值不值得买|"));
        // Clicking the place tag starts the map with the place's latitude as the string extra
        // "24.4448".
        tags.getChildAt(0).performClick();
        Intent map = shadowOf(d).getNextStartedActivity();
        assertEquals(LebaoMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("24.4448", map.getStringExtra("address_lat"));
        LebaoMapActivity shown = Robolectric.buildActivity(LebaoMapActivity.class, map).setup().visible().get();
        assertFalse(shown.isFinishing());

        com.stx.xhb.xbanner.XBanner banner = d.findViewById(R.id.detail_banner);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent image = shadowOf(d).getNextStartedActivity();
        assertEquals(ImageEnlargeActivity.class.getName(), image.getComponent().getClassName());
        // "image_path" carries a list of image URLs; its first entry is the clicked image.
        assertEquals("http://cdn.insurer.example/img/a2.png", image.getStringArrayListExtra("image_path").get(0));
        assertFalse(Robolectric.buildActivity(ImageEnlargeActivity.class, image).setup().visible().get().isFinishing());
    }
}
