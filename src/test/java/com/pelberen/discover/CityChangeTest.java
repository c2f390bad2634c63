/*
 * Checks the city picker's three exits. Each city button starts the main screen with that city's
 * id in "city_id" and finishes the picker, and the back button starts it with no "city_id". A
 * fresh picker is built for each exit, since every exit finishes the one before.
 */
package com.pelberen.discover;

import android.content.Intent;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.lebaodetail.CityChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Switching the city opens the main screen with the city's id; back opens it without one. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CityChangeTest {

    @Test
    public void eachCityOpensTheMainScreenWithItsId() {
        CityChangeActivity shanghai = Robolectric.buildActivity(CityChangeActivity.class).setup().visible().get();
        shanghai.findViewById(R.id.lebao_change_city_shanghai).performClick();
        Intent main = shadowOf(shanghai).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The default of 0 makes a missing extra fail this equality.
        assertEquals(310000, main.getIntExtra("city_id", 0));
        assertTrue(shanghai.isFinishing());

        CityChangeActivity xiamen = Robolectric.buildActivity(CityChangeActivity.class).setup().visible().get();
        xiamen.findViewById(R.id.lebao_change_city_xiamen).performClick();
        assertEquals(350200, shadowOf(xiamen).getNextStartedActivity().getIntExtra("city_id", 0));

        CityChangeActivity back = Robolectric.buildActivity(CityChangeActivity.class).setup().visible().get();
        back.findViewById(R.id.lebao_back).performClick();
        // The back button starts the main screen too, but must not put "city_id" on it at all.
        assertFalse(shadowOf(back).getNextStartedActivity().hasExtra("city_id"));
    }
}
