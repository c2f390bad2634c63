/*
 * Shows the year and month of the page a KCalendar has turned to in a header TextView, built from
 * the year and month string resources.
 */
package unnamed;

import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.ui.insurance.DateActivity;
import com.pelberen.view.KCalendar;

/**
 * A turned page shows its year and month in the header.
 */
public class CalendarMonthListener implements KCalendar.OnCalendarDateChangedListener {

    private final DateActivity activity;
    private final TextView monthView;

    public CalendarMonthListener(DateActivity activity, TextView monthView) {
        this.activity = activity;
        this.monthView = monthView;
    }

    @Override
    public void onCalendarDateChanged(int year, int month) {
        // Both numbers show exactly as passed, with no zero padding, each followed by its resource
        // text.
        monthView.setText(year + activity.getResources().getString(R.string.year) + month
                + activity.getResources().getString(R.string.month));
    }
}
