/*
 * Called once with the inflated custom header, inside the TimePickerView constructor, before the
 * dialog is created.
 */
package com.pelberen.view.wheelview.listener;

import android.view.View;

/**
 * 自定义选择框头部布局加载后回调，页面在这里给自己的按钮设置点击
 */
public interface CustomLayoutListener {
    void customLayout(View v);
}
