/*
 * Date picker that opens on a given Calendar's date and limits the selectable range relative to
 * the current moment. setRange and setMinOffset each build a fresh Calendar for now, shift it, and
 * push the result into the DatePicker as its max or min. The other setters only forward to these
 * two.
 */
package com.pelberen.view.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * 日期选择框，打开在 calendar 的日期上，选中后交给 listener
 */
public class BirthDatePickerDialog extends DatePickerDialog {

    public BirthDatePickerDialog(Context context, OnDateSetListener listener, Calendar calendar) {
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no +1 is
        // needed.
        super(context, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 最晚可选日期 = 今天按 Calendar 字段 field 加 amount，例如 (Calendar.DAY_OF_YEAR, 0) 为今天
     */
    public void setRange(int field, int amount) {
        // The bound is fixed when this is called and keeps the current time of day; for example
        // (Calendar.YEAR, -18) caps selection at the same date 18 years ago.
        Calendar max = Calendar.getInstance();
        max.add(field, amount);
        getDatePicker().setMaxDate(max.getTimeInMillis());
    }

    public void configure(int field, int amount) {
        setRange(field, amount);
    }

    public void setMaxOffset(int field, int amount) {
        setRange(field, amount);
    }

    public void setMaxDate(int field, int amount) {
        setRange(field, amount);
    }

    public void setMaxDateOffset(int field, int amount) {
        setRange(field, amount);
    }

    /**
     * 最早可选日期 = 今天按 Calendar 字段 field 加 amount，例如 (Calendar.DAY_OF_YEAR, 1) 为明天
     */
    public void setMinOffset(int field, int amount) {
        Calendar min = Calendar.getInstance();
        min.add(field, amount);
        getDatePicker().setMinDate(min.getTimeInMillis());
    }

    public void setMinDate(int field, int amount) {
        setMinOffset(field, amount);
    }

    public void setMinDateOffset(int field, int amount) {
        setMinOffset(field, amount);
    }
}
