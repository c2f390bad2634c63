/*
 * Exercises the community section, a FragmentCommunity hosted through ActivitiesTest.host. It
 * opens a post from the all page and comments on it, follows a poster and checks on a fresh
 * profile that the follow is undone, and publishes a post with a picture that then heads the feed.
 * It also splits the editor text around an inserted picture and opens a topic from the topics
 * page. page finds a page's list by its "param1" argument and returns null until that page has a
 * view, so callers poll it. Where work goes through the main looper, the test idles it between
 * steps.
 */
package com.pelberen.discover;

import android.content.Intent;
import android.widget.EditText;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.community.CommunityDetailActivity;
import com.pelberen.activity.community.CommunityReleaseActivity;
import com.pelberen.activity.community.FansListActivity;
import com.pelberen.activity.community.PersonGroupActivity;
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

/** The old community: its feed, a post with its comments, a comment sent, its topics (each once). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityTest {

    /**
     * Walks the activity's fragments to the first FragmentCommunity, then its child fragments, and
     * returns the rv_product_type list of the child whose "param1" equals index and that has a
     * view. It returns null if no such child exists yet, and throws if there is no community
     * fragment. Every child must carry arguments, or getInt fails.
     */
    static RecyclerView page(FragmentActivity a, int index) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCommunity) {
                for (Fragment list : f.getChildFragmentManager().getFragments()) {
                    if (list.getArguments().getInt("param1") == index && list.getView() != null) {
                        return list.getView().findViewById(R.id.rv_product_type);
                    }
                }
                return null;
            }
        }
        throw new AssertionError("no community tab");
    }

    @Test
    public void feedOpensAPostWhereACommentIsSent() {
        Discover.login();
        FragmentActivity a = ActivitiesTest.host(new FragmentCommunity());
        // Both posts must be on screen before the all page is searched.
        waitFor(() -> Screens.texts(a).contains("第一次理赔就顺利到账") && Screens.texts(a).contains("意外险和医疗险有什么区别"));
        Screens.print("community", a);
        RecyclerView all = page(a, 0);
        Discover.layout(all, 0);
        // at stays -1 if no row matches, and the holder lookup then yields null; if several rows
        // match, the last one wins.
        int at = -1;
        for (int i = 0; i < all.getChildCount(); i++) {
            if (ArticleReadTest.texts(all.getChildAt(i)).contains("第一次理赔就顺利到账")) {
                // Converts the child to its adapter position, since the holder lookup below takes
                // adapter positions.
                at = all.getChildAdapterPosition(all.getChildAt(i));
            }
        }
        all.findViewHolderForAdapterPosition(at).itemView.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), open.getComponent().getClassName());
        // The post opens with "community_post_id" "701".
        assertEquals("701", open.getStringExtra("community_post_id"));

        CommunityDetailActivity d = Robolectric.buildActivity(CommunityDetailActivity.class, open).setup().visible().get();
        waitFor(() -> Screens.texts(d).contains("恭喜"));
        // This control reveals the write box whose text and send button are used next.
        d.findViewById(R.id.community_detail_to_comment).performClick();
        ((EditText) d.findViewById(R.id.detail_comments_write_et)).setText("我也想知道流程");
        d.findViewById(R.id.detail_comments_write_send).performClick();
        RecyclerView comments = d.findViewById(R.id.community_detail_comments);
        waitFor(() -> ArticleReadTest.texts(comments).contains("我也想知道流程"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        Screens.print("community post", d);
    }

    @Test
    public void personPageFollowAndFans() {
        Discover.login();
        // The detail is built directly from post id "702" rather than from the feed.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CommunityDetailActivity.class).putExtra("community_post_id", "702");
        CommunityDetailActivity d = Robolectric.buildActivity(CommunityDetailActivity.class, i).setup().visible().get();
        waitFor(() -> Screens.texts(d).contains("意外险和医疗险有什么区别"));
        d.findViewById(R.id.community_detail_avatar).performClick();
        Intent personIntent = shadowOf(d).getNextStartedActivity();
        // The avatar starts the person page with "community_user_id" "1302"; that intent is reused
        // later to rebuild the page.
        assertEquals("1302", personIntent.getStringExtra("community_user_id"));
        PersonGroupActivity person = Robolectric.buildActivity(PersonGroupActivity.class, personIntent).setup().visible().get();
        waitFor(() -> Screens.texts(person).contains("王五"));
        // once laid out, the posts list asks for its next page, whose reply also sets the follow button
        RecyclerView posts = person.findViewById(R.id.community_person_group_postlist);
        // Lays the list out on every poll until the adapter stops loading, so the follow click
        // comes after the reply that sets the button.
        waitFor(() -> {
            Discover.layout(posts, 0);
            return !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) posts.getAdapter()).isLoading();
        });
        android.widget.TextView focus = person.findViewById(R.id.community_person_group_focus);
        android.widget.TextView fans = person.findViewById(R.id.community_person_group_fansnum);
        // The fans text from before the follow is kept, to compare once the follow is undone.
        String before = fans.getText().toString();
        focus.performClick();
        waitFor(() -> "已关注".equals(focus.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        fans.performClick();
        Intent fansIntent = shadowOf(person).getNextStartedActivity();
        // "community_user_typr" 2 selects the fans list.
        assertEquals(2, fansIntent.getIntExtra("community_user_typr", 0));
        FansListActivity list = Robolectric.buildActivity(FansListActivity.class, fansIntent).setup().visible().get();
        waitFor(() -> Screens.texts(list).contains("张三"));
        Screens.print("fans of 王五", list);
        assertEquals("粉丝列表", ((android.widget.TextView) list.findViewById(R.id.mRecyclerView_titlebar_tv)).getText().toString());

        // Unfollowing turns the button back; a page rebuilt from the same intent must show the
        // original fans text.
        focus.performClick();
        waitFor(() -> "关注".equals(focus.getText().toString()));
        PersonGroupActivity again = Robolectric.buildActivity(PersonGroupActivity.class, personIntent).setup().visible().get();
        waitFor(() -> Screens.texts(again).contains("王五"));
        assertEquals(before, ((android.widget.TextView) again.findViewById(R.id.community_person_group_fansnum)).getText().toString());
    }

    @Test
    public void releaseAPostThatThenShowsInTheFeed() {
        Discover.login();
        FragmentActivity a = ActivitiesTest.host(new FragmentCommunity());
        a.findViewById(R.id.community_to_release).performClick();
        Intent releaseIntent = shadowOf(a).getNextStartedActivity();
        CommunityReleaseActivity release = Robolectric.buildActivity(CommunityReleaseActivity.class, releaseIntent).setup().visible().get();
        // The title bar's right text is the send button; with no title the send is refused.
        release.findViewById(R.id.titleBar_back_rightText_tv_rightText).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // ButterKnife takes the next click once the main looper has run
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) release.findViewById(R.id.community_release_title)).setText("续保要注意什么");
        // The editor container is the content view's first child, and its child 0 is the first
        // text field.
        android.view.ViewGroup editor = (android.view.ViewGroup) ((android.view.ViewGroup) release.findViewById(R.id.community_release_content)).getChildAt(0);
        ((EditText) editor.getChildAt(0)).setText("到期前一个月提醒");
        // a picture from the picker goes into the text
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        java.io.File photo = new java.io.File(app.getCacheDir(), "renew.png");
        // IOException becomes an AssertionError because the test method declares no checked
        // exceptions.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The main looper runs before the picture button, as before the earlier click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        release.findViewById(R.id.community_release_pictrue).performClick();
        Intent picker = shadowOf(release).getNextStartedActivity();
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        shadowOf(release).receiveResult(picker, android.app.Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(media))));
        // The looper runs so the picture is in the editor before the send.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        release.findViewById(R.id.titleBar_back_rightText_tv_rightText).performClick();
        // The send finishing is seen as a started activity; the toast is read after it.
        waitFor(() -> shadowOf(release).peekNextStartedActivity() != null);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // A new host builds a fresh feed that loads the posts again.
        FragmentActivity feed = ActivitiesTest.host(new FragmentCommunity());
        // the "all" page itself has to hold the new post, laid out, before its first row is clicked
        waitFor(() -> {
            RecyclerView p = page(feed, 0);
            if (p == null) {
                return false;
            }
            Discover.layout(p, 0);
            return ArticleReadTest.texts(p).contains("续保要注意什么") && p.findViewHolderForAdapterPosition(0) != null;
        });
        RecyclerView all = page(feed, 0);
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        CommunityDetailActivity d = Robolectric.buildActivity(CommunityDetailActivity.class, shadowOf(feed).getNextStartedActivity()).setup().visible().get();
        waitFor(() -> Screens.texts(d).contains("续保要注意什么"));
        // The body must hold the typed text and an img tag carrying the picture as inline base64
        // data.
        String body = shadowOf((android.webkit.WebView) d.findViewById(R.id.community_detail_context)).getLastLoadDataWithBaseURL().data;
        org.junit.Assert.assertTrue(body, body.contains("到期前一个月提醒") && body.contains("<img  style=\"max-width:100%\" src=\"data:image/jpeg;base64,iVBORw"));
    }

    @Test
    public void aPictureInsertedMidTextSplitsTheTextOnce() {
        Discover.login();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CommunityReleaseActivity.class);
        CommunityReleaseActivity release = Robolectric.buildActivity(CommunityReleaseActivity.class, open).setup().visible().get();
        android.view.ViewGroup editor = (android.view.ViewGroup) ((android.view.ViewGroup) release.findViewById(R.id.community_release_content)).getChildAt(0);
        EditText text = (EditText) editor.getChildAt(0);
        text.setText("到期前一个月提醒");
        // The cursor goes after 4 of the 8 characters, between "到期前一" and "个月提醒".
        text.setSelection(4);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        release.findViewById(R.id.community_release_pictrue).performClick();
        Intent picker = shadowOf(release).getNextStartedActivity();
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(new java.io.File(app.getCacheDir(), "renew.png").getPath());
        shadowOf(release).receiveResult(picker, android.app.Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(media))));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first field keeps characters 0 to 3, and editor child 2 holds characters 4 to 7,
        // with child 1 between them, so the text is split once.
        assertEquals("到期前一", text.getText().toString());
        assertEquals("个月提醒", ((EditText) editor.getChildAt(2)).getText().toString());
    }

    @Test
    public void topicTabOpensTheTopicPageWithItsPosts() {
        Discover.login();
        FragmentActivity a = ActivitiesTest.host(new FragmentCommunity());
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        waitFor(() -> page(a, 3) != null && Screens.texts(a).contains("#我的理赔经历#"));
        RecyclerView topics = page(a, 3);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> shown = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) topics.getAdapter();
        // Laying out shows the load-more row, which asks for the next page, so the count below is
        // read only after loading stops.
        Discover.layout(topics, 0);   // the load-more row asks for the next page, which has none
        waitFor(() -> !shown.isLoading());
        // Two topics after loading, so the empty next page added none.
        assertEquals(2, shown.getData().size());
        Discover.click(topics, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        // The first topic opens with "community_post_tid" "81".
        assertEquals("81", open.getStringExtra("community_post_tid"));
        com.pelberen.activity.community.TopicListActivity topic = Robolectric.buildActivity(com.pelberen.activity.community.TopicListActivity.class, open).setup().visible().get();
        waitFor(() -> Screens.texts(topic).contains("1篇帖子") && Screens.texts(topic).contains("第一次理赔就顺利到账"));
        Screens.print("community topic", topic);
        topic.findViewById(R.id.community_topic_release).performClick();
        Intent release = shadowOf(topic).getNextStartedActivity();
        assertEquals(CommunityReleaseActivity.class.getName(), release.getComponent().getClassName());
        // The topic page's release button passes the same "community_post_tid" on to the release
        // screen.
        assertEquals("81", release.getStringExtra("community_post_tid"));
    }
}
