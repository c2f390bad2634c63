/*
 * A mutable settings holder for TimePickerView, filled by chained setters that each return this.
 * build passes the builder itself to the view constructor, and the view reads type, date, range,
 * title, layout and listener fields at that moment. labels is stored but TimePickerView does not
 * read it.
 */
package com.pelberen.view.wheelview.builder;

import android.content.Context;

import com.pelberen.view.wheelview.TimePickerView;
import com.pelberen.view.wheelview.listener.CustomLayoutListener;
import com.pelberen.view.wheelview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * TimePickerView 的构造器。字号、行距、标签偏移、分隔线颜色这些滚轮外观项系统日期控件没有对应设置，只记下不用
 */
public class TimePickerBuilder {

    public final Context context;
    public final OnTimeSelectListener listener;
    public String title;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int layoutRes;
    public CustomLayoutListener customLayoutListener;
    /**
     * By default only year, month and day are shown.
     */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels;
    /**
     * Passed to setCanceledOnTouchOutside, so it governs only touches outside the dialog.
     */
    public boolean cancelable = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * Either bound may be null to leave that side of the range open.
     */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * Delegates to setRangeDate; the two names behave the same.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        return setRangeDate(startDate, endDate);
    }

    /**
     * A non-zero layoutRes drops the built-in buttons, so the listener's own buttons must call
     * returnData and dismiss.
     */
    public TimePickerBuilder setLayoutRes(int layoutRes, CustomLayoutListener listener) {
        this.layoutRes = layoutRes;
        this.customLayoutListener = listener;
        return this;
    }

    /** 显示哪些列：年、月、日、时、分、秒 */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is stored by reference, not copied. The view needs at least three entries and
        // looks at hour and minute only when there are more than four.
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public TimePickerBuilder setOffset(int year, int month, int day, int hours, int mins, int seconds) {
        return this;
    }

    public TimePickerBuilder setTextOffset(int year, int month, int day, int hours, int mins, int seconds) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    /**
     * Each call creates a new view and dialog from the current settings.
     */
    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
