/*
 * Opens the platform time picker in 24-hour mode at the given Calendar's hour and minute, e.g.
 * 14:05. The Calendar is read once and not kept.
 */
package com.pelberen.view.dialog;

import android.content.Context;

import java.util.Calendar;

/**
 * 时间选择框（24 小时制），打开在 calendar 的时分上，选中后交给 listener
 */
public class TimePickerDialog extends android.app.TimePickerDialog {

    public TimePickerDialog(Context context, OnTimeSetListener listener, Calendar calendar) {
        super(context, listener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
    }
}
