/*
 * Month grid widget. The constructor builds a Sunday-first weekday header and a fixed 6x7 grid of
 * TextViews once, and showMonth refills their text, tag and background for the current year and
 * month. Each in-month cell holds its "yyyy-MM-dd" date in its tag, which the shared click handler
 * reads. year and month (1 to 12) are the only page state: turn moves them through Calendar and
 * repaints, and setSelectedDate repaints to highlight the matching cell.
 */
package com.pelberen.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Month calendar of the older screens: a header row of weekdays and six rows of seven days. A tap on
 * a day reports it as "yyyy-MM-dd"; lastMonth / nextMonth turn the page and report the new month.
 */
public class KCalendar extends LinearLayout {

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Background used for the cell whose date equals selectedDate.
     */
    private static final int SELECTED_BG = Color.rgb(0x3f, 0x8f, 0xd8);

    /**
     * Built once and reused for every month; row r, column c is cell r * 7 + c in showMonth.
     */
    private final TextView[][] days = new TextView[6][7];
    private int year;
    private int month;
    /**
     * Starts with no day highlighted; each cell's date is compared to it by string equality.
     */
    private String selectedDate = "";
    private OnCalendarClickListener clickListener;
    private OnCalendarDateChangedListener dateChangedListener;

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, but month is kept 1-based; e.g. March is stored as 3.
        month = today.get(Calendar.MONTH) + 1;
        LinearLayout header = row();
        for (String w : WEEKDAYS) {
            header.addView(cell(w));
        }
        for (int r = 0; r < 6; r++) {
            LinearLayout line = row();
            for (int c = 0; c < 7; c++) {
                // Final copies of the loop indexes for the click listener.
                final int row = r, col = c;
                days[r][c] = cell("");
                days[r][c].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String date = (String) v.getTag();
                        // Cells outside the month have a null tag, so taps on them are ignored, as
                        // are all taps when no listener is set.
                        if (date != null && clickListener != null) {
                            clickListener.onCalendarClick(row, col, date);
                        }
                    }
                });
                line.addView(days[r][c]);
            }
        }
        // Fills the grid for the current month right after construction.
        showMonth();
    }

    public int getCalendarYear() {
        return year;
    }

    public int getCalendarMonth() {
        return month;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        clickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        dateChangedListener = listener;
    }

    /** Marks date ("yyyy-MM-dd") as the chosen day. */
    public void setSelectedDate(String date) {
        // Must be zero-padded, as showMonth formats it, or it never matches a cell. A date outside
        // the shown month is kept and highlighted once that month is shown.
        selectedDate = date;
        showMonth();
    }

    public void lastMonth() {
        turn(-1);
    }

    public void nextMonth() {
        turn(1);
    }

    private void turn(int months) {
        Calendar c = Calendar.getInstance();
        // Starting from day 1 of the shown month, add carries over into the year; e.g. month 12
        // plus 1 gives month 1 of the next year, and month 1 minus 1 gives month 12 of the
        // previous year.
        c.set(year, month - 1, 1);
        c.add(Calendar.MONTH, months);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        showMonth();
        // The listener fires after the grid is refilled, so it sees the new month already on
        // screen.
        if (dateChangedListener != null) {
            dateChangedListener.onCalendarDateChanged(year, month);
        }
    }

    private void showMonth() {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so first is the column of day 1 in the
        // Sunday-first header; e.g. a month starting on Wednesday gives first = 3.
        int first = c.get(Calendar.DAY_OF_WEEK) - 1;
        // getActualMaximum gives the month's real length, including 29 for a leap February.
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 42; i++) {
            TextView day = days[i / 7][i % 7];
            // Cell i shows day i - first + 1; e.g. with first = 3, cells 0 to 2 are blank and cell
            // 3 is day 1. At most 6 + 31 = 37 cells are needed, so 42 always suffice.
            int d = i - first + 1;
            if (d >= 1 && d <= count) {
                // Locale.US keeps ASCII digits in the tag whatever the device locale.
                String date = String.format(Locale.US, "%04d-%02d-%02d", year, month, d);
                day.setText(String.valueOf(d));
                day.setTag(date);
                day.setBackgroundColor(date.equals(selectedDate) ? SELECTED_BG : Color.TRANSPARENT);
            } else {
                // Clearing the tag and background keeps a cell from holding on to the previous
                // month's date or highlight.
                day.setText("");
                day.setTag(null);
                day.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    private LinearLayout row() {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(HORIZONTAL);
        // Each row is added to this view as it is created, so the header comes first and the six
        // grid rows follow in order.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return line;
    }

    private TextView cell(String text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        // Width 0 with weight 1 splits each row into seven equal columns.
        t.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return t;
    }
}
