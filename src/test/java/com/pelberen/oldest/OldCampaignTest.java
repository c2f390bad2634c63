/*
 * Drives the campaign screens through Robolectric. One test opens CampaignActivity and waits until
 * both pages show their campaign titles. It then switches to the second page with its button and
 * clicks a list row to check the CampaignInfo handed to the detail screen. The other test builds
 * CampaignDetailActivity through the open helper for a known id and an unknown one, and checks
 * either the filled fields or the refusal toast and empty content.
 */
package com.pelberen.oldest;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.campaign.CampaignActivity;
import com.pelberen.ui.campaign.CampaignDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.CampaignInfo;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Campaigns: the older campaign screen (nothing in the build opens it), its new and hot lists and a campaign's detail. */
@RunWith(AppTestRunner.class)
public class OldCampaignTest {

    /**
     * Wraps the id in a CampaignInfo built from JSON with a title and passes it as the CAMPAIGN
     * extra, the same key the list screen's started intent carries. setup runs create, start and
     * resume, so the screen begins loading at once.
     */
    private static CampaignDetailActivity open(String id) throws Exception {
        CampaignInfo campaign = new CampaignInfo(new JSONObject().put("id", id).put("title", "新春投保送积分"));
        return Robolectric.buildActivity(CampaignDetailActivity.class, new Intent().putExtra("CAMPAIGN", campaign))
                .setup().get();
    }

    private static String text(CampaignDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theNewAndHotPagesListTheirCampaignsAndARowOpensItsDetail() {
        CampaignActivity campaigns = Robolectric.buildActivity(CampaignActivity.class).setup().get();
        ViewPager pager = campaigns.findViewById(R.id.viewPager);
        // Both pages' lists fill after setup, so the test waits for a title from each before any
        // assertion.
        waitFor(() -> Screens.texts(campaigns).contains("家庭保障月") && Screens.texts(campaigns).contains("新春投保送积分"));
        assertTrue(campaigns.findViewById(R.id.ibNew).isSelected());

        campaigns.findViewById(R.id.ibHot).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(campaigns.findViewById(R.id.ibHot).isSelected());
        ListView hot = pager.getChildAt(1).findViewById(R.id.xListView);
        assertEquals(3, hot.getAdapter().getCount());// header, one campaign, footer
        // Position 1 skips the header row, so the click lands on the only campaign;
        // performItemClick goes through the list's item listener, whose started intent the shadow
        // records.
        hot.performItemClick(hot.getChildAt(1), 1, 0);
        Intent started = shadowOf(campaigns).getNextStartedActivity();
        assertEquals("51", ((CampaignInfo) started.getSerializableExtra("CAMPAIGN")).getId());
    }

    @Test
    public void campaignDetailIsShownAndAnUnknownOneIsRefused() throws Exception {
        CampaignDetailActivity detail = open("51");
        waitFor(() -> text(detail, R.id.tvContent).length() > 0);
        assertEquals("新春投保送积分", text(detail, R.id.tvTitle));
        assertEquals("活动期间投保即送双倍积分", text(detail, R.id.tvDetail));
        assertEquals("2026年1月1日至2月28日，投保任一产品即得双倍积分。", text(detail, R.id.tvContent));

        // Clearing earlier toasts means the wait below can only end on the toast this unknown id
        // raises.
        ShadowToast.reset();
        CampaignDetailActivity gone = open("99");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
        // A refused id leaves the content field empty.
        assertEquals("", text(gone, R.id.tvContent));
    }
}
