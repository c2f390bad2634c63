/*
 * Draws the month held in currentCalendar as a title, a Sunday-first weekday row and a fixed 6×7
 * grid of day cells, and updateView rebuilds all three from scratch. Days in markedDays, plus
 * today when isMarkToday is set, get the marked background. Only today's cell takes a click, and
 * only while unmarked; the click reports a Calendar for that day. markDay, markSignedDay and
 * setisMarkToday change the marks and redraw.
 */
package com.pelberen.view.punchcard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelberen.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 打卡日历：年月标题、星期行和本月的日期格子。打过卡的日子标出来；今天还没打卡时，点今天的格子回调 onDayClick。
 */
public class RobotoCalendarView extends LinearLayout {

    public interface RobotoCalendarListener {
        void onDayClick(Calendar daySelectedCalendar);
    }

    /**
     * Six rows always fit a month: at most six leading blanks plus 31 days fill 37 of the 42
     * cells.
     */
    private static final int ROWS = 6;

    /**
     * Set to now at construction and never changed here, so the view shows the month it was
     * created in.
     */
    private final Calendar currentCalendar = Calendar.getInstance();
    /**
     * Day-of-month numbers for currentCalendar's month only.
     */
    private final Set<Integer> markedDays = new HashSet<>();
    private final TextView dateTitle;
    private final LinearLayout weekDaysRow;
    private final LinearLayout daysContainer;
    private RobotoCalendarListener robotoCalendarListener;
    private boolean shortWeekDays;
    private boolean isMarkToday;

    public RobotoCalendarView(Context context) {
        this(context, null);
    }

    public RobotoCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dateTitle = new TextView(context);
        dateTitle.setGravity(Gravity.CENTER);
        dateTitle.setPadding(0, 16, 0, 16);
        addView(dateTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekDaysRow = new LinearLayout(context);
        addView(weekDaysRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        daysContainer = new LinearLayout(context);
        daysContainer.setOrientation(VERTICAL);
        addView(daysContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateView();
    }

    public void setRobotoCalendarListener(RobotoCalendarListener robotoCalendarListener) {
        this.robotoCalendarListener = robotoCalendarListener;
    }

    /** true：星期行用短名（周一），false：用全名（星期一） */
    public void setShortWeekDays(boolean shortWeekDays) {
        // Takes effect on the next updateView; this setter does not redraw.
        this.shortWeekDays = shortWeekDays;
    }

    public void setDateTitleVisible(boolean visible) {
        dateTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 本月打过卡的日子（几号）里有今天时，今天算已打卡 */
    public void setisMarkToday(List<String> markDay) {
        // Entries must be plain day numbers: on day 12, ["5","12"] marks today, but "05" would
        // never match "5".
        isMarkToday = markDay != null && markDay.contains(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        updateView();
    }

    /** 标出一天；不在本月的日子不显示 */
    public void markDay(Calendar calendar) {
        // Year and month must both match, so a day from another month adds nothing and skips the
        // redraw.
        if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)) {
            markedDays.add(calendar.get(Calendar.DAY_OF_MONTH));
            updateView();
        }
    }

    /** 打卡成功：标出这一天，是今天时今天不能再点 */
    public void markSignedDay(Calendar calendar) {
        if (isToday(calendar)) {
            // Set before markDay so that its redraw already drops today's click listener.
            isMarkToday = true;
        }
        markDay(calendar);
    }

    /** 按当前月份、标记和星期设置重画标题、星期行和日期格子 */
    public void updateView() {
        Context context = getContext();
        dateTitle.setText(new SimpleDateFormat("yyyy年M月", Locale.getDefault()).format(currentCalendar.getTime()));

        weekDaysRow.removeAllViews();
        DateFormatSymbols symbols = DateFormatSymbols.getInstance();
        // Both arrays are indexed by Calendar's day constants 1..7, which the loop below uses
        // directly.
        String[] names = shortWeekDays ? symbols.getShortWeekdays() : symbols.getWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            TextView name = newCell(context);
            name.setText(names[i]);
            name.setTextColor(ContextCompat.getColor(context, R.color.home_calendar_other));
            weekDaysRow.addView(name);
        }

        daysContainer.removeAllViews();
        Calendar first = (Calendar) currentCalendar.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Leading blanks: a month starting on Wednesday gives 4 - 1 = 3, so the first row shows
        // three empty cells before 1.
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Today comes from the current date, not from currentCalendar.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        for (int row = 0; row < ROWS; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = newCell(context);
                // E.g. with offset 3, row 0 col 3 gives 0 + 3 - 3 + 1 = 1, and row 1 col 0 gives
                // 5.
                final int day = row * 7 + col - offset + 1;
                // Cells outside 1..days stay empty and unclickable but still take up a column.
                if (day >= 1 && day <= days) {
                    cell.setText(String.valueOf(day));
                    boolean marked = markedDays.contains(day) || (day == today && isMarkToday);
                    if (marked) {
                        cell.setBackgroundColor(ContextCompat.getColor(context, R.color.home_calendar_marked));
                        cell.setTextColor(Color.WHITE);
                    } else {
                        // An unmarked today gets its own colour, distinct from the other days.
                        cell.setTextColor(ContextCompat.getColor(context, day == today ? R.color.home_blue : R.color.home_calendar_day));
                    }
                    if (day == today && !isMarkToday) {
                        cell.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (robotoCalendarListener != null) {
                                    // The reported Calendar keeps currentCalendar's year and
                                    // month, with the clicked day set.
                                    Calendar selected = (Calendar) currentCalendar.clone();
                                    selected.set(Calendar.DAY_OF_MONTH, day);
                                    robotoCalendarListener.onDayClick(selected);
                                }
                            }
                        });
                    }
                }
                line.addView(cell);
            }
            daysContainer.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView newCell(Context context) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        // Zero width with weight 1 splits each row into seven equal columns.
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    private boolean isToday(Calendar calendar) {
        Calendar now = Calendar.getInstance();
        // Compares year and day of year, so the time of day is ignored.
        return calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
