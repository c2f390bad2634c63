/*
 * Tests that the important notices page and the policy clause list show what the server returns.
 * The notices page loads the server's HTML into its WebView through loadDataWithBaseURL. The
 * clause list is opened with a product number: a known product shows its documents, and an unknown
 * one shows the server's message as a toast with no rows.
 */
package com.pelberen.product;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.policy_native.InsuranceClauseActivity;
import com.pelberen.activity.product.ImportNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The important notices page shows the server's text; a policy's clauses list the product's documents. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoticeAndClauseTest {

    @Test
    public void noticeAndClausesShowTheServersText() {
        // nothing opens the notice page: a plain intent
        ImportNoticeActivity notice = Robolectric.buildActivity(ImportNoticeActivity.class).setup().visible().get();
        WebView web = notice.findViewById(R.id.webView_html);
        // The page uses loadDataWithBaseURL rather than loadUrl, so the text is read from the
        // shadow's recorded data.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("如实告知"));

        // the policy detail's clause row passes the product number
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InsuranceClauseActivity.class).putExtra("pro_num", "P1001");
        InsuranceClauseActivity clauses = Robolectric.buildActivity(InsuranceClauseActivity.class, open).setup().visible().get();
        RecyclerView rv = clauses.findViewById(R.id.recyclerView);
        // P1001 is expected to have exactly three clause rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        Screens.print("clauses", clauses);
        assertTrue(Screens.texts(clauses).contains("综合意外险保险条款"));

        // an unknown product: the server's message, no rows
        open = new Intent(RuntimeEnvironment.getApplication(), InsuranceClauseActivity.class).putExtra("pro_num", "P9999");
        InsuranceClauseActivity none = Robolectric.buildActivity(InsuranceClauseActivity.class, open).setup().visible().get();
        // The toast text is the server's own message for a product it does not know.
        waitFor(() -> "产品不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The failed request must leave the list empty instead of keeping any rows.
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
