package com.pelberen.oldest;

import android.content.Intent;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.ui.campaign.CampaignDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.CampaignInfo;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;

/** O11 campaigns: the older campaign detail (its list screen is still out), started with the campaign it shows. */
@RunWith(AppTestRunner.class)
public class OldCampaignTest {

    private static CampaignDetailActivity open(String id) throws Exception {
        CampaignInfo campaign = new CampaignInfo(new JSONObject().put("id", id).put("title", "新春投保送积分"));
        return Robolectric.buildActivity(CampaignDetailActivity.class, new Intent().putExtra("CAMPAIGN", campaign))
                .setup().get();
    }

    private static String text(CampaignDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void campaignDetailIsShownAndAnUnknownOneIsRefused() throws Exception {
        CampaignDetailActivity detail = open("51");
        waitFor(() -> text(detail, R.id.tvContent).length() > 0);
        assertEquals("新春投保送积分", text(detail, R.id.tvTitle));
        assertEquals("活动期间投保即送双倍积分", text(detail, R.id.tvDetail));
        assertEquals("2026年1月1日至2月28日，投保任一产品即得双倍积分。", text(detail, R.id.tvContent));

        ShadowToast.reset();
        CampaignDetailActivity gone = open("99");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(gone, R.id.tvContent));
    }
}
