/*
 * Builds the product-terms, quick-application and calendar activities directly and drives them
 * with clicks, toasts and dialogs. The terms page is checked three ways: a product id the server
 * resolves to a product number, an unknown id that ends in a toast with no page load, and an
 * address passed as is in TIAOYUE. Asynchronous results are awaited with AppTestRunner.waitFor
 * before any assertion. The calendar test finds day cells by their label with the day helper,
 * which walks the grid row by row.
 */
package com.pelberen.oldest;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.ui.insurance.DateActivity;
import com.pelberen.ui.insurance.RapidApplicationOfInsuranceActivity;
import com.pelberen.ui.insurance.ServiceItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The older product terms, quick application and date screens, started with the extras they read. */
@RunWith(AppTestRunner.class)
public class OldInsuranceScreensTest {

    private static ServiceItemActivity terms(Intent intent) {
        // Clears the toast record before each build, so a toast left by an earlier screen cannot
        // end the next wait early.
        ShadowToast.reset();
        return Robolectric.buildActivity(ServiceItemActivity.class, intent).setup().get();
    }

    @Test
    public void termsPageComesFromTheProductOrTheGivenAddress() {
        ServiceItemActivity byId = terms(new Intent().putExtra("BX_ID", "9001"));
        WebView page = byId.findViewById(R.id.wvService);
        // The product lookup finishes asynchronously, so the test waits for a URL before reading
        // it. The address is built from the product number that id 9001 resolves to, P1001.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("http://www.insure-app.example/m/product/clause?pro_num=P1001", shadowOf(page).getLastLoadedUrl());

        // Id 1 resolves to no product, so the screen shows a toast and the null last URL proves
        // that no page was loaded at all.
        ServiceItemActivity unknown = terms(new Intent().putExtra("BX_ID", "1"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("产品不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) unknown.findViewById(R.id.wvService)).getLastLoadedUrl());

        // With TIAOYUE given, the address is loaded unchanged during setup, which is why no wait
        // comes before the check.
        ServiceItemActivity given = terms(new Intent().putExtra("TIAOYUE", "http://www.insure-app.example/m/t?id=2"));
        assertEquals("http://www.insure-app.example/m/t?id=2",
                shadowOf((WebView) given.findViewById(R.id.wvService)).getLastLoadedUrl());
    }

    @Test
    public void quickApplicationAsksForEachFieldInTurnAndTakesTheChosenType() {
        RapidApplicationOfInsuranceActivity apply = Robolectric.buildActivity(RapidApplicationOfInsuranceActivity.class)
                .setup().get();
        // Validation stops at the first empty field: with nothing typed the name error shows, and
        // after a name is typed the phone error shows.
        apply.findViewById(R.id.btnApplyForLoan).performClick();
        assertEquals(apply.getString(R.string.realNameNotNull), ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.etName)).setText("李四");
        apply.findViewById(R.id.btnApplyForLoan).performClick();
        assertEquals(apply.getString(R.string.mobileNotNull), ShadowToast.getTextOfLatestToast());

        // Tapping the type field opens a list dialog. Choosing item 0 must fill the field with the
        // first entry of the insuranceType array.
        apply.findViewById(R.id.tvApplyType).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(types).clickOnItem(0);
        // The field is filled after the dialog's item handler runs, so the test waits until it is
        // non-empty before comparing.
        waitFor(() -> ((TextView) apply.findViewById(R.id.tvApplyType)).length() > 0);
        assertEquals(apply.getResources().getStringArray(R.array.insuranceType)[0],
                ((TextView) apply.findViewById(R.id.tvApplyType)).getText().toString());
    }

    /** The day cell of the calendar showing text. */
    private static TextView day(ViewGroup calendar, String text) {
        // Index 0 of the calendar is skipped. Cells are searched row by row, left to right, and
        // the first whose text matches is returned, so a label that appears twice yields the
        // earlier cell.
        for (int r = 1; r < calendar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                if (cell.getText().toString().equals(text)) {
                    return cell;
                }
            }
        }
        // Fails the test rather than returning null when no cell carries the label.
        throw new AssertionError("no day " + text);
    }

    @Test
    public void calendarTurnsItsMonthsAndMarksTheDayPicked() {
        DateActivity date = Robolectric.buildActivity(DateActivity.class).setup().get();
        TextView header = date.findViewById(R.id.tvCalendarMonth);
        Calendar now = Calendar.getInstance();
        String year = date.getString(R.string.year), month = date.getString(R.string.month);
        // The header reads year, the year string, the month counted from 1, then the month string.
        // Calendar.MONTH is zero-based, hence the +1, so March gives 3.
        assertEquals(now.get(Calendar.YEAR) + year + (now.get(Calendar.MONTH) + 1) + month, header.getText().toString());

        date.findViewById(R.id.calendarNextMonth).performClick();
        // Moving to day 1 and then adding one month gives the next month's number, and December
        // rolls into January with the year going up as well.
        now.set(Calendar.DAY_OF_MONTH, 1);
        now.add(Calendar.MONTH, 1);
        assertEquals(now.get(Calendar.YEAR) + year + (now.get(Calendar.MONTH) + 1) + month, header.getText().toString());

        ViewGroup calendar = date.findViewById(R.id.calendar);
        TextView fifteenth = day(calendar, "15");
        fifteenth.performClick();
        // The picked day's ColorDrawable colour is non-zero while its unpicked neighbour stays 0.
        // A background that is not a ColorDrawable fails with a ClassCastException.
        assertNotEquals(0, ((ColorDrawable) day(calendar, "15").getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) day(calendar, "14").getBackground()).getColor());
    }
}
