// Stand-in for AndroidPicker's wheelpicker.DatePicker (not served): a ModalDialog around a
// DateWheelLayout; ok hands the picked year, month and day to the date-picked listener (the app's
// picker.DatePickListener, its copy of the library's listener).
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

import picker.DatePickListener;

public class DatePicker extends ModalDialog {

    private DateWheelLayout wheelLayout;
    private DatePickListener onDatePickedListener;

    public DatePicker(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBodyView() {
        wheelLayout = new DateWheelLayout(activity);
        return wheelLayout;
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatePickedListener(DatePickListener listener) {
        this.onDatePickedListener = listener;
    }

    @Override
    protected void onOk() {
        if (onDatePickedListener != null) {
            onDatePickedListener.onDatePicked(wheelLayout.getSelectedYear(), wheelLayout.getSelectedMonth(),
                    wheelLayout.getSelectedDay());
        }
    }
}
