/*
 * Checks the home page of the main screen against the seeded home data and the screen each entry
 * starts. Every test starts with openHome, which logs in through MainTabsTest, waits for a seeded
 * goods name and then idles the main looper. List clicks go through click, which lays the list out
 * at a fixed size and returns the next started intent. assertOpens compares only the target class.
 * NATIVE graphics mode lets Screens.screenshot render real pixels.
 */
package com.pelberen.home;

import android.content.Intent;
import android.view.ViewGroup;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.lebaodetail.LeBaoDetailActivity;
import com.pelberen.activity.lebaodetail.topicpk.TopicPkActivity;
import com.pelberen.activity.member.MemberIndexActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.XBanner;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed from the server's home data, and where each of its entries leads. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFeedTest {

    /**
     * The wait shows that home data is bound; the extra second of looper time lets delayed posts
     * run before any test clicks.
     */
    private MainActivity openHome() {
        MainTabsTest.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> Screens.texts(main).contains("保温杯"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs on both sides, and the layout then gives the list
     * 1080 by 2000, enough room for the positions clicked here to get view holders. If a click
     * starts nothing, the returned intent is null and the caller's assertion fails.
     */
    private Intent click(MainActivity main, RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Only the component class is compared; extras are checked separately where they matter.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homeFeedShowsTheServersData() throws Exception {
        MainActivity main = openHome();
        String texts = Screens.texts(main);
        Screens.print("home feed", main);
        Screens.screenshot(main, "home-feed.png");
        // Each expected string doubles as the failure message, so a failed check names the missing
        // text.
        for (String s : new String[]{"意外险", "福利中心", "每日签到", "热门排行", "公益", "买保险前要看清的三件事", "积分币 300", "热门推荐"}) {
            assertTrue(s, texts.contains(s));
        }
        XBanner banner = main.findViewById(R.id.banner);
        // The seeded home data holds two banners.
        assertEquals(2, banner.getRealCount());
    }

    /** 会员专区: the goods of each member level from the server; a user who is no member goes to the member centre to exchange. */
    @Test
    public void memberZoneShowsEachLevelsGoods() {
        MainActivity main = openHome();
        ((ViewPager) main.findViewById(R.id.lebao_home_viewpager)).setCurrentItem(1, false);
        // Page 1 of the home pager holds the member zone; a level title appearing means its data
        // has loaded.
        waitFor(() -> Screens.texts(main).contains("潇洒鸽专享"));
        assertTrue(Screens.texts(main).contains("小鸽鸽专享"));
        assertTrue(Screens.texts(main).contains("旅行箱"));
        RecyclerView goods = main.findViewById(R.id.lebao_item_home_member_group_list);
        // Uses the same unspecified measure as click, with a 600-high layout that still holds the
        // first goods row.
        goods.measure(0, 0);
        goods.layout(0, 0, 1080, 600);
        // The seeded user is not a member, so the exchange button must lead to the member centre.
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lebao_item_home_member_goods_duihuan).performClick();
        assertOpens(MemberIndexActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void eachModuleCodeOpensItsScreen() {
        MainActivity main = openHome();
        RecyclerView types = main.findViewById(R.id.lebao_home_type_list);
        // Positions 0, 2, 3 and 4 of the module list are checked; each module opens its own screen
        // with its own extras, such as the link at position 0 and group_activity_code 5 at
        // position 2.
        Intent syxz = click(main, types, 0);
        assertOpens(BigWheelActivity.class, syxz);
        assertEquals("https://act.insurer.example/ActSelect/index?cate=1", syxz.getStringExtra("link"));
        Intent mfzx = click(main, types, 2);
        assertOpens(GroupWebActivity.class, mfzx);
        assertEquals(5, mfzx.getIntExtra("group_activity_code", 0));
        assertOpens(BigWheelActivity.class, click(main, types, 3));
        assertOpens(NewBgbStoreActivity.class, click(main, types, 4));

        RecyclerView insurance = main.findViewById(R.id.lebao_home_insurance_list);
        // Positions 0 to 4 of the insurance list must open the wheel, the member centre, the
        // product list, the PK screen and a group page with code 6, in that order.
        assertOpens(BigWheelActivity.class, click(main, insurance, 0));
        assertOpens(MemberIndexActivity.class, click(main, insurance, 1));
        assertOpens(ProductListActivity.class, click(main, insurance, 2));
        assertOpens(TopicPkActivity.class, click(main, insurance, 3));
        Intent bggy = click(main, insurance, 4);
        assertOpens(GroupWebActivity.class, bggy);
        assertEquals(6, bggy.getIntExtra("group_activity_code", 0));
    }

    @Test
    public void bannerMarqueeAndGoodsOpenTheirPages() {
        MainActivity main = openHome();
        XBanner banner = main.findViewById(R.id.banner);
        // Setting item 0 first means the click hits the banner that carries product P1001,
        // wherever the banner had moved during the idle.
        banner.setBannerCurrentItem(0);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent product = shadowOf(main).getNextStartedActivity();
        assertOpens(ProductDetailActivity.class, product);
        assertEquals("P1001", product.getStringExtra("product_number"));

        ((ViewGroup) main.findViewById(R.id.mJDAdverView)).getChildAt(0).performClick();
        // The first item of the article marquee opens an article detail; only the target screen is
        // checked.
        assertOpens(LeBaoDetailActivity.class, shadowOf(main).getNextStartedActivity());

        ((ViewGroup) main.findViewById(R.id.mJDAdverView_shop)).getChildAt(0).performClick();
        // The goods marquee passes a link whose path ends with the goods id, 801 here.
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertOpens(NewBgbStoreActivity.class, goods);
        assertTrue(goods.getStringExtra("link").endsWith("/goods/801"));
    }
}
