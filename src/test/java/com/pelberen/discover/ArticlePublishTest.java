/*
 * Publishes an article starting from one topic's page and checks every input the release screen
 * gathers. These are the topic it was opened with, a second topic picked in the chooser, a place
 * handed back by the place chooser and one photo from the picker. Each chooser is driven by taking
 * the intent the release screen started and answering it with receiveResult, so the release screen
 * takes the same result path a real return would. Sending without content is refused first. The
 * full send then hands over to the main screen, and the article is found on the second topic's
 * page and read back in the detail, down to the HTML loaded into its web view.
 */
package com.pelberen.discover;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.lebaodetail.AddressChooseActivity;
import com.pelberen.activity.lebaodetail.ChooseTopicActivity;
import com.pelberen.activity.lebaodetail.LeBaoDetailActivity;
import com.pelberen.activity.lebaodetail.LeBaoReleaseActivity;
import com.pelberen.activity.lebaodetail.TopicListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing an article from a topic's page: topics, place, a photo; it then reads back; an empty text is refused. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticlePublishTest {

    /**
     * Opens a topic page through the "topic_title" and "topic_id" extras and returns only once its
     * list holds at least one row, so callers can read or click rows at once.
     */
    static TopicListActivity topic(String id, String title) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class)
                .putExtra("topic_title", title).putExtra("topic_id", id);
        TopicListActivity t = Robolectric.buildActivity(TopicListActivity.class, i).setup().visible().get();
        RecyclerView list = t.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return t;
    }

    @Test
    public void publishFromATopicThenReadItBack() throws Exception {
        Discover.login();
        TopicListActivity t = topic("61", "如何给父母选保险");
        // The post button starts the release screen, and the intent it builds carries the topic,
        // which the release screen shows wrapped as "#title#".
        t.findViewById(R.id.topic_list_post_ll).performClick();
        LeBaoReleaseActivity release = Robolectric.buildActivity(LeBaoReleaseActivity.class, shadowOf(t).getNextStartedActivity()).setup().visible().get();
        assertTrue(Screens.texts(release).contains("#如何给父母选保险#"));

        ((EditText) release.findViewById(R.id.lebao_release_title)).setText("带父母体检的一天");
        // With a title but no content, the send is refused with the enter-content toast.
        release.findViewById(R.id.bt1).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Nothing may have been started, so a refused send never reaches the hand-over.
        assertNull(shadowOf(release).getNextStartedActivity());

        // a second topic from the chooser
        release.findViewById(R.id.lebao_release_topic_ll).performClick();
        Intent chooseIntent = shadowOf(release).getNextStartedActivity();
        assertEquals(ChooseTopicActivity.class.getName(), chooseIntent.getComponent().getClassName());
        // The chooser is built from the started intent after it passes through Discover.parcel;
        // its result intent goes the same way when it is handed back.
        ChooseTopicActivity choose = Robolectric.buildActivity(ChooseTopicActivity.class, Discover.parcel(chooseIntent)).setup().visible().get();
        waitFor(() -> Screens.texts(choose).contains("#意外险值不值得买#"));
        RecyclerView topics = ((View) ((ViewPager) choose.findViewById(R.id.lebao_topic_viewpager)).getChildAt(0)).findViewById(R.id.fragment_topic_list_rv);
        // One click on row 1 of the first page makes the counter read "2", so the topic the screen
        // was opened with already counts as one.
        Discover.click(topics, 1);
        assertEquals("2", ((TextView) choose.findViewById(R.id.lebao_topic_choose_num)).getText().toString());
        choose.findViewById(R.id.lebao_topic_choose_finish).performClick();
        // The chooser's own result code and intent are delivered to the release screen, so the
        // second topic arrives the way the chooser sends it.
        shadowOf(release).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), Discover.parcel(shadowOf(choose).getResultIntent()));

        // the place, as the chooser hands back a picked spot (its nearby search is AMap's service)
        release.findViewById(R.id.lebao_release_address_ll).performClick();
        Intent placeIntent = shadowOf(release).getNextStartedActivity();
        assertEquals(AddressChooseActivity.class.getName(), placeIntent.getComponent().getClassName());
        // The place chooser is not run; the release screen gets a result with address_name, and
        // with address_lat and address_lon given as strings.
        shadowOf(release).receiveResult(placeIntent, Activity.RESULT_OK, new Intent().putExtra("address_name", "中山公园")
                .putExtra("address_lat", "24.4603").putExtra("address_lon", "118.0955"));
        assertEquals("中山公园", ((TextView) release.findViewById(R.id.lebao_release_address_tv)).getText().toString());

        // a photo from the picker
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File photo = new File(app.getCacheDir(), "checkup.png");
        // A real 40 by 30 RGB image is written as PNG, so the file can be decoded.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        RecyclerView thumbs = release.findViewById(R.id.lebao_release_thumblist);
        // measure(0, 0) and a fixed 720 by 200 layout give the list its children; 720 px is the
        // 360dp width at xhdpi (360 times 2).
        thumbs.measure(0, 0);
        thumbs.layout(0, 0, 720, 200);
        thumbs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_release_image_iv).performClick();
        Intent picker = shadowOf(release).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // The path and the compressed path point to the same file.
        media.setCompressPath(photo.getPath());
        shadowOf(release).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Two cells: the photo just added plus the add slot.
        assertEquals(2, thumbs.getAdapter().getItemCount());

        ((EditText) release.findViewById(R.id.lebao_release_content)).setText("早上空腹 抽血");
        release.findViewById(R.id.bt1).performClick();
        // The send completes asynchronously; the hand-over intent is polled for before it is read.
        waitFor(() -> shadowOf(release).peekNextStartedActivity() != null);
        Intent main = shadowOf(release).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is told, through "jump_home_key", to open on "jump_mine".
        assertEquals("jump_mine", main.getStringExtra("jump_home_key"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // the new article is on the second topic's page and reads back in the detail
        TopicListActivity other = topic("62", "意外险值不值得买");
        waitFor(() -> Screens.texts(other).contains("带父母体检的一天"));
        RecyclerView cards = other.findViewById(R.id.mRecyclerView);
        // Card 0 is taken as the new article, which the wait above has just seen on this page.
        Discover.click(cards, 0);
        LeBaoDetailActivity d = Robolectric.buildActivity(LeBaoDetailActivity.class, shadowOf(other).getNextStartedActivity()).setup().visible().get();
        waitFor(() -> Screens.texts(d).contains("带父母体检的一天"));
        String texts = Screens.texts(d);
        Screens.print("published article", d);
        // The expected run of texts holds the edit and delete controls, the title, the place and
        // both topics, the opening topic first; the whole text is the failure message.
        assertTrue(texts, texts.contains("张三 | 编辑 | 删除 | 1 | / | 1 | 带父母体检的一天 | 中山公园 | #如何给父母选保险 | #意外险值不值得买"));
        // The body is the data of the web view's last loadDataWithBaseURL call; the typed space
        // shows there as &nbsp;, so "早上空腹 抽血" becomes "早上空腹&nbsp;抽血".
        String body = shadowOf((android.webkit.WebView) d.findViewById(R.id.lebao_detail_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("早上空腹&nbsp;抽血"));
    }
}
