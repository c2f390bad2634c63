/*
 * Click handler that moves the given KCalendar forward one month through its nextMonth method.
 */
package unnamed;

import android.view.View;

import com.pelberen.ui.insurance.DateActivity;
import com.pelberen.view.KCalendar;

/**
 * Turns the calendar to the next month.
 */
public class NextMonthClickListener implements View.OnClickListener {

    private final DateActivity activity;
    /**
     * Advanced on each click, and no upper bound on the month is checked here.
     */
    private final KCalendar calendar;

    public NextMonthClickListener(DateActivity activity, KCalendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        calendar.nextMonth();
    }
}
