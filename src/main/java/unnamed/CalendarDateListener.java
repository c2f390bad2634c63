/*
 * Marks the day tapped on a KCalendar as its selected day.
 */
package unnamed;

import com.pelberen.ui.insurance.DateActivity;
import com.pelberen.view.KCalendar;

/**
 * The day tapped becomes the calendar's chosen day.
 */
public class CalendarDateListener implements KCalendar.OnCalendarClickListener {

    private final DateActivity activity;
    private final KCalendar calendar;

    public CalendarDateListener(DateActivity activity, KCalendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onCalendarClick(int row, int col, String dateFormat) {
        // Row and column are ignored; the date string alone picks the day.
        calendar.setSelectedDate(dateFormat);
    }
}
