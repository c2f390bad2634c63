/*
 * TimePickerDialog callback that writes the picked hour and minute into the shared Calendar and
 * shows them zero-padded on the TextView. For example, 9 and 5 display as "09:05".
 */
package com.pelberen.g;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择结果写回：选中的时分存入 calendar，并以 HH:mm 显示在 textView 上
 */
public class TimeSetter implements TimePickerDialog.OnTimeSetListener {

    private final Calendar calendar;
    private final TextView textView;
    private final String productNumber;

    public TimeSetter(Calendar calendar, TextView textView, String productNumber) {
        this.calendar = calendar;
        this.textView = textView;
        this.productNumber = productNumber;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // HOUR_OF_DAY takes the picker's 0 to 23 value directly, so no AM/PM conversion is needed.
        // Date, seconds and milliseconds keep their earlier values.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        textView.setText(String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute));
    }
}
