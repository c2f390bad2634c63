/*
 * Tests the older city list by reaching it the way the insurance screen does. open makes sure the
 * city repository holds cities, running StartupActivity once if it is empty. It then opens the
 * insurance screen, taps its city button and builds the city list from the intent that tap
 * started. chosen checks that a pick finished the list with RESULT_OK and returns the city extra.
 * The test picks a city from a letter row, then opens the list again and picks from the hot grid.
 */
package com.pelberen.oldest;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.startup.StartupActivity;
import com.pelberen.ui.insurance.ChooseCityListActivity;
import com.pelberen.ui.insurance.InsuranceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.CityRepository;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older city choice, opened from the insurance screen (nothing in the build opens that one). */
@RunWith(AppTestRunner.class)
public class OldCityTest {

    /** The city screen the insurance screen's right button opens, once the start has kept the server's cities. */
    private static ChooseCityListActivity open() {
        // The start screen runs only while no city is stored yet, and it is destroyed once cities
        // arrive; a later call that finds cities skips it.
        if (CityRepository.getInstance(RuntimeEnvironment.getApplication()).getCityCount() == 0) {
            ActivityController<StartupActivity> start = Robolectric.buildActivity(StartupActivity.class).setup();
            waitFor(() -> CityRepository.getInstance(RuntimeEnvironment.getApplication()).getCityCount() > 0);
            start.destroy();
        }
        InsuranceActivity insurance = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        // Idling lets layout and posted work finish before the button's size and text are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // the city button shows its word, wide and high enough for a finger, and a touch at its centre opens the list
        TextView city = insurance.findViewById(R.id.btnRight);
        assertTrue(Screens.tappable(city) && city.getWidth() > 0 && city.length() > 0);
        Screens.tap(city);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(insurance).getNextStartedActivity();
        assertEquals(ChooseCityListActivity.class.getName(), next.getComponent().getClassName());
        ChooseCityListActivity choose = Robolectric.buildActivity(ChooseCityListActivity.class, next).setup().get();
        ListView cities = choose.findViewById(R.id.lvCity);
        // Three rows must exist both in the adapter and as laid-out children, so callers can read
        // rows by child index right after.
        waitFor(() -> cities.getAdapter().getCount() == 3 && cities.getChildCount() == 3);
        return choose;
    }

    /**
     * Fails unless the pick finished the list with RESULT_OK; the chosen name comes back in the
     * city extra.
     */
    private static String chosen(Activity choose) {
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        return shadowOf(choose).getResultIntent().getStringExtra("city");
    }

    @Test
    public void citiesAreListedHotAndByLetterAndTheChosenOneGoesBack() {
        ChooseCityListActivity choose = open();
        // its refresh picture stands alone in the bar, with no word beside it
        assertTrue(choose.findViewById(R.id.ivRight).isShown() && ((TextView) choose.findViewById(R.id.btnRight)).length() == 0);
        GridView hot = choose.findViewById(R.id.gvHotCity);
        assertEquals(1, hot.getAdapter().getCount());
        assertEquals("厦门市", ((TextView) hot.getChildAt(0).findViewById(R.id.tvItem)).getText().toString());
        String shown = Screens.texts(choose);
        assertTrue(shown, shown.contains("B") && shown.contains("北京市") && shown.contains("X"));

        GridView letters = choose.findViewById(R.id.gvChooseCity);
        assertEquals("X", letters.getAdapter().getItem(1));

        ListView cities = choose.findViewById(R.id.lvCity);
        // The third list row's first child holds a GridView of that letter's cities, and its
        // single city is clicked once the grid has laid it out.
        GridView xRow = (GridView) ((ViewGroup) cities.getChildAt(2).findViewById(R.id.tbCities)).getChildAt(0);
        waitFor(() -> xRow.getChildCount() == 1);
        xRow.performItemClick(xRow.getChildAt(0), 0, 0);
        assertEquals("厦门市", chosen(choose));

        // A second open skips the start, since cities are already stored, and checks that the hot
        // grid's pick returns the same city.
        ChooseCityListActivity again = open();
        GridView hotAgain = again.findViewById(R.id.gvHotCity);
        hotAgain.performItemClick(hotAgain.getChildAt(0), 0, 0);
        assertEquals("厦门市", chosen(again));
    }
}
