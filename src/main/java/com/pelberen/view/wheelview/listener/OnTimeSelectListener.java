/*
 * Receives the chosen moment as a Date together with the picker's root view, sent by
 * TimePickerView.returnData.
 */
package com.pelberen.view.wheelview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择结果
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
