/*
 * Click handler that moves the given KCalendar back one month through its lastMonth method.
 */
package unnamed;

import android.view.View;

import com.pelberen.ui.insurance.DateActivity;
import com.pelberen.view.KCalendar;

/**
 * Turns the calendar to the previous month.
 */
public class LastMonthClickListener implements View.OnClickListener {

    private final DateActivity activity;
    /**
     * The calendar whose displayed month changes. It changes on each click, and no lower bound on
     * the month is checked here.
     */
    private final KCalendar calendar;

    public LastMonthClickListener(DateActivity activity, KCalendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        calendar.lastMonth();
    }
}
