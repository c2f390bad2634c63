/*
 * Robolectric tests that walk the company screens by building each activity or fragment, waiting
 * for its server-filled list, clicking a view and reading the intent it started. The first test
 * opens the hall from an intent with a company id and position, clicks the first grid cell, and
 * rebuilds the company page from that same intent. The second test adds the older company fragment
 * to a bare FragmentActivity, once per company row of its table. In each test, every list is laid
 * out before view holders are looked up, because an unlaid RecyclerView has none.
 */
package com.pelberen.product;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.product.NewCompanyDetailActivity;
import com.pelberen.activity.product.NewCompanyListActivity;
import com.pelberen.activity.product.NewFragmentCompanyList;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.fragment.adapter.NewProductFilterListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.stream.Collectors;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The brand hall lists the companies; a company opens its page with its own products. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CompanyBrowseTest {

    /**
     * Lays the view out at 720x1280 px, which is the 360x640 dp of the config qualifier at xhdpi's
     * 2x factor, so that view holders get bound; without this findViewHolderForAdapterPosition
     * returns null. It returns its argument so calls can chain.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    @Test
    public void companyOpensItsProducts() {
        // the home page's partner row opens the hall with the company's id and position
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewCompanyListActivity.class)
                .putExtra("company_id", "2").putExtra("company_pos", 1);
        NewCompanyListActivity hall = Robolectric.buildActivity(NewCompanyListActivity.class, open).setup().visible().get();
        RecyclerView grid = hall.findViewById(R.id.new_company_head_list);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        Screens.print("brand hall", hall);

        // The first cell is clicked no matter which company the opening extras name, and its
        // intent is expected to carry cate_id "1".
        laidOut(grid).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toCompany = shadowOf(hall).getNextStartedActivity();
        assertEquals(NewCompanyDetailActivity.class.getName(), toCompany.getComponent().getClassName());
        assertEquals("1", toCompany.getStringExtra("cate_id"));

        // The intent the hall started is replayed as it is, so the company page reads exactly the
        // extras the hall put on it.
        NewCompanyDetailActivity company = Robolectric.buildActivity(NewCompanyDetailActivity.class, toCompany).setup().visible().get();
        RecyclerView list = company.findViewById(R.id.rv_product_type);
        waitFor(() -> list.getAdapter().getItemCount() == 3);   // header + P1001, P1002
        Screens.print("company", company);
        assertTrue(Screens.texts(company).contains("示例保险"));
        // getData() holds only products, not the header, so data index 1 is P1002 while adapter
        // position 1 below is P1001.
        assertEquals("P1002", ((NewProductFilterListAdapter) list.getAdapter()).getData().get(1).getPro_num());

        // The click goes to the row's go button, not to the row, and must still open the row's
        // product.
        laidOut(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_new_product_fortablayout_go).performClick();
        Intent toDetail = shadowOf(company).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("P1001", toDetail.getStringExtra("product_number"));
    }

    /** The older company page, a fragment a host adds with the company id: the company's header above its own products;
     *  a row and its 去投保 open its product, the header the company's link. */
    @Test
    public void olderCompanyFragmentListsItsProducts() {
        // Each row holds a company id, a description the page must show, and its product numbers
        // joined with commas in list order.
        for (String[] c : new String[][]{{"1", "一家示例保险公司。", "P1001,P1002"}, {"2", "一家样本人寿公司。", "P1003"}}) {
            // A fresh host for each company keeps the started-activity queue of one pass from
            // leaking into the next.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
            // commitNow creates the fragment's view at once, so findViewById on the host finds the
            // list right away.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, NewFragmentCompanyList.newInstance(0, c[0])).commitNow();
            RecyclerView list = host.findViewById(R.id.rv_product_type);
            NewProductFilterListAdapter adapter = (NewProductFilterListAdapter) list.getAdapter();
            waitFor(() -> adapter.getData().size() > 0);
            laidOut(list);
            Screens.print("company fragment " + c[0], host);
            assertTrue(Screens.texts(host).contains(c[1]));
            assertEquals(c[2], adapter.getData().stream().map(p -> p.getPro_num()).collect(Collectors.joining(",")));
            // This assumes a dialog was shown during the load; by the time the data has arrived it
            // must no longer be showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // Position 0 is the header, so position 1 is the first product, for example P1003 for
            // company "2".
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent toDetail = shadowOf(host).getNextStartedActivity();
            assertEquals(ProductDetailActivity.class.getName(), toDetail.getComponent().getClassName());
            assertEquals(c[2].split(",")[0], toDetail.getStringExtra("product_number"));
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_new_product_fortablayout_go).performClick();
            assertEquals(c[2].split(",")[0], shadowOf(host).getNextStartedActivity().getStringExtra("product_number"));

            ((View) list.findViewById(R.id.activity_new_company_head_desc).getParent()).performClick();
            // The click on the header description's parent is expected to open the web page whose
            // link ends with the company id, for example id=1 for the first row.
            Intent hall = shadowOf(host).getNextStartedActivity();
            assertEquals(GroupWebActivity.class.getName(), hall.getComponent().getClassName());
            assertEquals("https://m.insurer.example/Brand/index?id=" + c[0], hall.getStringExtra("group_activity_link"));
            // The default of 0 makes a missing code fail the check instead of passing by chance.
            assertEquals(3, hall.getIntExtra("group_activity_code", 0));
        }
    }
}
