/*
 * Builds a bottom-anchored dialog from a TimePickerBuilder. From top to bottom it holds a custom
 * header or a cancel/confirm bar, an optional title, a spinner DatePicker whose year, month and
 * day columns are hidden by the builder's type flags, and a 24-hour TimePicker when hour or minute
 * is wanted. All views are created in the constructor. returnData reads both pickers into a
 * Calendar and passes the Date and the root view to the builder's listener.
 */
package com.pelberen.view.wheelview;

import android.app.Dialog;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelberen.R;
import com.pelberen.view.wheelview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * 底部弹出的日期 / 时间选择框，用系统的 DatePicker（滚轮样式）和 TimePicker。
 * 有自定义头部布局时由页面的按钮调用 returnData / dismiss，否则带自己的取消、确定按钮
 */
public class TimePickerView {

    private final TimePickerBuilder mBuilder;
    private final Dialog mDialog;
    private final DatePicker mDatePicker;
    /**
     * Null unless an hour or minute column is requested; returnData checks this before it reads a
     * time.
     */
    private TimePicker mTimePicker;
    /**
     * The root is handed to the listener as the view argument of onTimeSelect.
     */
    private final View mRoot;

    public TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        mRoot = root;
        // A non-zero layout resource replaces the built-in button bar. The inflated header goes to
        // customLayoutListener so the page can attach its own buttons.
        if (builder.layoutRes != 0) {
            View header = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
            root.addView(header);
            if (builder.customLayoutListener != null) {
                builder.customLayoutListener.customLayout(header);
            }
        } else {
            root.addView(buildButtons());
        }
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(builder.context);
            title.setText(builder.title);
            title.setGravity(Gravity.CENTER);
            // This padding is in raw pixels, not dp.
            title.setPadding(0, 16, 0, 0);
            root.addView(title);
        }
        // type is indexed year, month, day, hour, minute. Indexes 0 to 2 are read unconditionally,
        // so the array needs at least three entries.
        boolean[] type = builder.type;
        mDatePicker = (DatePicker) LayoutInflater.from(builder.context).inflate(R.layout.views2_date_spinner, root, false);
        // With no preset date, both pickers start at the current time.
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        // The month is zero-based, as in Calendar. No change listener is set, so the values are
        // read only in returnData.
        mDatePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        if (builder.startDate != null) {
            mDatePicker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            mDatePicker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        // A column is hidden only when its type flag is false; the lookup itself is done in
        // hideColumn.
        hideColumn("year", !type[0]);
        hideColumn("month", !type[1]);
        hideColumn("day", !type[2]);
        // The date picker is added to the layout only when some date column is wanted, but it is
        // always created, and returnData always reads it.
        if (type[0] || type[1] || type[2]) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(mDatePicker, params);
        }
        // The length check lets a short type array skip the time picker. Index 5 (seconds) is
        // never read.
        if (type.length > 4 && (type[3] || type[4])) {
            mTimePicker = new TimePicker(builder.context);
            mTimePicker.setIs24HourView(true);
            mTimePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setMinute(date.get(Calendar.MINUTE));
            root.addView(mTimePicker);
        }
        mDialog = new Dialog(builder.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        // cancelable controls only touches outside the dialog; the Dialog's own back-key cancel
        // setting is left unchanged.
        mDialog.setCanceledOnTouchOutside(builder.cancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width places the dialog as a sheet along the bottom of the
            // screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Two equal-weight buttons. Confirm delivers the selection before it dismisses; cancel only
     * dismisses.
     */
    private View buildButtons() {
        LinearLayout bar = new LinearLayout(mBuilder.context);
        Button cancel = new Button(mBuilder.context);
        cancel.setText(R.string.views_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button confirm = new Button(mBuilder.context);
        confirm.setText(R.string.views_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return bar;
    }

    /** 隐藏系统日期滚轮里的某一列（year / month / day） */
    private void hideColumn(String name, boolean hide) {
        if (!hide) {
            return;
        }
        // Looks the id up among the platform's own resources. A result of 0, or a column the
        // picker does not contain, leaves the picker unchanged.
        int id = Resources.getSystem().getIdentifier(name, "id", "android");
        View column = id == 0 ? null : mDatePicker.findViewById(id);
        if (column != null) {
            column.setVisibility(View.GONE);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /** 把当前选中的时间交给 OnTimeSelectListener */
    public void returnData() {
        // clear() wipes every field, so seconds are 0, and so are hour and minute when there is no
        // time picker.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // When the day column is hidden, the day is forced to 1. For example, month index 4 with
        // type {true, true, false} yields the 1st of May at 00:00.
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mBuilder.type[2] ? mDatePicker.getDayOfMonth() : 1);
        if (mTimePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, mTimePicker.getHour());
            calendar.set(Calendar.MINUTE, mTimePicker.getMinute());
        }
        // With a null listener the selection is dropped.
        if (mBuilder.listener != null) {
            mBuilder.listener.onTimeSelect(calendar.getTime(), mRoot);
        }
    }
}
