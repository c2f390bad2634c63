/*
 * Places the older home fragment, NewFragmentHome, in a bare host activity after
 * SystemLogin.login. Once the home reply arrives it checks the search word, the hot list, the
 * hot-product and company rows and the module grid. Each tap is judged by the class name and
 * extras of the intent the host records. The second test taps the companies' more view before and
 * after the reply arrives.
 */
package com.pelberen.system;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.bgunion.BgUninIndexActivity;
import com.pelberen.activity.chelun.ChelunGroupActivity;
import com.pelberen.activity.mine.StayTunedActivity;
import com.pelberen.activity.mine.climsystem.ClimsCenterActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.product.NewCompanyListActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.activity.riskmanagement.RiskModelActivity;
import com.pelberen.activity.riskmanagement.YuanFuBaoWebActivity;
import com.pelberen.fragment.NewFragmentHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older home tab (v9_6) shows the server's search word, mall goods, hot products, partners and modules, and opens them (a good through the mall's link). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldHomeTabTest {

    /** The tab asks its activity for FragmentInteraction, which no screen of the code implements. */
    public static class Host extends FragmentActivity implements NewFragmentHome.FragmentInteraction {
        /**
         * Ignores the string, so calls from the tab through FragmentInteraction have no effect in
         * these tests.
         */
        @Override
        public void process(String string) {
        }
    }

    /**
     * A RecyclerView has no children until it is measured and laid out. This measures it 720 px
     * wide and up to 1280 px tall. The child at position equals the adapter position only while
     * every row fits.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        return rv.getChildAt(position);
    }

    @Test
    public void homeShowsTheServersSectionsAndOpensThem() throws Exception {
        SystemLogin.login();
        Host host = Robolectric.buildActivity(Host.class).setup().visible().get();
        NewFragmentHome tab = new NewFragmentHome();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View v = tab.getView();
        TextView search = v.findViewById(R.id.home_search);
        // Non-empty search text marks the home reply as handled, so the other sections are filled
        // by then.
        waitFor(() -> search.getText().length() > 0);
        assertEquals("意外险", search.getText().toString());
        assertEquals(2, ((LinearLayout) v.findViewById(R.id.home_hotact_list)).getChildCount());

        RecyclerView hot = v.findViewById(R.id.fragment_home_enter_hot);
        assertEquals(2, hot.getAdapter().getItemCount());
        View first = row(hot, 0);
        // Each hot-product row's item view is itself the TextView.
        assertEquals("综合意外险", ((TextView) first).getText().toString());
        first.performClick();
        Intent product = shadowOf(host).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("P1001", product.getStringExtra("product_number"));

        row(v.findViewById(R.id.fragment_home_enter_company), 1).performClick();
        Intent company = shadowOf(host).getNextStartedActivity();
        assertEquals(NewCompanyListActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("2", company.getStringExtra("company_id"));

        // one module of each type the tab opens, eleven: the grid keeps rows of four (a count of three's multiple would make it three)
        RecyclerView mods = v.findViewById(R.id.fragment_home_enter_type);
        assertEquals(4, ((GridLayoutManager) mods.getLayoutManager()).getSpanCount());
        Class<?>[] opens = {GroupWebActivity.class, StayTunedActivity.class, RiskModelActivity.class, YuanFuBaoWebActivity.class,
                ClimsCenterActivity.class, ChelunGroupActivity.class, GroupWebActivity.class, ProductListActivity.class,
                BgUninIndexActivity.class, BigWheelActivity.class, NewBgbStoreActivity.class};
        assertEquals(opens.length, mods.getAdapter().getItemCount());
        // Cell 9 should be 每日签到, which matches BigWheelActivity at index 9 of opens.
        assertEquals("每日签到", ((TextView) row(mods, 9).findViewById(R.id.item_module_entry_name)).getText().toString());
        for (int i = 0; i < opens.length; i++) {
            row(mods, i).performClick();
            waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);   // the alliance cell asks the server first
            // getNextStartedActivity takes the intent off the queue, so each loop pass waits for
            // its own cell's start.
            assertEquals(opens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        ((LinearLayout) v.findViewById(R.id.home_hotact_list)).getChildAt(0).performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent mall = shadowOf(host).getNextStartedActivity();
        assertEquals(NewBgbStoreActivity.class.getName(), mall.getComponent().getClassName());
        // Only the link's prefix is compared; anything after credits= is not checked.
        assertTrue(mall.getStringExtra("link").startsWith("https://newm.insurer.example/lbpage/dist/index.html#/goods/801?uid=1001&credits="));
    }

    /** The partners' 更多 tapped before the home's reply is handled opens nothing; once it is, the first company. */
    @Test
    public void companyMoreBeforeTheHomeLoadsOpensNothing() throws Exception {
        SystemLogin.login();
        Host host = Robolectric.buildActivity(Host.class).setup().visible().get();
        NewFragmentHome tab = new NewFragmentHome();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View more = tab.getView().findViewById(R.id.home_company_more);
        // Before the reply the tab has no companies to open, so the click must start nothing.
        more.performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        TextView search = tab.getView().findViewById(R.id.home_search);
        waitFor(() -> search.getText().length() > 0);
        // After the search word appears, the same view must open the company list.
        more.performClick();
        assertEquals(NewCompanyListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
