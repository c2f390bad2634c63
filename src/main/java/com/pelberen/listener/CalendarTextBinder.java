/*
 * DatePickerDialog callback. onDateSet stores the picked date in the shared Calendar, shows it as
 * yyyy-MM-dd and then calls the one listener, if set. All three setters write the same field, so
 * the last call wins; a DateChangeListener is reached through its default onDateSelected.
 */
package com.pelberen.listener;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择结果写回：选中的日期存入 calendar，并以 yyyy-MM-dd 显示在 textView 上，然后通知监听。
 */
public class CalendarTextBinder implements DatePickerDialog.OnDateSetListener {

    /** 日期选定后的通知 */
    public interface DateSelectListener {
        void onDateSelected();
    }

    private final Calendar calendar;
    private final TextView textView;
    private DateSelectListener listener;

    public CalendarTextBinder(Calendar calendar, TextView textView) {
        this.calendar = calendar;
        this.textView = textView;
    }

    public void setDateSelectListener(DateSelectListener listener) {
        this.listener = listener;
    }

    /** 同一通知的另一个名字（投保页使用） */
    public interface DateChangeListener extends DateSelectListener {
        void onDateChanged();

        @Override
        default void onDateSelected() {
            onDateChanged();
        }
    }

    public void setDateChangeListener(DateChangeListener listener) {
        this.listener = listener;
    }

    public void setOnDateChangeListener(DateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is zero-based as DatePicker reports it and is stored unchanged; only the text adds
        // 1, so month 0 shows as 01. Time-of-day fields keep their earlier values.
        calendar.set(year, month, dayOfMonth);
        textView.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
        if (listener != null) {
            // Called after both the Calendar and the text are updated, so the listener sees the
            // new date.
            listener.onDateSelected();
        }
    }
}
