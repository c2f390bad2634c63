// Stand-in for AndroidPicker's widget.DateWheelLayout (not served): year, month and day wheels
// (framework NumberPickers) kept within a start..end range; the month and day wheels follow the year
// and month picked, and the day wheel follows the month's length.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private DateEntity startValue = DateEntity.target(1900, 1, 1);
    private DateEntity endValue = DateEntity.today();
    private boolean resetWhenLinkage = true;

    public DateWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = wheel();
        monthWheel = wheel();
        dayWheel = wheel();
        NumberPicker.OnValueChangeListener linkage = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges(resetWhenLinkage);
            }
        };
        yearWheel.setOnValueChangedListener(linkage);
        monthWheel.setOnValueChangedListener(linkage);
        setRange(startValue, endValue, endValue);
    }

    private NumberPicker wheel() {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setWrapSelectorWheel(false);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        yearWheel.setMinValue(startValue.year);
        yearWheel.setMaxValue(endValue.year);
        yearWheel.setValue(defaultValue.year);
        updateRanges(false);
        monthWheel.setValue(defaultValue.month);
        updateRanges(false);
        dayWheel.setValue(defaultValue.day);
    }

    /** When true, changing the year or month puts the lower wheels back to their first value. */
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    /** Fits the month and day wheels to the picked year and month; reset puts them on their first value. */
    private void updateRanges(boolean reset) {
        int year = yearWheel.getValue();
        int minMonth = year == startValue.year ? startValue.month : 1;
        int maxMonth = year == endValue.year ? endValue.month : 12;
        setBounds(monthWheel, minMonth, maxMonth, reset);
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int minDay = year == startValue.year && month == startValue.month ? startValue.day : 1;
        int maxDay = year == endValue.year && month == endValue.month ? endValue.day
                : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        setBounds(dayWheel, minDay, maxDay, reset);
    }

    private void setBounds(NumberPicker wheel, int min, int max, boolean reset) {
        int value = wheel.getValue();
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(reset ? min : Math.max(min, Math.min(max, value)));
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }
}
